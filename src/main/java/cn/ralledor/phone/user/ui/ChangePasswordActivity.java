/*
 * Screen for setting or changing the account password. The "isSetPassword" intent extra chooses
 * the mode: when true, the old-password row is shown and checked; otherwise it is hidden.
 * submitPassword validates the fields in order and sends the request through AccountRequests with
 * myHandler. On success, non-null returned data is stored as the VipUser's client token and saved,
 * then the screen closes.
 */
package cn.ralledor.phone.user.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import account.AccountRequests;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.TaInject;

import session.SessionStore;
import app.misc.ValidationUtil;

/****
 * 修改密码
 *
 */
public class ChangePasswordActivity extends BaseTranslucentActivity {

	private ProgressDialog dialog;
	private AccountRequests server;
	private VipUser user;

	private boolean isSetPassword;

	//老密码：
	@TaInject
	private EditText et_secret_old;
	private TextView tv_titles;
	//新密码：
	@TaInject
	private EditText et_secret_new;
	//确认密码：
	@TaInject
	private EditText et_secret_reset;
	//确定
	@TaInject
	private Button btn_commit_reset;
	private LinearLayout ll_oldpass;
	private TextView tv_text;


	private void initView() {
		setContentView(R.layout.account_activity2_api45);

		//根据用户之前是否设置过密码，决定是否需要输入旧密码
		isSetPassword=getIntent().getBooleanExtra("isSetPassword",false);
		if(isSetPassword){
			setTitleBarDrawables(getString(R.string.account_old_pattern), R.drawable.btn_back, 0);
			tv_titles.setText(getString(R.string.account_old_pattern));
			tv_text.setVisibility(View.GONE);
			ll_oldpass.setVisibility(View.VISIBLE);
		}else{
			setTitleBarDrawables(getString(R.string.account_new_pattern), R.drawable.btn_back, 0);
			tv_titles.setText(getString(R.string.account_new_pattern));
			tv_text.setVisibility(View.VISIBLE);
			ll_oldpass.setVisibility(View.GONE);
		}

		server = new AccountRequests();
		dialog = new ProgressDialog(ChangePasswordActivity.this, server);
		//取出用户信息
		user = SessionStore.getInstance().getVipUser();
	}

	private void submitPassword() {
		String oldtPassword = et_secret_old.getText().toString();
		String newPassword = et_secret_new.getText().toString();
		String confirmPassword = et_secret_reset.getText().toString();
		int oldlen=oldtPassword.length();
		int newlen=newPassword.length();

		//判断旧密码的正确性
		if(isSetPassword){
			//判断旧密码 是否为空
			if (TextUtils.isEmpty(oldtPassword)) {
				MyApplication.reportEvent("请输入旧密码");
				et_secret_old.setFocusable(true);
				et_secret_old.setText("");
				return;
			}else if(ValidationUtil.containsSpace(oldtPassword)){
				MyApplication.reportEvent("旧密码不可以包含空格,请重新填写");
				et_secret_old.setFocusable(true);
				et_secret_old.setText("");
				return;
			}else if(oldlen < 6 || oldlen >20){
				MyApplication.reportEvent("密码长度应为6~20个字符");
				et_secret_old.setText("");
				et_secret_old.requestFocus();
				return;
			}
		}



		//判断新密码 是否为空和 密码格式 长度 是否准确
		if (TextUtils.isEmpty(newPassword)) {
			MyApplication.reportEvent("请输入新密码");
			et_secret_new.requestFocus();
			return;
		}else if(ValidationUtil.containsSpace(newPassword)){
			MyApplication.reportEvent("新密码不可以包含空格,请重新填写");
			et_secret_new.setFocusable(true);
			et_secret_new.setText("");
			return;
		}else if(newlen <6 || newlen > 20){
			MyApplication.reportEvent("新密码长度应为6~20个字符");
			et_secret_new.setText("");
			et_secret_new.requestFocus();
			return;
		}else if (TextUtils.isEmpty(confirmPassword)) {
			MyApplication.reportEvent("请输入确认密码");
			return;
		}
		// The comparison is exact; a mismatch clears only the confirmation field.
		if(!newPassword.equals(confirmPassword)){
			MyApplication.reportEvent("两次密码输入不一致");
			et_secret_reset.setText("");
			et_secret_reset.requestFocus();
			return;
		}

		// Update mode sends "UPDATE" with the old password; set mode sends "SET" with an empty old
		// password.
		if(isSetPassword){
			server.changePassword(user.getUserid(), "UPDATE", oldtPassword, newPassword, myHandler);
		}else{
			server.changePassword(user.getUserid(), "SET", "", newPassword, myHandler);
		}


	}

	@Override
	public void initData2(Bundle savedInstanceState) {
		initView();
	}


	@SuppressLint("HandlerLeak")
	private final ResultHandler<String> myHandler = new ResultHandler<String>() {
		@Override
		protected void mHandleMessage(Message msg) {
		}
		@Override
		protected void handleSuccessMessage(String data) {
			// Returned data replaces the client token and the user is saved. A null result skips
			// the save, but the screen still closes.
			if(data != null){
				user.setClienttoken(data);
				SessionStore.getInstance().saveVipUser(user);
			}
			finish();
		}

		@Override
		protected void handleFailMessage(String data) {
			MyApplication.reportEvent(data);
		}

		@Override
		protected void dialogShow(String data) {
			dialog.show();
		}

		@Override
		protected void dialogDissmiss(String data) {
			// Any exception from dismissing is printed and swallowed, so the callback goes on.
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Pending callbacks are removed; the field is final, so unlike the verification screen it
		// is not set to null.
		if (myHandler != null) {
			myHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void setListenerAction(View v) {
		int id = v.getId();
		if (id == R.id.btn_commit_reset) {
			submitPassword();
		}
	}
}
