/*
 * Two-step sign-up screen. The first panel validates phone and password and calls register; the
 * callback's onLoginSuccess then stores the user id and switches to the second panel. There an
 * image captcha gates the SMS code request, and a six-digit code is sent for activation.
 * Activation success either opens the new-user web page for a result or returns AUTO_LOGIN with
 * phone and password to the caller, and a result from that web page is forwarded the same way. The
 * server's callback also drives the code countdown through delayed message 100 and shows or hides
 * the progress dialog.
 */
package cn.ralledor.phone.user.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.tool.ValidateUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.user.server.LoginServer;
import cn.ralledor.phone.user.server.CaptchaLoader;
import cn.ralledor.phone.user.server.RegisterServer;
import cn.ralledor.phone.user.callback.RegisterCallback;
import cn.ralledor.phone.user.bean.JihuoResult;
import cn.ralledor.phone.user.bean.VipUser;

import com.google.gson.Gson;
import com.ta.TaInject;

 /**
 * @Description:  注册页面
 */
 
public class RegisterActivity extends BaseTranslucentActivity{

	/** 自动登录 */
	public static final int AUTO_LOGIN=101;
	private LoginServer loginServer;
	@TaInject
	private Button btn_commit,btn_get_code,btn_register;
	@TaInject
	private EditText et_phone_num,et_check_code,et_password,et_repassword;
	private EditText et_imageCode;
	@TaInject
	private LinearLayout ll_register_one,ll_register_two;
	private LinearLayout ll_smstip;
	@TaInject
	private ImageView img_imageCode;
	private ProgressDialog mProgressDialog;
	private VipUser vipUser;
	@TaInject
	private TextView tv_privacypolicy,tv_useragreement,tv_phone_num;
	private String phone = "";
	private String userId;
	private String password="";
	/**
	 * Seconds left on the SMS code countdown; replaced by the server's value in onCodeSent and
	 * decremented once per message tick.
	 */
	private int timeCount = 180;

	/**
	 * RegisterCallback is used as a message handler here (sendEmptyMessage, onHandleMessage). As
	 * an anonymous inner instance it refers to the activity, which is what the handler-leak lint
	 * warning is about. The views it touches are read at call time, so callbacks must only arrive
	 * after onInit has set up the layout.
	 */
	@SuppressLint("HandlerLeak")
	private RegisterServer server=new RegisterServer(new RegisterCallback() {

        @Override
        protected void onCodeSent(int seconds) {
            timeCount = seconds;
            // Starts the countdown; the SMS tip hidden by showActivateStep becomes visible once a
            // code is sent.
            sendEmptyMessage(100);
			ll_smstip.setVisibility(View.VISIBLE);
        }

		@Override
		protected void onError(String messageString) {
			MyApplication.showToast(messageString);
            // Undoes the disabling done in requestSmsCode so the user can ask again.
            btn_get_code.setEnabled(true);
			btn_get_code.setText(getString(R.string.btn_get_code));
		}

		// 验证码倒计时
		@Override
		protected void onHandleMessage(Message msg) {
			if (msg.what == 100) {
				// Tick trace with seconds = 3: shows 3, 2, 1, 0 one second apart, then at -1 stops
				// scheduling and re-enables the button, about four seconds after the code was
				// sent.
				if (timeCount < 0) {
					btn_get_code.setEnabled(true);
					btn_get_code.setText(getString(R.string.btn_get_code));
				} else {
					btn_get_code.setText(String.format(getString(R.string.btn_code_countdown), timeCount + ""));
					sendEmptyMessageDelayed(100, 1000);
					timeCount--;
				}
			}
		}

		@Override
		protected void onStart(String requestMethod) {
			mProgressDialog.show();
		}

		@Override
		protected void onFinish(String requestMethod) {
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onSuccess(String successStr) {
			Gson gson = new Gson();
			JihuoResult jihuoResult = gson.fromJson(successStr, JihuoResult.class);
			// The lottery page opens only when the account is active ("1") and islottery is not
			// "0"; a null islottery passes. Otherwise the AUTO_LOGIN result returns the
			// credentials.
			if("1".equals(jihuoResult.getIsactive()) && !"0".equals(jihuoResult.getIslottery())) {
				Intent intent=new Intent();
				intent.setClass(RegisterActivity.this,NewRegisterTranslucentWebActivity.class);
				intent.putExtra("islottery",jihuoResult.getIslottery());
				intent.putExtra("paracode",jihuoResult.getParacode());
				intent.putExtra("userid",userId);
				startActivityForResult(intent, 100);
			}else {
				Intent intent = new Intent();
				intent.putExtra("phone", phone);
				intent.putExtra("password", password);
				intent.putExtra("goto", "HomeGroupActivity");
				setResult(AUTO_LOGIN, intent);
				finish();
			}
		}

		@Override
		protected void onCodeExpired() {
			et_check_code.setText("");
			MyApplication.showToast("验证码过期或错误!");
		}

        @Override
        protected void onLoginSuccess(VipUser user) {
            if(user != null) {
				// A null user keeps any userId taken from the intent; the activation step is shown
				// either way.
				userId = user.getUserid();
				vipUser=user;
			}
			showActivateStep();
        }

		@Override
		protected void onDismiss() {
		}
	});

	@Override
	public void onInit(Bundle savedInstanceState) {
		showTitle(getString(R.string.title_register));
		setContentView(R.layout.register);
		loginServer=new LoginServer();
		ll_register_one.setVisibility(View.VISIBLE);
		ll_register_two.setVisibility(View.GONE);
		mProgressDialog=new ProgressDialog(this, loginServer);
		Intent intent=getIntent();
		phone=intent.getStringExtra("phone");
		userId=intent.getStringExtra("userid");
		password=intent.getStringExtra("password");
		//手机号有效且用户ID不为空时直接进入激活步骤
		if(ValidateUtils.isValidPhone(phone)&&userId!=null){
			showActivateStep();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data == null){
			data=new Intent();
		}
		if(resultCode == 100){
			data.putExtra("goto", "HomeGroupActivity");
		}else {
			data.putExtra("goto", "");
		}
		data.putExtra("phone", phone);
		data.putExtra("password", password);
		setResult(AUTO_LOGIN, data);
		finish();
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			case R.id.btn_register:
				phone = et_phone_num.getText().toString();
				password = et_password.getText().toString();
				String repassword = et_repassword.getText().toString();
				String registerIp = MyApplication.getIpAddress();

				int len = password.length();
				// Checks run in order and stop at the first failure; register is called only when
				// all pass, with the device IP. Example: "abc12" passes the space check, but its
				// length of 5 is below 6, so the field is cleared.
				if (TextUtils.isEmpty(phone)) {
					MyApplication.showToast("请输入手机号码");
					et_phone_num.requestFocus();
				}else if(ValidateUtils.hasSpace(phone)){
					MyApplication.showToast("输入不可以包含空格,请重新填写");
					et_phone_num.setFocusable(true);
					return;
				} else if (!ValidateUtils.isValidPhone(phone)) {
					MyApplication.showToast("请输入11位有效手机号码");
					et_phone_num.requestFocus();
					return;
				} else if (TextUtils.isEmpty(password)) {
					MyApplication.showToast("请设置登录密码");
					et_password.requestFocus();
				}else if(ValidateUtils.hasSpace(password)){
					MyApplication.showToast("密码不可以包含空格,请重新填写");
					et_password.setFocusable(true);
					return;
				} else if (len < 6 || len > 20) {
					MyApplication.showToast("密码长度应为6~20个字符");
					et_password.setText("");
					et_password.requestFocus();
				} else if (TextUtils.isEmpty(repassword)) {
					MyApplication.showToast("请再次输入密码");
					et_repassword.requestFocus();
				} else if (password != null && !password.equals(repassword)) {
					MyApplication.showToast("两次密码输入不一致");
					et_repassword.setText("");
					et_repassword.requestFocus();
				} else {
					server.register(phone, password,registerIp);
				}
				break;
			case R.id.btn_commit:
				String checkCode = et_check_code.getText().toString();
				if(TextUtils.isEmpty(checkCode)) {
					MyApplication.showToast("请输入短信验证码");
				}else if(ValidateUtils.hasSpace(checkCode)){
					MyApplication.showToast("验证码不可以包含空格,请重新填写");
					et_check_code.setFocusable(true);
					return;
				}else if(!checkCode.matches("^\\d{6}$")){
					MyApplication.showToast("验证码输入不正确");
				}else {
					server.activate(userId, phone, checkCode);
					// The field is cleared as soon as the request is sent, not after the reply.
					et_check_code.setText("");
				}
				break;
			case R.id.tv_privacypolicy:
				 Intent intentOne =new Intent(RegisterActivity.this,WebBrowseActivity.class);
				 intentOne.putExtra("url",ApiConfig.BASE_URL + ApiConfig.PRIVACY_URL);
				 startActivity(intentOne);
				break;
			case R.id.tv_useragreement:

				Intent intent =new Intent(RegisterActivity.this,WebBrowseActivity.class);
				intent.putExtra("url",ApiConfig.BASE_URL + ApiConfig.AGREEMENT_URL);
				startActivity(intent);

				break;
			case R.id.btn_get_code:

				requestSmsCode();

				break;
			case R.id.img_imageCode:

				new CaptchaLoader().load(img_imageCode);

				break;
			default:
				break;
		}
	}

	private void showTitle(String title){
		setTitleBar(title, R.drawable.back, 0);
	}
/**
 * @Description:  激活界面
 */
public void showActivateStep() {
	showTitle(getString(R.string.title_register_activate));
	ll_register_one.setVisibility(View.GONE);
	ll_register_two.setVisibility(View.VISIBLE);
	// INVISIBLE hides the SMS tip but keeps its space; onCodeSent makes it visible.
	ll_smstip.setVisibility(View.INVISIBLE);
	// The phone number fills %1$s in the HTML so it shows in a highlight color between two darker
	// text parts; a null phone is rendered as "null".
	tv_phone_num.setText(
			Html.fromHtml(
			String.format("<html>" +
								  "<body>" +
								  "<font color=\"" + "#27292b\">" +
								  "星途出行平台已经向您的手机" +
								  "</font> <font color=\"" +
								  "#E73716\">" +
								  "%1$s" +
								  "</font><font color=\"" +
								  "#27292b\">" +
								  "发送了验证码短信,请注意查收！" +
								  "</font>" +
								  "</body>" +
								  "</html>", phone))
	);
	// A fresh captcha image is loaded each time this step is shown, since requestSmsCode needs the
	// image code typed in.
	new CaptchaLoader().load(img_imageCode);
}

	private void requestSmsCode(){
		if (StringUtils.isEmpty(phone)) {
			MyApplication.showToast("手机号码为空，请重新登录");
			return;
		}
		//图形验证码
		String imgCode=et_imageCode.getText().toString();
		if(StringUtils.isEmpty(imgCode)){
			MyApplication.showToast("请输入图片验证码");
			return;
		}
		// Stays disabled until onError or the end of the countdown re-enables it, which blocks
		// duplicate code requests while one is pending.
		btn_get_code.setEnabled(false);

		server.requestCode(phone,imgCode);
	}

}
