/*
 * Screen for adding a new passenger or editing an existing one. setUpView takes an OftenUse from
 * the host BaseTranslucentActivity when it supplies one (edit mode), or creates a blank one (add
 * mode), then fills the fields and syncs the labels. Card type and passport region are chosen in
 * child activities whose results come back through onActivityResultNestedCompat and update
 * currentType or passportcountry. Confirm validates the input and writes it into the shared
 * oftenUse. It then calls PassengerApi with a ResultHandler when a client token exists, or posts a
 * local message for guests, and results return to the host through setMessage2.
 */
package cn.ralledor.phone.user.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ClearEditText;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.DeadLineTipDialog;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.user.bean.Passportcountry;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.ChoiceCardTypeActivity;
import cn.ralledor.phone.user.ui.ChoiceRegionAcitivity;

import com.ta.TaInject;

import account.PassengerApi;
import app.misc.ValidationUtil;
import session.SessionStore;

/**
 * 添加或修改乘车人的fragment
 */
public class PassengerEditFragment extends BaseFragment implements View.OnFocusChangeListener {

	/**
	 * Page modes held in currentPageType; UPDATE_PASSENGER is also the code passed to setMessage2
	 * after an add and the base of the guest message's what value (1 + 2 = 3).
	 */
	public static final int ADD_PASSENGER = 0;
	public static final int UPDATE_PASSENGER = 1;
	private PassengerApi server;
	/**
	 * Card-type code as a string, "1" by default; "5" adds the region row and "9" adds the
	 * deadline row.
	 */
	private String currentType = "1";

	/**
	 * Region used only when the card type is "5"; edit mode overwrites its code and name from the
	 * passenger.
	 */
	private Passportcountry passportcountry = OftenUse.getDefaultPassportcountry();

	private static final int CODE_TYPE_CHOICE = 102;
	private static final int CODE_REGION_CHOICE = 103;
	/**
	 * Ticket type code: "1" for adult, "3" for child; refreshTicketType and ticketTypeSelect keep
	 * it in step with the radio group.
	 */
	private String currentTicketType = "1";

	private OftenUse oftenUse;
	private int currentPageType = ADD_PASSENGER;

	@TaInject
	private Button btn_confirm;
	@TaInject
	private LinearLayout ll_deadline;
	private View view_deadline;
	@TaInject
	private View ll_changeregion;

	private VipUser user;
	@TaInject
	private View ll_voucher_type;
	private TextView tv_deadline;

	private LinearLayout ll1;
	private RadioButton rb_adult, rb_child;
	private ClearEditText et_name, et_phone, et_card_number;
	private TextView tv_card_type;
	private TextView tv_namefront;
	private TextView tv_region;
	private View vline_changeregion;
	private RadioGroup rg_ticket_type;
	/**
	 * While true, the first deletion in the matching prefilled field wipes the whole field (see
	 * the input filters in setUpView); edit mode starts them true, add mode starts them false.
	 */
	private boolean isdestIdnum = true, isdestPhone = true;
	private ProgressDialog dialog;
	private DeadLineTipDialog deadLineTipDialog;


	/**
	 * 处理更新乘车人的回调
	 */
	@SuppressLint("HandlerLeak")
	private final ResultHandler<String> updataHandler = new ResultHandler<String>() {

		@Override
		protected void handleSuccessMessage(String passenger) {
			// On a successful update the host gets the locally edited oftenUse with code 2, not
			// the server's string.
			if (mActivity instanceof BaseTranslucentActivity) {
				mActivity.setMessage2(oftenUse, 2);//点击修改后传回的oftenUse
			}
		}

		@Override
		protected void handleFailMessage(String result) {
			// Failure text is only shown through MyApplication.reportEvent; the form stays as it
			// was.
			MyApplication.reportEvent(result);
		}

		@Override
		protected void dialogShow(String en) {
			dialog.show();
		}

		@Override
		protected void dialogDissmiss(String en) {
			// Dismiss errors are caught and printed so a failing dismiss cannot escape the
			// callback.
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * 添加乘车人的回调
	 */
	@SuppressLint("HandlerLeak")
	private final ResultHandler<String> addHandler = new ResultHandler<String>() {
		@Override
		protected void handleSuccessMessage(String passenger) {
			// On a successful add the host gets the server's returned string with code 1, so a
			// later passenger picker can select that entry.
			if (mActivity instanceof BaseTranslucentActivity) {
				mActivity.setMessage2(passenger, UPDATE_PASSENGER);//添加成功后回调的passengerid,用于在选乘车人时传回指定用户
			}
		}

		@Override
		protected void handleFailMessage(String result) {
			MyApplication.reportEvent(result);
		}

		@Override
		protected void dialogShow(String en) {
			dialog.show();
		}

		@Override
		protected void dialogDissmiss(String en) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * 初始化监听
	 */
	private void initEvents() {

		// Registered before setUpView calls refreshTicketType, so its check() call also runs
		// ticketTypeSelect and writes the ticket type back into oftenUse; oftenUse must already be
		// set by then.
		rg_ticket_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton) group.findViewById(checkedId);
				ticketTypeSelect(checkedId);
			}
		});
	}

	/**
	 * Returns "" when StringUtils.isEmpty reports the value empty, otherwise the value itself, so
	 * setText and length() below get a usable string.
	 */
	private String isNull(String s) {
		return StringUtils.isEmpty(s) ? "" : s;
	}

	private void refreshRegion() {
		// The region row and its divider line show only for card type "5", with the label taken
		// from the current passportcountry.
		if ("5".equals(currentType)) {
			tv_region.setText(passportcountry.getShowName());
			ll_changeregion.setVisibility(View.VISIBLE);
			vline_changeregion.setVisibility(View.VISIBLE);
		} else {
			ll_changeregion.setVisibility(View.GONE);
			vline_changeregion.setVisibility(View.GONE);
		}
	}

	private void refreshTicketType() {
		// Any ticket type other than "3", including a blank one from a new passenger, checks the
		// adult button.
		currentTicketType = oftenUse.getTickettype();
		if ("3".equals(currentTicketType)) {
			rg_ticket_type.check(R.id.rb_child);
		} else {
			rg_ticket_type.check(R.id.rb_adult);
		}
	}

	private void refreshType() {
		// The deadline row is hidden first so that switching from type "9" to any other type hides
		// it again; codes outside 5 to 9 keep the namefrontidcard label.
		ll_deadline.setVisibility(View.GONE);
		view_deadline.setVisibility(View.GONE);
		String name = getResources().getString(R.string.namefrontidcard);
		if ("5".equals(currentType)) {
			name = getResources().getString(R.string.namefrontpassport);
		} else if ("6".equals(currentType)) {
			name = getResources().getString(R.string.namefrontmacaupass);
		} else if ("7".equals(currentType)) {
			name = getResources().getString(R.string.namefronttaiwanpass);
		} else if ("8".equals(currentType)) {
			name = getResources().getString(R.string.namefronthongkongpass);
		} else if ("9".equals(currentType)) {
			ll_deadline.setVisibility(View.VISIBLE);
			view_deadline.setVisibility(View.VISIBLE);
			name = getResources().getString(R.string.namefrontllg);
		}
		tv_card_type.setText(name);
	}

	private void showDeadLineDialog() {
		String s = tv_deadline.getText().toString();
		// Created lazily and reused across calls; it opens preloaded with the current deadline
		// text, or "" when none is set.
		if (null == deadLineTipDialog) {
			deadLineTipDialog = new DeadLineTipDialog();
		}
		if (StringUtils.isNotEmpty(s)) {
			deadLineTipDialog.setDeadLine(s);
		} else {
			deadLineTipDialog.setDeadLine("");
		}
		deadLineTipDialog.show(getFragmentManager(), "");
		// The confirmed value only lands in tv_deadline; add and update copy it into oftenUse only
		// for card type "9".
		deadLineTipDialog.setClick(new DeadLineTipDialog.Click() {
			@Override
			public void confirmClick(String s) {
				tv_deadline.setText(s);
			}
		});
	}


	/**
	 * Unknown ids leave currentTicketType unchanged, but its current value is still written into
	 * oftenUse.
	 */
	private void ticketTypeSelect(int checkedId) {
		switch (checkedId) {
			case R.id.rb_adult:
				currentTicketType = "1";
				break;
			case R.id.rb_child:
				currentTicketType = "3";
				break;
			default:
				break;
		}
		oftenUse.setTickettype(currentTicketType);
	}

	public void addPassenger(String name, String idnum, String num) {
		// Mutates the same oftenUse instance the fragment holds, so repeated confirms overwrite
		// one object.
		oftenUse.setIdnum(idnum);
		oftenUse.setName(name);
		oftenUse.setPhonenum(num);
		oftenUse.setCardtype(currentType);
		if ("5".equals(currentType)) {
			oftenUse.setPassportcountry(passportcountry.code);
			oftenUse.setPassportcountryname(passportcountry.name);
		}
		if ("9".equals(currentType)) {
			oftenUse.setExpirattime(tv_deadline.getText().toString());
		}

		// With a client token the passenger is tied to the session user's id and sent to the
		// server; the reply comes back through addHandler.
		if (SessionStore.getInstance().hasClientToken()) {// 判断是否是游客
			oftenUse.setVipid(user.getUserid());
			server.addPassenger(oftenUse, addHandler);
		} else {//游客时
			// Guests skip the server: the passenger gets vipid "0" and an id from the current time
			// in milliseconds, and a message with what = 3 carrying oftenUse is posted straight to
			// addHandler.
			oftenUse.setVipid("0");
			oftenUse.setId(System.currentTimeMillis() + "");
			Message msg = Message.obtain();
			msg.what = UPDATE_PASSENGER + 2;
			msg.obj = oftenUse;
			addHandler.sendMessage(msg);
		}
	}

	public void hidenKeyBoader() {
		// Needs a view in the activity to hold focus, since the window token is taken from
		// getCurrentFocus().
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		// 得到InputMethodManager的实例
		imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		// 关闭软键盘

	}

	@Override
	public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
		super.onActivityResultNestedCompat(requestCode, resultCode, data);
		// Cancelled or empty results change nothing.
		if (resultCode != Activity.RESULT_OK) {
			return;
		} else if (data == null) {
			return;
		}
		if (CODE_TYPE_CHOICE == requestCode) {
			String cardtype = data.getStringExtra("currentType");
			// On a card-type change the flag is cleared first, so the card-number filter does not
			// treat this programmatic clear as the user's first deletion.
			if (!currentType.equals(cardtype)) {
				isdestIdnum = false; // 标识不清空卡号
				et_card_number.setText(null);// 清空证件号
			}
			currentType = cardtype;
			refreshType();
			refreshRegion();
		}
		if (CODE_REGION_CHOICE == requestCode) {
			// The region arrives as an encoded JSON string, which is decoded and then parsed into
			// a new Passportcountry that replaces the old one.
			String countryName = data.getStringExtra("setjsdata");
			countryName = StringUtils.decode(countryName);
			passportcountry = JsonUtils.fromJson(countryName, Passportcountry.class);
			refreshRegion();
		}
	}

	private long last_time = 0;

	@Override
	public void onClick(View v) {
		// Clicks less than 400 ms after the previous one are dropped, and dropped clicks still
		// reset last_time; clicks at 0, 300 and 650 ms run only the first, because 650 is only 350
		// ms after 300.
		long cur_time = System.currentTimeMillis();
		if ((cur_time - last_time) < 400) {
			last_time = cur_time;
			return;
		}
		last_time = cur_time;
		switch (v.getId()) {
			case R.id.btn_confirm:// 确认添加和修改
				String name = et_name.getText().toString();
				String idnum = et_card_number.getText().toString();
				String num = et_phone.getText().toString();
				// Checks run in order (name, card number, spaces in the card number, phone, phone
				// length); the first failure reports a message and stops the confirm.
				if (TextUtils.isEmpty(name)) {
					MyApplication.reportEvent("请输入姓名");
					et_name.requestFocus();
					break;
				} else if (TextUtils.isEmpty(idnum)) {
					MyApplication.reportEvent("请输入证件号码");
					et_card_number.requestFocus();
					break;
				} else if (ValidationUtil.containsSpace(idnum)) {
					MyApplication.reportEvent("证件号码不可以包含空格,请重新填写");
					et_card_number.setFocusable(true);
					break;
				} else if (TextUtils.isEmpty(num)) {
					MyApplication.reportEvent("请输入手机号");
					et_phone.requestFocus();
					break;
				} else if (num.length() < 11) {
					MyApplication.reportEvent("请输入正确的手机号");
					et_phone.requestFocus();
					break;
				}

				// The mode was fixed in setUpView by whether the host passed an existing
				// passenger.
				if (currentPageType == ADD_PASSENGER) {// 添加乘车人

					addPassenger(name, idnum, num);
					hidenKeyBoader();
				} else { // 修改乘车人
					updatePassenger(name, idnum, num);
					hidenKeyBoader();

				}
				break;
			case R.id.ll_changeregion:// 地区
				Intent regionIntent = new Intent(mActivity, ChoiceRegionAcitivity.class);
				// The current region is sent as JSON so the picker can start from it.
				if (null != passportcountry) {
					regionIntent.putExtra("countryname", JsonUtils.toJson(passportcountry));
				}
				startActivityForResult(regionIntent, CODE_REGION_CHOICE);
				break;
			case R.id.ll_voucher_type:// 证件类型
				Intent intent = new Intent(mActivity, ChoiceCardTypeActivity.class);
				intent.putExtra("currentType", currentType);
				startActivityForResult(intent, CODE_TYPE_CHOICE);

				// Called right after starting the picker so the picker opens with the popwindow
				// animations.
				mActivity.overridePendingTransition(R.anim.popwindow_anim_in, R.anim.popwindow_anim_out);
				break;
			case R.id.ll_deadline:// 证件号码有效期
				showDeadLineDialog();
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// While a view with this listener has focus, ll1 collapses to 0×0; when focus leaves,
			// it returns to full width and content height.
			ll1.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		} else {
			ll1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	protected int setLayoutResourceID() {
		return R.layout.fragment_passengeredit;
	}

	@Override
	protected void setUpView() {
		// The progress dialog is built with the PassengerApi instance, so the server must exist
		// before it.
		initEvents();
		server = new PassengerApi();
		dialog = new ProgressDialog(mActivity, server);
		Object data = null;
		if (mActivity instanceof BaseTranslucentActivity) {
			data = mActivity.getMessage();
		}
		if (null != data) {
			// Edit mode: the host's object is cast to OftenUse, so the host must pass that type.
			isdestIdnum = isdestPhone = true;
			oftenUse = (OftenUse) data;
			String namestr = isNull(oftenUse.getName());
			et_name.requestFocus();
			et_name.setText(namestr);
			et_name.setSelection(namestr.length());

			String num = isNull(oftenUse.getPhonenum());
			et_phone.setText(num);
			et_phone.setOtherClickListener(new ClearEditText.OtherClickListener() {

				@Override
				public void handleOtherListener() {
					isdestPhone = false;
				}
			});

			// The first deletion in a prefilled phone field clears the whole number at once, then
			// normal editing applies; the flag also clears when ClearEditText fires its
			// other-click callback.
			et_phone.setFilters(new InputFilter[]{new InputFilter() {

				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					if (isdestPhone && source.length() == 0 && dest.length() > 0 && dstart <= dend) {
						// 删除手机号码
						isdestPhone = false;
						et_phone.setText("");
						return "";
					}
					return source;
				}
			}
			});
			String idnum = oftenUse.getIdnum();
			et_card_number.setText(isNull(idnum));
			et_card_number.setOtherClickListener(new ClearEditText.OtherClickListener() {

				@Override
				public void handleOtherListener() {
					isdestIdnum = false;
				}
			});
			et_card_number.setFilters(new InputFilter[]{new InputFilter() {

				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					// Same one-shot clear for the prefilled card number.
					if (isdestIdnum && source.length() == 0 && dest.length() > 0 && dstart <= dend) {
						isdestIdnum = false;
						et_card_number.setText("");
						return "";
					}
					return source;
				}
			}
			});
			// The card type and deadline come from the stored passenger; the region code and name
			// are written into the existing passportcountry object rather than replacing it.
			currentPageType = UPDATE_PASSENGER;
			currentType = oftenUse.getCardtype();
			tv_deadline.setText(oftenUse.getExpirattimestr());
			passportcountry.code = oftenUse.getPassportcountry();
			passportcountry.name = oftenUse.getPassportcountryname();
		} else {
			// Add mode: a fresh passenger defaulting to adult, with no one-shot clearing.
			isdestIdnum = isdestPhone = false;
			oftenUse = new OftenUse();
			oftenUse.setTickettype("1");
			currentPageType = ADD_PASSENGER;
		}
		// Read every time, but used only when a client token exists at confirm time.
		user = SessionStore.getInstance().getVipUser();

		// Sets the ticket radio, the card-type label with the deadline row, and then the region
		// row from the state chosen above.
		refreshTicketType();
		refreshType();
		refreshRegion();
		tv_card_type.requestFocus();
	}

	public void updatePassenger(String name, String idnum, String num) {
		// Fills oftenUse the same way addPassenger does, including the type "5" region and the
		// type "9" deadline.
		oftenUse.setIdnum(idnum);
		oftenUse.setName(name);
		oftenUse.setPhonenum(num);
		oftenUse.setCardtype(currentType);
		if ("5".equals(currentType)) {
			oftenUse.setPassportcountry(passportcountry.code);
			oftenUse.setPassportcountryname(passportcountry.name);
		}
		if ("9".equals(currentType)) {
			oftenUse.setExpirattime(tv_deadline.getText().toString());
		}
		if (SessionStore.getInstance().hasClientToken()) {
			oftenUse.setVipid(user.getUserid());
			server.updatePassenger(oftenUse, updataHandler);
		} else {
			// Guest edits post a message with what = 3 and no object to updataHandler; the edited
			// data stays in oftenUse, which that handler's success path passes to the host.
			Message msg = Message.obtain();
			msg.what = UPDATE_PASSENGER + 2;
			updataHandler.sendMessage(msg);
		}
	}
}
