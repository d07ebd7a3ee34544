/*
 * Settings screen with an auto-update switch, a clear-cache confirmation and a manual update
 * check. A check shows a progress dialog, reads the installed version name and code from
 * PackageManager, and passes the name to UpdateChecker with a DownloadResultHandler for the
 * result. showUpdateDialog builds a non-cancellable upgrade dialog, creates a DownloadService for
 * apkSavePath that reports to updateHandler, and compares a forced-update threshold with
 * versionCode. installApk hands a local apk file to the system installer.
 */
package cn.ralledor.phone.coach.help.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.common.UpdateChecker;
import cn.ralledor.phone.app.bean.UpdataInfo;
import cn.ralledor.phone.app.util.ActionDispatcher;
import cn.ralledor.phone.app.util.DownloadHandler;
import cn.ralledor.phone.app.service.DownloadService;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.SwitchButton;
import cn.ralledor.phone.config.AppConstants;
import cn.ralledor.phone.coach.order.view.TipDialog;

import java.io.File;

/**
 * 个性化设置界面
 */
public class StyleConfigActivity extends BaseActivity {

	/**
	 * Must be non-null by the time initTitleBar runs, since its listener is attached there without
	 * a check.
	 */
	private SwitchButton btn_autoUpdate;
	@com.ta.a.b_2
	private TextView tv_acceptinfo;
	@com.ta.a.b_2
	TextView tv_checkupdate;
	@com.ta.a.b_2
	private TextView tv_wipecache;
	
	/**
	 * Set only by the check-update click; while it is still 0, any threshold above 0, such as the
	 * default 16, hides the later button.
	 */
	private int versionCode;
	String versionName;
	//检查更新
	ProgressDialog myProgressDialog;
	Handler updateHandler = new UpdateMessageHandler(this);
	DownloadService downloader;
	
	TipDialog tipDialog;
	DownloadHandler handler = new DownloadResultHandler(this);
	long startTime = System.currentTimeMillis();
	Dialog dialog;
	ProgressBar mProgress;
	TextView update_tex,update_total;
	boolean showDialog = false;
	/**
	 * Remote download address built from AppConstants.baseUrl and given to DownloadService,
	 * separate from the local file path built in showUpdateDialog.
	 */
	public static String apkSavePath = AppConstants.baseUrl+"public/phoneClient/BUS365.apk";
	private boolean updateTag = false;
	boolean isUpdate = false;
	AppConfig myApp = MyApplication.getAppConfig();
	
	@Override
	public void initTitleBar() {
		setTitleBar("个性化设置", R.drawable.drawable_old_0038, 0);
		btn_autoUpdate.setOnChangedListener(new AutoUpdateListener(this));
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.tv_wipecache:
			// The confirm and cancel listeners match the two button labels by array position.
			tipDialog = new TipDialog(this, "","将删除数据缓存、非会员信息及其他信息，是否要清除缓存？", new String[]{"确定","取消"},
					new View.OnClickListener[]{new ConfirmClickListener(this), new CancelClickListener(this)});
			tipDialog.show();
			break;
		case R.id.tv_checkupdate:
			myProgressDialog = new ProgressDialog(this);
			myProgressDialog.show("正在检查新版本，请稍后！");
			//得到当前的版本号
			try {
				PackageManager pm = getPackageManager();
				PackageInfo pinfo = pm.getPackageInfo(getPackageName(), 0);
				versionName = pinfo.versionName;
				versionCode = pinfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			//检查更新
			new UpdateChecker(this, handler).checkUpdate(versionName);
			break;
		}// switch
	}
	
	/**
	 * apk安装
	 * @param filePath
	 *            安装包文件
	 */
	void installApk(File filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK starts the installer in its own task, and the apk MIME type routes the file URI
		// to the system package installer.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(filePath),"application/vnd.android.package-archive");
		startActivity(intent);
	}

	void showUpdateDialog(final UpdataInfo updataInfo){
		//设置下载服务
		downloader = new DownloadService(apkSavePath, updateHandler);
		ActionDispatcher.getInstance().dispatch(new UpdateActionListener(this));
		// Local apk path is the external storage root, a slash, the string resource, then .apk; it
		// goes to the install button.
		StringBuilder apkPath = new StringBuilder();
		apkPath.append(Environment.getExternalStorageDirectory());
		apkPath.append("/");
		apkPath.append(getString(R.string.string_old_0000));
		apkPath.append(".apk");
		// Turns literal backslash-n pairs in the description into real line breaks, so "a\nb"
		// shows on two lines.
		String description = updataInfo.getDescription().replace("\\n", "\n");
		String imports = updataInfo.getImportanttip();
		// 低于此版本号时强制升级
		int forceUpdateVersion = 16;
		try{
			// If importanttip does not parse as an integer, the exception is swallowed and 16
			// stays.
			forceUpdateVersion = Integer.valueOf(imports);
		}catch(Exception e){
			
		}
		
		dialog = new Dialog(this, R.style.style_old_000e);
		dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.activity_style_config, null));
		// Back cannot dismiss the dialog, so the user must press one of its buttons.
		dialog.setCancelable(false);
		TextView title = (TextView) dialog.findViewById(R.id.tv_package_update_title);
		TextView content = (TextView) dialog.findViewById(R.id.tv_package_update_content);
		mProgress = (ProgressBar) dialog.findViewById(R.id.pb_progressbar);
		update_tex = (TextView) dialog.findViewById(R.id.tv_pecent);
		View v = dialog.findViewById(R.id.button_line);
		update_total = (TextView) dialog.findViewById(R.id.tv_total_num);
		Button negative = (Button) dialog.findViewById(R.id.btn_cancle);
		Button positive = (Button) dialog.findViewById(R.id.btn_ok);
		content.setText(description);
		title.setText("升级提醒");
		negative.setText("以后再说");
		positive.setText("现在升级");
		positive.setOnClickListener(new InstallClickListener(this, apkPath.toString()));
		negative.setOnClickListener(new LaterClickListener(this));
		
		// Example: threshold 20 with installed code 18 hides the later button and its divider,
		// leaving only upgrade; with code 20 or above both buttons stay.
		if(forceUpdateVersion>versionCode){
			negative.setVisibility(View.GONE);
			v.setVisibility(View.GONE);
		}
		dialog.show();
		showDialog = true;
		
	}

}
