/*
 * Screen for adding or editing one traveller; the stautename extra picks the mode, "add" or
 * "update". The form is filled from the intent on first resume, then checked by validateInput when
 * the button is tapped. A logged-in user's data goes to PassengerServer; for a guest it is checked
 * locally against AroundCache.oftenUses. Results come back through addHandler or updataHandler,
 * which drive the progress dialog and then write into the shared AroundCache lists before
 * finishing. The classname extra decides which cached list an edit is written back into.
 */
package cn.ralledor.phone.around.order.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.check.InputValidator;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.IdCardUtils;
import cn.ralledor.phone.app.util.OftenUseUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringHelper;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.around.common.AroundCache;
import cn.ralledor.phone.coach.common.LoginState;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseChange;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加/修改游玩人
 * 
 * 
 */
public class AddPassengerAroundActivity extends BaseTranslucentActivity {
	/**
	 * Created in initServices and also handed to the progress dialog.
	 */
	private PassengerServer passengerServer;
	/**
	 * The traveller being edited in update mode; edits are written into this same instance, which
	 * is later stored in the caches.
	 */
	private OftenUse oftenUseUpdate;
	/**
	 * The classname extra; onUpdateSuccess only writes back for "OrderFill" or "PassengerEditor".
	 */
	private String prevClassName = null;

	private AppConfig config;
	/**
	 * Index of the edited entry in the cached list named by prevClassName; read from the position
	 * extra, with -1 when the extra is absent.
	 */
	private int updatepositon;

	@TAInject
	private Button btn_commint_passenger;
	private EditText ed_usercastid;
	private EditText ed_username;
	
	private EditText ed_userphone;
	
	/**
	 * Mode from the stautename extra; any value other than "add" or "update" makes the submit
	 * button do nothing.
	 */
	private String stautename = "";
	//用户数据
	private String name;
	/**
	 * name, card and phone are set by validateInput and read afterwards by addPassenger and
	 * updatePassenger, so validation must run first.
	 */
	private String card;
	private String phone;

	/**
	 * Guards applyIntentExtras so that coming back to the screen does not refill the fields over
	 * what the user typed.
	 */
	private boolean extrasApplied = false;

	// 对话框
	ProgressDialog dialog = null;
	
	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.addpassenger_around);
		setupTitleBar("添加游玩人", "返回", "", R.drawable.back, 0);
		// Must run before any request, since both handlers show and dismiss dialog.
		initServices();
	}

	@Override
	protected void onResume() {
		// Runs on the first resume only, before super. In update mode this fills the fields from
		// the intent once.
		if (!extrasApplied) {
			applyIntentExtras();
			extrasApplied = true;
		}
		super.onResume();
	}

	@Override
	protected void onTitleRightClick(TextView v) {
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.btn_commint_passenger:
			submitForm();
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initServices() {
		passengerServer = new PassengerServer();
		dialog = new ProgressDialog(this, passengerServer);
	}

	//请求数据handler
	@SuppressLint("HandlerLeak")
	private final RequestCallback<OftenUse> addHandler = new RequestCallback<OftenUse>() {

		@Override
		protected void handleSuccessMessage(OftenUse data) {
			saveSuccess(data);
		}

		@Override
		protected void mHandleMessage(Message msg) {
		}

		@Override
		protected void handleFailMessage(String process) {
			MyApplication.showToast(process);
		}

		@Override
		protected void dialogDissmiss(String process) {
			// Exceptions from dismiss are printed and swallowed so the callback goes on.
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void dialogShow(String process) {
			dialog.show();
		}

		// Called on success: in "add" mode it goes on to update the caches, in any other mode it
		// just closes the screen.
		protected void saveSuccess(OftenUse oftenUse) {
			MyApplication.showToast("保存成功");
			if ("add".equals(stautename)) {
				onAddSuccess(oftenUse);
			} else {
				finish();
			}
		}
		};

		/**
		 * Server reply for an edit; success reaches onUpdateSuccess through onUpdated, the same
		 * step the guest path calls directly.
		 */
		@SuppressLint("HandlerLeak")
		private final RequestCallback<String> updataHandler = new RequestCallback<String>() {

			@Override
			protected void handleSuccessMessage(String data) {
				onUpdated(data);
			}

			@Override
			protected void mHandleMessage(Message msg) {
			}

			@Override
			protected void handleFailMessage(String process) {
				MyApplication.showToast(process);
			}

			@Override
			protected void dialogDissmiss(String process) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void dialogShow(String process) {
				dialog.show();
			}

			protected void onUpdated(String data) {
				onUpdateSuccess();
			}
		};


	/**
	 * 
	 * 读取传入参数并初始化界面
	 * 
	 */
	private void applyIntentExtras() {
		Intent intent = getIntent();

		// The intent must carry extras; classname and stautename are both read from them.
		prevClassName = intent.getExtras().getString("classname");
		stautename = intent.getExtras().getString("stautename");
		if("add".equals(stautename))
		{
			tv_title.setText("添加游玩人");
		}
		if ("update".equals(stautename)) {
			tv_title.setText("修改游玩人");
			updatepositon = intent.getIntExtra("position", -1);
			// Update mode needs the oftenuse extra; its card, name and mobile fill the three
			// fields through emptyIfNull.
			oftenUseUpdate = (OftenUse) intent.getSerializableExtra("oftenuse");
			ed_usercastid.setText(StringHelper.emptyIfNull(oftenUseUpdate.getCardid()));
			ed_username.setText(StringHelper.emptyIfNull(oftenUseUpdate.getName()));
			ed_userphone.setText(StringHelper.emptyIfNull(oftenUseUpdate.getMobile()));
		}

		if ("add".equals(stautename)) {
			tv_title.setText("添加游玩人");

			// The config is fetched lazily and reused once set.
			if (config == null) {
				// 配置文件
				config = MyApplication.getAppConfig();
			}
		}
	}

	private void submitForm() {
		hideKeyboard();
		// The mode picks the path; each path runs validation itself.
		if ("add".equals(stautename)) {
			addPassenger();
		}
		if ("update".equals(stautename)) {
			updatePassenger();
		}
	}

	/**
	 * 校验数据
	 */
	private boolean validateInput() {
		// Reads the raw text with no trimming, so a leading or trailing space fails the space
		// checks below.
		name = ed_username.getText().toString();
		card = ed_usercastid.getText().toString();
		phone = ed_userphone.getText().toString();
		// 游玩人
		if (TextUtils.isEmpty(name)) {
			MyApplication.showToast("请输入姓名");
			ed_username.requestFocus();
			return false;
		}
		// Checks run in order and stop at the first failure, which shows a toast and returns
		// false; later fields are not checked.
		if(InputValidator.containsSpace(name)){
			MyApplication.showToast("姓名不可以包含空格,请重新填写");
			ed_username.setFocusable(true);
			return false;
		}
		if(InputValidator.containsDigit(name)){
			MyApplication.showToast("姓名不可以包含数字,请重新填写");
			ed_username.setFocusable(true);
			return false;
		}
		// The length rule depends on the script: an English name needs 4 to 30 characters and a
		// Chinese one 2 to 15, so "Tom" (3) fails. A name that matches neither check gets no
		// length rule.
		if(InputValidator.isEnglish(name)){
			if(name.length()<4||name.length()>30){
				MyApplication.showToast("英文姓名4~30个英文");
				ed_username.requestFocus();
				return false;
			}
		}
		if(InputValidator.isChinese(name)){
			if(name.length()<2||name.length()>15){
				MyApplication.showToast("中文姓名2~15个汉字");
				ed_username.requestFocus();
				return false;
			}
		}
		//身份证号码
		if (TextUtils.isEmpty(card)) {
			MyApplication.showToast("请输入身份证号码");
			ed_usercastid.requestFocus();
			return false;
		}
		if(InputValidator.containsSpace(card)){
			MyApplication.showToast("身份证号码不可以包含空格,请重新填写");
			ed_usercastid.setFocusable(true);
			return false;
		}
		// The card format is checked by IdCardUtils.isValidIdCard only after the empty and space
		// checks pass.
		if (!IdCardUtils.isValidIdCard(card)) {
			MyApplication.showToast("请输入正确的身份证号!");
			ed_usercastid.requestFocus();
			return false;
		}
		//手机号
		if (TextUtils.isEmpty(phone)) {
			MyApplication.showToast("请输入手机号");
			ed_userphone.requestFocus();
			return false;
		}
		if(InputValidator.containsSpace(phone)){
			MyApplication.showToast("手机号不可以包含空格,请重新填写");
			ed_userphone.setFocusable(true);
			return false;
		}
		if (!InputValidator.isMobile(phone)){
			MyApplication.showToast("手机格式不正确");
			ed_userphone.requestFocus();
			return false;
		}

		return true;
	}

	/**
	 * 修改游玩人
	 */
	private void updatePassenger() {
		if(!validateInput()){
			return;
		}
		// The edits go into oftenUseUpdate before any request, so this instance already holds them
		// when onUpdateSuccess stores it.
		oftenUseUpdate.setCardid(card);
		oftenUseUpdate.setName(name);
		oftenUseUpdate.setMobile(phone);
		
		// Logged in: the server applies the change and updataHandler reports back. Guest: only a
		// local duplicate-card check runs, then the edit is applied at once.
		if (LoginState.isLogin) {
			String userId = MyApplication.getAppConfig().getConfig(VipUser.class)
					.getUserid();
			oftenUseUpdate.setVipid(userId);
			passengerServer.updatePassenger(oftenUseUpdate, updataHandler);
		} else {
			//检查游玩人是否重复
			for (int i = 0; i < AroundCache.oftenUses.size(); i++) {
				OftenUse oftenUse = AroundCache.oftenUses.get(i);
				if (oftenUse.getCardid() != null && oftenUse.getCardid().length() > 0) {
					// Cards match ignoring case, so "1234x" equals "1234X"; an entry with the same
					// id is the one being edited and is not counted as a duplicate.
					if (StringHelper.isEqual(oftenUse.getCardid().toUpperCase(), card.toUpperCase())) {
						if (!StringHelper.isEqual(oftenUse.getId(), oftenUseUpdate.getId())) {
							MyApplication.showToast("游玩人身份证号码不能重复!");
							return;
						}
					}
				}
			}
			onUpdateSuccess();
		}
	}

	/**
	 * 添加游玩人
	 */
	private void addPassenger() {
		if(!validateInput()){
			return;
		}
		// 请求添加
		OftenUse oftenUse = new OftenUse();
		oftenUse.setCardid(card);
		oftenUse.setName(name);
		oftenUse.setMobile(phone);
		if (LoginState.isLogin) {
			if (config == null) {
				// 配置文件
				config = MyApplication.getAppConfig();
			}
			oftenUse.setVipid(config.getConfig(VipUser.class).getUserid());
			passengerServer.addPassenger(oftenUse, addHandler);
		} else {
			// Guest travellers get vipid "0" and a local id made from the current time in
			// milliseconds.
			oftenUse.setVipid("0");
			oftenUse.setId(System.currentTimeMillis() + "");
			for (int i = 0; i < AroundCache.oftenUses.size(); i++) {
				OftenUse oftenUse2 = AroundCache.oftenUses.get(i);
				if (oftenUse2.getCardid() != null && oftenUse2.getCardid().length() > 0) {
					if (StringHelper.isEqual(oftenUse2.getCardid().toUpperCase(), card.toUpperCase())) {
						if (!StringHelper.isEqual(oftenUse2.getId(), oftenUse.getId())) {
							MyApplication.showToast("游玩人身份证号码不能重复!");
							return;
						}
					}
				}
			}
			// Sends the new traveller to addHandler marked ResultHandler.success, the same handler
			// that receives server replies.
			Message msg = Message.obtain();
			msg.what = ResultHandler.success;
			msg.obj = oftenUse;
			addHandler.sendMessage(msg);
		}
	}
	
	/**
	 * 隐藏弹出键盘
	 */
	private void hideKeyboard() {
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(ed_usercastid.getWindowToken(), 0);
		m.hideSoftInputFromWindow(ed_userphone.getWindowToken(), 0);
		m.hideSoftInputFromWindow(ed_username.getWindowToken(), 0);
	}

	/**
	 * 加载常用乘车人列表
	 */
	@SuppressLint("HandlerLeak")
	private void loadOftenUserList() {
		if (config == null) {
			// 配置文件
			config = MyApplication.getAppConfig();
		}

		// Fetches the logged-in user's traveller list with the fixed arguments shown. On success
		// the result replaces AroundCache.oftenUses and the screen closes; on failure only the
		// dialog is dismissed and the screen stays open.
		passengerServer.queryPassengers(config.getConfig(VipUser.class).getUserid(), "1", "100",
				new RequestCallback<OftenUseChange>() {

					@Override
					protected void handleSuccessMessage(OftenUseChange data) {
						onLoaded(data);
					}

					@Override
					protected void mHandleMessage(Message msg) {
					}

					@Override
					protected void handleFailMessage(String process) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected void dialogDissmiss(String process) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected void dialogShow(String process) {
						dialog.show();
					}

					protected void onLoaded(OftenUseChange data) {
						List<OftenUse> oftenUses = new ArrayList<OftenUse>();
						oftenUses.clear();

						AroundCache.oftenUses = data
								.getOftenUses();
						finish();
					}
				});
	}

	/**
	 * 修改成功
	 */
	private void onUpdateSuccess() {
		MyApplication.showToast("修改成功");
		// Only the list named by prevClassName changes; with any other value the toast still shows
		// and the screen still finishes.
		if ("OrderFill".equals(prevClassName)) {
			// Removing and re-adding at the same index swaps the entry in place and keeps the
			// order of the others.
			AroundCache.selectedPassengers.remove(updatepositon);
			AroundCache.selectedPassengers.add(updatepositon, oftenUseUpdate);
		}
		if ("PassengerEditor".equals(prevClassName)) {
			AroundCache.oftenUses.remove(updatepositon);
			AroundCache.oftenUses.add(updatepositon, oftenUseUpdate);
			// The edited entry may also be selected; the first selected entry with the same id is
			// replaced too. E.g. editing oftenUses[2] whose id also sits at selectedPassengers[0]
			// replaces index 0.
			for (int i = 0; i < AroundCache.selectedPassengers.size(); i++) {
				OftenUse oftenUse = AroundCache.selectedPassengers.get(i);
				String id = StringHelper.emptyIfNull(oftenUse.getId());
				if (id.equals(AroundCache.oftenUses.get(updatepositon).getId())) {
					AroundCache.selectedPassengers.remove(i);
					AroundCache.selectedPassengers.add(i, oftenUseUpdate);
					break;
				}
			}
		}
		finish();
	}

	/**
	 * 添加成功
	 */
	private void onAddSuccess(OftenUse oftenUse) {
		if (LoginState.isLogin) {
			// Logged in: the list is reloaded from the server instead of being appended locally,
			// and loadOftenUserList closes the screen.
			loadOftenUserList();
		} else {
			List<OftenUse> lists = new ArrayList<OftenUse>();
			lists.clear();
			lists.add(oftenUse);
			// Guest: the new traveller is appended to both cached lists, each from its own
			// deepCopy call.
			AroundCache.oftenUses.addAll(OftenUseUtils.deepCopy(lists));
			AroundCache.selectedPassengers.addAll(OftenUseUtils.deepCopy(lists));
			finish();
		}
	}
}
