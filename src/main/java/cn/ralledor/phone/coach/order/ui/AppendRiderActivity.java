/*
 * A form that builds one passenger (name, ID card, phone) in oftenUse and saves it. onCreateFinish
 * sets up the insurance switch from CoachAppState.insuranceMode. It hides the insurance section
 * for callers named in "from", and otherwise pre-fills the logged-in user's details. A confirm
 * click reads the three fields, and validateInput checks them and copies them into oftenUse.
 * saveRider then sends the rider to the server through addHandler when logged in. Otherwise it
 * appends the rider to CoachAppState.passengers, and to selectedPassengers when opened from
 * OrderActivity, then finishes. baoxian mirrors the switch as "1" or "0".
 */
package cn.ralledor.phone.coach.order.ui;

import android.annotation.SuppressLint;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.validate.StringValidator;
import cn.ralledor.phone.app.util.ClickLogger;
import cn.ralledor.phone.app.util.MessageHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.UISwitchButton;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.user.bean.VipUser;

@SuppressLint("DefaultLocale")
public class AppendRiderActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * The rider being built; its id is set at create time so the duplicate checks can skip this
	 * same rider.
	 */
	private OftenUse oftenUse = new OftenUse();

	private EditText et_name;
	private EditText et_card_num;
	private EditText et_phone;
	private PassengerServer server;
	ProgressDialog dialog;
	private VipUser user;
	private String name;
	private String card;
	private String phone;
	private TextView fg_edit_title;
	private TextView tv_youhuiquanjine;
	private LinearLayout ll_baoxian_price;

	/**
	 * "1" or "0", set by the insurance mode and the switch; a guest save copies it into
	 * premiumcount and premiumstate.
	 */
	String baoxian = "1";
	private TextView tv_bukegou;
	private UISwitchButton swb_xuanze;
	private LinearLayout linear_baoxian;
	@com.ta.a.b
	private Button btn_ok;

	@com.ta.a.b
	private Button btn_cance;
	private LinearLayout ll1;
	String from;

	private long oldTime;

	AppConfig config;

	
	@SuppressLint("InlinedApi")
	@Override
	public void onCreateFinish() {
		setContentView(R.layout.appendrideractivity);
		setTitle("添加乘车人", R.drawable.nav_btn_back, 0);
		// setRawInputType sets the keyboard class without replacing the field's key listener.
		et_card_num.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		server = new PassengerServer();
		config = MyApplication.getConfig();
		user = config.getBean(VipUser.class);
		et_name.requestFocus();
		oftenUse.setId(System.currentTimeMillis() + "");
		dialog = new ProgressDialog(this, server);
		// The listener is registered before the setChecked calls below, so a change of checked
		// state there also updates baoxian.
		swb_xuanze.setOnCheckedChangeListener(this);

		// Mode "0" hides the switch and sets no insurance; mode "2" forces it on with the switch
		// disabled; any other value, including null, leaves it on and editable.
		if ("0".equals(CoachAppState.insuranceMode)) {
			swb_xuanze.setVisibility(View.GONE);
			tv_bukegou.setVisibility(View.VISIBLE);
			ll_baoxian_price.setVisibility(View.GONE);
			baoxian = "0";
		} else if ("2".equals(CoachAppState.insuranceMode)) {
			swb_xuanze.setEnabled(false);
			swb_xuanze.setChecked(true);
			baoxian = "1";
			ll_baoxian_price.setVisibility(View.VISIBLE);
		} else {
			swb_xuanze.setEnabled(true);
			swb_xuanze.setChecked(true);
			baoxian = "1";
			ll_baoxian_price.setVisibility(View.VISIBLE);
		}

		from = getIntent().getStringExtra("from");
		String title = getIntent().getStringExtra("title");
		if (StringUtils.isNotEmpty(title)) {
			setTitle(title);
		}
		if ("AddRiderActivity".equals(from)) {
			linear_baoxian.setVisibility(View.GONE);
		} else if ("AroundOrderToFillInActivity".equals(from)) {
			linear_baoxian.setVisibility(View.GONE);
		} else {

			// Shows the stored premium amount, or "0.00" when none is stored.
			String s = config.getString("premium",
					"0.00");

			tv_youhuiquanjine.setText(s);

			if (CoachConfig.loggedIn) {
				// Both null and the literal text "null" count as absent.
				if (user.getRealname() != null
						&& !"null".equals(user.getRealname())) {
					et_name.setText(user.getRealname());
				}
				if (user.getPhonenum() != null
						&& !"null".equals(user.getPhonenum())) {
					et_phone.setText(user.getPhonenum());
				}
				if (user.getIdnum() != null && !"null".equals(user.getIdnum())) {
					et_card_num.setText(user.getIdnum());
				}

			}
		}
	}

	/**
	 * 获取各个控件设置相应的监听事件
	 */
	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			hideKeyboard();
			name = et_name.getText().toString();
			card = et_card_num.getText().toString();
			phone = et_phone.getText().toString();
			if (validateInput()) {
				saveRider(name, card, phone);
				hideKeyboard();
			}
			break;
		case R.id.btn_cance:
			hideKeyboard();
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {

		// The title button and id_old_0163 are handled here; every other id, including btn_ok and
		// btn_cance, is passed to setListenerAction.
		switch (v.getId()) {

		case R.id.iv_title_left1:
			titleLeftonClick(btn_left);
			ClickLogger.log("左面的按钮");
			break;
		case R.id.id_old_0163:

			hideKeyboard();
			name = et_name.getText().toString();
			card = et_card_num.getText().toString();
			phone = et_phone.getText().toString();
			// 保存乘车人
				if (validateInput()) {
					saveRider(name, card, phone);
				}
			break;

		default:
			setListenerAction(v);
			break;
		}
	}

	/**
	 * 校验输入的各个属性的信息
	 */
	public boolean validateInput() {

		// Checks run in order and stop at the first failure with a toast. For example, an English
		// name "Li" fails the 4–30 length rule, and a one-character Chinese name fails the 2–15
		// rule.
		if (TextUtils.isEmpty(name)) {
			MyApplication.showToast("乘车人姓名不能为空!");
			et_name.requestFocus();

		} else if (StringValidator.containsSpace(name)) {
			MyApplication.showToast("乘车人姓名不可以包含空格,请重新填写!");
			et_name.setFocusable(true);
		} else if (StringValidator.containsDigit(name)) {
			MyApplication.showToast("乘车人姓名不可以包含数字,请重新填写!");
			et_name.setFocusable(true);
		} else if (StringValidator.isEnglish(name)
				&& (name.length() < 4 || name.length() > 30)) {
			MyApplication.showToast("乘车人英文姓名4~30个英文!");
			et_name.requestFocus();
		} else if (StringValidator.isChinese(name)
				&& (name.length() < 2 || name.length() > 15)) {
			MyApplication.showToast("乘车人中文姓名2~15个汉字!");
			et_name.requestFocus();
		} else {
			if (phone == null || phone.length() == 0) {
				MyApplication.showToast("乘车人的手机号码不能为空!");
				et_phone.setFocusable(true);
			} else {
				// 非空校验通过，再进行手机号格式校验
				if (phone != null && phone.length() > 0) {
					if (StringValidator.containsSpace(phone)) {
						MyApplication.showToast("乘车人手机号不可以包含空格,请重新填写!");
						et_phone.setFocusable(true);
						return false;
					} else if (!StringValidator.isMobile(phone)) {

						MyApplication.showToast("乘车人手机格式不正确!");
						et_phone.requestFocus();
						return false;
					}
				}
				// The card format is checked before its emptiness, so an empty card passes this
				// check and is caught by the next one.
				if (card != null && card.length() > 0) {
					boolean checkPid = StringValidator.isIdCard(card);
					if (!checkPid) {
						MyApplication.showToast("乘车人身份证格式不正确!");
						et_card_num.requestFocus();
						return false;
					}
				}

				// 判断身份证是否为空
				if (card == null || card.length() == 0) {
					MyApplication.showToast("乘车人身份证号码不能为空!");
					return false;
				} else {

					// Card duplicates are compared case-insensitively against entries with a
					// non-empty id, skipping the entry that shares oftenUse's id.
					for (int i = 0; i < CoachAppState.passengers.size(); i++) {
						OftenUse use = CoachAppState.passengers.get(i);
						if (use.getId() != null && use.getId().length() > 0) {
							String idcard = use.getCardid();
							if (idcard != null && StringUtils.isEquals(
									card.toUpperCase(), idcard.toUpperCase())) {

								if (!StringUtils
										.isEquals(use.getId(), oftenUse.getId())) {

									MyApplication.showToast("乘车人身份证号码不能重复!");
									return false;
								}
							}
						}
					}

					if (phone == null || phone.length() == 0) {
						MyApplication.showToast("乘车人手机号不能为空!");
						return false;
					} else {

						for (int i = 0; i < CoachAppState.passengers.size(); i++) {
							OftenUse use = CoachAppState.passengers.get(i);
							if (use.getId() != null && use.getId().length() > 0) {
								// The normalized new name is compared exactly with each stored
								// name.
								if (StringUtils.normalize(name).equals(
										use.getName())) {

									if (!use.getId().equals(oftenUse.getId())) {
										MyApplication.showToast("乘车人姓名不能相同!");
										return false;
									}

								}
							}

						}

						// Fields are written into oftenUse only after every check has passed.
						oftenUse.setName(name);
						oftenUse.setMobile(phone);
						oftenUse.setCardid(card);

						return true;
					}

				}
			}

		}

		// Reached only when a name check failed or the phone was empty.
		return false;
	}

	// 隐藏软键盘
	public void hideKeyboard() {
		InputMethodManager in = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		// Uses the window token of whichever view currently has focus.
		in.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
				0);
	}

	
	/**
	 * 保存
	 */
	public void saveRider(String name, String card, String phone) {
		if (oftenUse == null) {
			oftenUse = new OftenUse();
		}
		oftenUse.setCardid(card);
		oftenUse.setName(name);
		oftenUse.setMobile(phone);
		oftenUse.setCardtype("1");
		// A logged-in save sends the rider to the server, and the result goes to addHandler;
		// nothing is added locally here.
		if (CoachConfig.loggedIn) {
			oftenUse.setVipid(user.getUserid());
			oftenUse.setId(System.currentTimeMillis() + "");
			server.addPassenger(oftenUse, addHandler);
		} else {
			// getCardError runs before the new id is set, so it still skips the entry carrying the
			// create-time id.
			if (getCardError() != null && getCardError().length() > 0) {
				MyApplication.showToast("乘车人身份证已存在");
			} else {

				oftenUse.setVipid("0");
				oftenUse.setId(System.currentTimeMillis() + "");
				oftenUse.setPremiumcount(baoxian);
				oftenUse.setPremiumstate(baoxian);
				// Both lists receive the same oftenUse object, not copies.
				if ("OrderActivity".equals(from)) {
					CoachAppState.selectedPassengers.add(oftenUse);
				}
				CoachAppState.passengers.add(oftenUse);
				finish();
			}

		}

	}

	private MessageHandler<String> updataHandler = new AppendRiderUpdateHandler(this);

	private MessageHandler<OftenUse> addHandler = new AppendRiderAddHandler(this);

	public String getCardError() {
		// Reads oftenUse's premium state as it stands when called; the card comparison applies
		// only when both riders are premium "1". It returns "" when there is no conflict, so
		// callers test its length.
		if ("1".equals(oftenUse.getPremiumstate())) {
			if (card == null || card.length() == 0) {
				return "乘车人身份证号码不能为空!";
			}
		}

		for (int i = 0; i < CoachAppState.passengers.size(); i++) {
			OftenUse use = CoachAppState.passengers.get(i);

			if ("1".equals(oftenUse.getPremiumstate())
					&& "1".equals(use.getPremiumstate())) {

				if (use.getCardid() != null && use.getCardid().length() > 0) {

					if (StringUtils.isEquals(use.getCardid().toUpperCase(),
							card.toUpperCase())) {

						if (!StringUtils.isEquals(use.getId(), oftenUse.getId())) {

							return "乘车人身份证号码不能重复!";
						}

					}
				}
			}

		}

		return "";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 加载乘车人
	public void loadPassengers(final com.ta.f.a.a_2 preferenceHandle) {
		// Uses its own PassengerServer rather than the server field, and delivers results to an
		// AppendRiderPassengersHandler built on this activity.
		PassengerServer server = new PassengerServer();
		String vip = preferenceHandle.a(VipUser.class).getUserid();
		server.queryPassengers(vip, "1", "100",
				new AppendRiderPassengersHandler(this));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			baoxian = "1";
		} else {
			baoxian = "0";
		}

	}

}
