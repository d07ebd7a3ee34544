/*
 * Shows the cached member's profile in editable fields, checks edits on submit and sends the
 * updated member object to the server. initView loads the gender strings, preference handle,
 * server and progress dialog before fillUserInfo, which indexes genderStrings and copies the
 * cached VipUser into the fields. On the commit button, setListenerAction checks nickname, real
 * name and ID number in turn, writes accepted values into that same user object and passes it to
 * updateUserInfo with the callback field. genderChoice is set from the stored sex when the screen
 * opens and read back on submit.
 */
package cn.ralledor.phone.user.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.PreferenceHandle;
import cn.ralledor.phone.app.util.IdCardValidator;
import cn.ralledor.phone.app.util.ResultCallback;
import cn.ralledor.phone.app.tool.FormatChecker;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.user.server.UserServer;
import cn.ralledor.phone.user.bean.VipUser;

/**
 * 用户基本信息设置 <br>
 */

@SuppressLint({ "ResourceAsColor", "InflateParams" })
public class AccountInforActivity extends BaseActivity {

	@com.ta.a.b
	private TextView et_realaccount; // 手机号

	@com.ta.a.b
	private EditText et_nikename; // 昵称

	@com.ta.a.b
	TextView et_gender; // 性别

	@com.ta.a.b
	private EditText et_name; // 真实姓名

	@com.ta.a.b
	private EditText et_card; // 身份证
	private UserServer server;

	PreferenceHandle config;
	VipUser user;
	ProgressDialog dialog;

	@com.ta.a.b
	private View ll_choice_gender;

	@com.ta.a.b
	private Button btn_commit_reset;

	@com.ta.a.b
	private RadioGroup rg_gender;

	@com.ta.a.b
	private RadioButton rb_man;

	@com.ta.a.b
	private RadioButton rb_woman;

	@com.ta.a.b
	private RadioButton rb_none;

	String[] genderStrings;
	// Defaults to 2, the third gender entry, which fillUserInfo also uses for any sex other than
	// "0" or "1".
	int genderChoice = 2;

	Dialog choiceDialog;

	@Override
	public void initView() {
		initTitle(getString(R.string.account_information), R.drawable.title_button_back, 0);
		setContentView(R.layout.activity_account_infor);
		genderStrings = this.getApplicationContext().getResources()
				.getStringArray(R.array.genders);
		config = MyApplication.getPreferenceHandle();
		server = new UserServer();
		dialog = new ProgressDialog(this, server);
		fillUserInfo();
		initGenderDialog();
	}

	private void fillUserInfo() {
		user = config.get(VipUser.class);
		// The stored bean can hold the literal text "null" for unset values, so that text is
		// replaced by a blank, a default nickname or an empty field instead of being shown.
		if ("null".equals(user.getUsername())) {
			et_realaccount.setText(" ");
		} else {
			et_realaccount.setText(user.getUsername());
		}
		et_realaccount.setFocusableInTouchMode(true); 
		et_realaccount.setFocusable(true); 
		et_realaccount.requestFocus(); 
		
		if ("null".equals(user.getUsernickname())) {
			et_nikename.setText("尊敬的会员");
		} else {
			et_nikename.setText(user.getUsernickname());
		}

		if ("null".equals(user.getRealname())) {
			et_name.setText("");
		} else {
			et_name.setText(user.getRealname());
		}


		if ("null".equals(user.getIdnum())) {
			et_card.setText("");
		} else {
			et_card.setText(user.getIdnum());
		}

		// Sex codes map straight to array positions: "1" shows genderStrings[1] and sets
		// genderChoice 1, while null or "2" falls to index 2, so the genders array needs at least
		// three entries.
		String sex = user.getSex();
		if ("0".equals(sex)) {
			et_gender.setText(genderStrings[0]);
			genderChoice = 0;
		} else if ("1".equals(sex)) {
			et_gender.setText(genderStrings[1]);
			genderChoice = 1;
		} else {
			et_gender.setText(genderStrings[2]);
			genderChoice = 2;
		}
	}

	@Override
	public void setListenerAction(View v) {
		String nickname;
		String name;
		String idCard;
		switch (v.getId()) {
		// Each failing check shows a toast and breaks out of the whole switch, so the first
		// failure stops the submit and nothing reaches the server.
		case R.id.btn_commit_reset:
			name = et_name.getText().toString();
			nickname = et_nikename.getText().toString();
			if (TextUtils.isEmpty(nickname)) {
				MyApplication.showToast("请填写昵称");
				et_nikename.setFocusable(true);
				break;
			}
			if(FormatChecker.containsSpace(nickname)){
				MyApplication.showToast("昵称不可以包含空格,请重新填写");
				et_nikename.setFocusable(true);
				break;
			}
			
			// Length counts Java chars: "ab" passes, while "abcdef" (6) is rejected.
			if (nickname.length() < 2 || nickname.length() > 5) {
				MyApplication.showToast("昵称的长度2~5个字符！");
				et_nikename.setFocusable(true);
				break;
			}
			
			if (TextUtils.isEmpty(name)) {
				MyApplication.showToast("请填写真实姓名");
				et_name.setFocusable(true);
				break;
			}
			
			if(FormatChecker.containsSpace(name)){
				MyApplication.showToast("姓名不可以包含空格,请重新填写");
				et_name.setFocusable(true);
				break;
			}
			
			if(FormatChecker.containsSpecialChar(name)){
				MyApplication.showToast("姓名不可以包含特殊字符,请重新填写");
				et_name.setFocusable(true);
				break;
			}
			
			if(FormatChecker.containsDigit(name)){
				MyApplication.showToast("姓名不可以包含数字,请重新填写");
				et_name.setFocusable(true);
				break;
			}
			
			// English names must be 4 to 30 chars and Chinese names 2 to 15; for example "Tom" (3)
			// is rejected here.
			if(FormatChecker.isEnglish(name)){
				if(name.length()<4){
					MyApplication.showToast("英文姓名4~30个英文");
					et_name.setFocusable(true);
					break;
				}else if(name.length()>30){
					MyApplication.showToast("英文姓名4~30个英文");
					et_name.setFocusable(true);
					break;
				}
			}
			
			if(FormatChecker.isChinese(name)){
				if(name.length()<2){
					MyApplication.showToast("中文姓名2~15个汉字");
					et_name.requestFocus();
					break;
				}else if(name.length()>15){
					MyApplication.showToast("中文姓名2~15个汉字");
					et_name.requestFocus();
					break;
				}
			}
			// Nickname and name go into the shared user object before the ID checks, so a later ID
			// failure leaves them changed in memory without any server call.
			user.setUsernickname(nickname);
			user.setRealname(name);

			idCard = et_card.getText().toString();
			if (TextUtils.isEmpty(idCard)) {
				MyApplication.showToast("请输入身份证号码");
				et_card.setFocusable(true);
				break;
			}
			if(FormatChecker.containsSpace(idCard)){
				MyApplication.showToast("身份证号码不可以包含空格,请重新填写");
				et_card.setFocusable(true);
				break;
			}
			if(FormatChecker.containsSpecialChar(idCard)){
				MyApplication.showToast("身份证号码不可以包含特殊字符,请重新填写");
				et_card.setFocusable(true);
				break;
			}
			
			// The ID number is stored only when IdCardValidator accepts it; a non-empty rejected
			// value stops the submit.
			if (IdCardValidator.isValid(idCard)) {
				user.setIdnum(idCard);
			} else if (!TextUtils.isEmpty(idCard)) {
				MyApplication.showToast("请输入18位合法证件号");
				et_card.setFocusable(true);
				break;
			}

			// Turns the selection back into the stored code "0", "1" or "2"; any other value
			// leaves the user's sex unchanged.
			switch (genderChoice) {
			case 0:
				user.setSex("0");
				break;
			case 1:
				user.setSex("1");
				break;
			case 2:
				user.setSex("2");
				break;
			default:
				break;
			}
			
			// The whole user object is sent, and the outcome arrives through the handler callback.
			server.updateUserInfo(user, handler);
			break;

		case R.id.et_gender:
			showGenderDialog();
			break;

		case R.id.ll_choice_gender:
			showGenderDialog();

		default:
			break;
		}
	}
	
	// Field initializers run when the activity is constructed, before initView, so the callback
	// exists before any submit click.
	private final ResultCallback<String> handler = new UserInfoCallback(this);

	private void initGenderDialog() {
		// setCancelable(false) stops the back key and outside touches from closing the dialog; all
		// four buttons share one listener.
		choiceDialog = new Dialog(this, R.style.AlertDialogCustom);
		View dialog = getLayoutInflater().inflate(
				R.layout.select_car_check, null);
		Button btn1 = (Button) dialog.findViewById(R.id.btn_select1);
		Button btn2 = (Button) dialog.findViewById(R.id.btn_select2);
		Button btn3 = (Button) dialog.findViewById(R.id.btn_select3);
		Button btn4 = (Button) dialog.findViewById(R.id.btn_select4);

		btn1.setOnClickListener(genderChoiceListener);
		btn2.setOnClickListener(genderChoiceListener);
		btn3.setOnClickListener(genderChoiceListener);
		btn4.setOnClickListener(genderChoiceListener);

		choiceDialog.setCancelable(false);
		choiceDialog.setContentView(dialog);

	}

	private final View.OnClickListener genderChoiceListener = new MyChoiceListener(this);

	// Builds the dialog on demand if it is missing, then calls itself once more to show it; a
	// dialog that is already showing is not shown again.
	private void showGenderDialog() {
		if (choiceDialog != null) {
			if (!choiceDialog.isShowing()) {
				choiceDialog.show();
			}
		} else {
			initGenderDialog();
			showGenderDialog();
		}
	}


}
