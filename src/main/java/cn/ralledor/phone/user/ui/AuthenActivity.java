/*
 * Real-name verification screen. initData2 reads the session user and the "authenticated" intent
 * extra to choose between an editable form and a locked, read-only view. Tapping tv_sure validates
 * the name, then the ID number, and sends them through AccountRequests with myHandler as the
 * callback. On success the handler locks the form, saves the entered values into the session user,
 * and replaces the displayed text with masked forms. Pressing back asks for confirmation only
 * while the form is editable and differs from the stored values. A watcher upper-cases the ID
 * field as it is typed.
 */
package cn.ralledor.phone.user.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import account.AccountRequests;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.MessageDialog;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.user.bean.UserInfo;

import com.ta.TaInject;

import session.SessionStore;
import app.misc.ValidationUtil;

public class AuthenActivity extends BaseTranslucentActivity {
	private AccountRequests accountSafeServer;
	private MessageDialog tipDialog;
	// 真实姓名
	@TaInject
	private EditText realname;
	// 身份证号
	@TaInject
	private EditText id_number;
	// 未实名认证
	@TaInject
	private TextView authen_title;
	// 已实名认证
	@TaInject
	private TextView identification;
	// 确定实名认证
	@TaInject
	private Button tv_sure;
	private String name;
	private String idNum;
	
	// 用户信息
		private UserInfo userInfo;
	private ProgressDialog progressDialog;
	/**
	 * Set once from the intent. A successful submission does not change it; instead the
	 * back-button check also looks at whether identification is visible.
	 */
	private boolean authenticated = false;
	
	/**
	 * The checks run in order: empty, spaces, special characters, then
	 * ValidationUtil.isValidIdCard. The first one that fails reports its message and returns
	 * false.
	 */
	private boolean validateIdNum(String IdNum, EditText mEditText) {
		if (TextUtils.isEmpty(IdNum)) {
			MyApplication.reportEvent("请输入身份证号码");
			mEditText.setFocusable(true);
			return false;
		} else if (ValidationUtil.containsSpace(IdNum)) {
			MyApplication.reportEvent("身份证号码不可以包含空格,请重新填写");
			mEditText.setFocusable(true);
			return false;
		} else if (ValidationUtil.containsSpecialChar(IdNum)) {
			MyApplication.reportEvent("身份证号码不可以包含特殊字符,请重新填写");
			mEditText.setFocusable(true);
			return false;
		} else if (!ValidationUtil.isValidIdCard(IdNum)) {
			MyApplication.reportEvent("请输入18位合法身份证号码");
			mEditText.setFocusable(true);
			return false;
		}
		return true;
	}

	//验证姓氏
	private boolean validateRealName(String name, EditText mEditText) {
		if (TextUtils.isEmpty(name)) {
			MyApplication.reportEvent("请填写真实姓名");
			mEditText.setFocusable(true);
			return false;
		} else if (ValidationUtil.containsSpace(name)) {
			MyApplication.reportEvent("姓名不可以包含空格,请重新填写");
			mEditText.setFocusable(true);
			return false;
		} else if (ValidationUtil.containsSpecialChar(name)) {
			MyApplication.reportEvent("姓名不可以包含特殊字符,请重新填写");
			mEditText.setFocusable(true);
			return false;
		} else if (ValidationUtil.containsDigit(name)) {
			MyApplication.reportEvent("姓名不可以包含数字,请重新填写");
			mEditText.setFocusable(true);
			return false;
		} else if (ValidationUtil.isLetters(name)) {
			MyApplication.reportEvent("姓名不能为英文,请重新填写");
			mEditText.setFocusable(true);
			return false;
		} else {
			// 替换点，检测。
			String plainName = name.replace(".", "");
			plainName = plainName.replace("·", "");
			if (!ValidationUtil.isAllChinese(plainName)) {
				MyApplication.reportEvent("姓名必须为中文汉字");
				mEditText.requestFocus();
				return false;
			} else if (name.length() < 2 || name.length() > 20) {
				MyApplication.reportEvent("姓名长度为2~20位");
				mEditText.requestFocus();
				return false;
			}
		}
		return true;
	}
	

	private void submitAuthen(String realnType, String memberName,
			String idnum) {
		String usermobile = "";
		String newemal = "";
		String newcity = "";
		String nickName = "";
		// Only the real name, the fixed "1" argument and the ID number carry data; mobile, city,
		// email and nickname are sent as empty strings.
		accountSafeServer.updateUserInfo(realnType, usermobile, newcity,
				newemal, nickName, memberName, "1", idnum, myHandler);
	}
	
	@SuppressLint("HandlerLeak")
	private ResultHandler<String> myHandler = new ResultHandler<String>() {

		@Override
		protected void mHandleMessage(Message msg) {
		}

		@Override
		protected void handleSuccessMessage(String data) {
			authen_title.setVisibility(View.GONE);
			identification.setVisibility(View.VISIBLE);
			id_number.setEnabled(false);
			realname.setEnabled(false);
			// saveUserInfo runs before the masking below, so it receives the full name and ID as
			// typed. userInfo.realname is then overwritten with the masked form.
			userInfo.realname = realname.getText().toString();
			userInfo.idnum = id_number.getText().toString();
			SessionStore.getInstance().saveUserInfo(userInfo);
			String idnumber = userInfo.idnum;
			// 设置身份证显示：只显示前6位和最后四位，中间显示8个*
			StringBuilder pitch = new StringBuilder(idnumber);
			String substring = pitch.substring(6, idnumber.length() - 4);
			id_number.setText(idnumber.replace(substring, "********"));
			tv_sure.setVisibility(View.GONE);
			if (userInfo.realname != null && !"".equals(userInfo.realname)) {
				// A name of 2 or fewer characters becomes its first character plus "*". A longer
				// name becomes first character, "*", last character, so a 5-character name shows
				// as 3 characters.
				if (userInfo.realname.length() <= 2) {
					userInfo.realname = userInfo.realname.substring(0, 1) + "*"
							;
					realname.setText(userInfo.realname);
				} else {
					userInfo.realname = userInfo.realname.substring(0, 1) + "*"
							+ userInfo.realname.charAt(userInfo.realname.length() - 1);
					realname.setText(userInfo.realname);
				}
			}
		}
		@Override
		protected void handleFailMessage(String data) {
			MyApplication.reportEvent(data);
		}

		@Override
		protected void dialogShow(String data) {
			// 显示进度对话框
			progressDialog.show();
		}

		@Override
		protected void dialogDissmiss(String data) {
			// 取消进度对话框
			progressDialog.dismiss();
		}
	};

	@Override
	public void initData2(Bundle savedInstanceState) {
		setTitleBarDrawables("身份认证", R.drawable.btn_back, 0);
		setContentView(R.layout.account_authentication_api45);
		accountSafeServer = new AccountRequests();
		progressDialog = new ProgressDialog(AuthenActivity.this,
				accountSafeServer);
		// The session user must be non-null here; its realname prefills the form in both modes.
		userInfo = SessionStore.getInstance().getUserInfo();
		authenticated = getIntent()
				.getBooleanExtra("authenticated", false);

		if(StringUtils.isNotEmpty(userInfo.realname)){
			realname.setText(userInfo.realname);
		}
		// 若未实名认证可以填写表单，若已认证，不可填写
		if (!authenticated) {
			// 未认证
			authen_title.setVisibility(View.VISIBLE);
			identification.setVisibility(View.GONE);
			id_number.setEnabled(true);
			realname.setEnabled(true);
			tv_sure.setVisibility(View.VISIBLE);
		} else {
			// 已认证
			authen_title.setVisibility(View.GONE);
			identification.setVisibility(View.VISIBLE);
			id_number.setEnabled(false);
			realname.setEnabled(false);
			// In the already-verified mode, the stored ID is shown unmasked.
			String idnumber = userInfo.idnum;
			id_number.setText(idnumber);
			tv_sure.setVisibility(View.GONE);
		}
		// The watcher is attached after the setText calls above, so text loaded from the session
		// is not upper-cased.
		id_number.addTextChangedListener(new UpperCaseWatcher(id_number));
	}

	@Override
	protected void onDestroy() {
		if (myHandler != null) {
			// Pending callbacks are dropped so a late network result cannot update views after
			// destroy.
			myHandler.removeCallbacksAndMessages(null);
			myHandler = null;
		}
		super.onDestroy();
	}

	
	@Override
	protected void onLeftButtonClick(TextView btn) {
		// The dialog is built on every back press, but it is only shown in the branch below.
		tipDialog = new MessageDialog(this,
				"", "是否放弃当前修改的信息", new String[]{"放弃","点错了"},
				new View.OnClickListener[] {
						new View.OnClickListener() {
							@Override
							public void onClick(View paramAnonymousView) {
								finish();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								tipDialog.dismiss();
							}
						} });
		String  realNa=realname.getText().toString();
		String  idNumber=id_number.getText().toString();
		// A successful submission makes identification visible, so after it back finishes at once
		// even though authenticated stays false.
		if (!authenticated&&identification.getVisibility()==View.GONE) {
			// If the stored realname or idnum is null, equals fails and the dialog is shown, even
			// when both fields are empty.
			if(realNa.equals(userInfo.realname)&&idNumber.equals(userInfo.idnum)){
				finish();
			}else{
				tipDialog.show();
			}
		}else{
			finish();
		}
	}
	
	@Override
	public void setListenerAction(View v) {
		// The name is validated before the ID, so only the first failing field's message is shown.
		if (v.getId() == R.id.tv_sure) {
			// 提交真实姓名认证
			String name = realname.getText().toString();
			String idNum = id_number.getText().toString();
			if (!validateRealName(name, realname)) {
				return;
			} else if (!validateIdNum(idNum, id_number)) {
				return;
			} else {
				submitAuthen("1", name, idNum);
			}
		}
	}
	class UpperCaseWatcher implements TextWatcher {
		private EditText editText;

		//构造函数
		public UpperCaseWatcher(EditText editText) {
			this.editText = editText;
		}

		//文本内容发生变化之后回调。
		@Override
		public void afterTextChanged(Editable s) {

		}

		//文本内容发生变化之前回调。
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		//文本内容发生变化时回调，转为大写。
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// The listener is removed during setText so the change does not re-enter
			// onTextChanged. The cursor is then put at the end, even after an edit in the middle.
			editText.removeTextChangedListener(this);
			editText.setText(s.toString().toUpperCase());
			editText.setSelection(s.toString().length());
			editText.addTextChangedListener(this);
		}


	}
}
