/*
 * Shows a form for adding a new passenger or editing a saved one, with name, ID document type and
 * number, phone, passport region and expiry date; the "stautename" intent extra selects the "add"
 * or "update" mode. initPage builds the layout and services, then fills the form from the intent;
 * clicks go through setListenerAction to submit, to pick a card type or region in activities
 * started for a result, or to open the expiry dialog. Submitting runs checkInput first, which
 * stores name, card and phone in fields that addPassenger and updatePassenger then read. A
 * logged-in add is sent through PassengerServer and, on success, the saved list is reloaded into
 * PassengerCache; a logged-out add is given a local id and posted straight to the same success
 * callback. A successful update replaces the edited entry in the PassengerCache lists chosen by
 * the caller tag.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.OftenUseUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.tool.ValidateUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ClearEditText;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.view.DeadLineTipDialog;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseChange;
import cn.ralledor.phone.specialline.data.PassengerCache;
import cn.ralledor.phone.user.bean.Passportcountry;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.ChoiceCardTypeActivity;
import cn.ralledor.phone.user.ui.ChoiceRegionAcitivity;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

public class AddPassengerActivity extends BaseTranslucentActivity {
	
	private PassengerServer passengerServer;
	private ClearEditText et_card_num;
	private ClearEditText et_phone;
	private ClearEditText et_name;
	/**
	 * Caller tag taken from the "classname" extra; updataHandler compares it with "OrderFill",
	 * "TortaVik" and "PassengerEditor" to decide which PassengerCache list gets patched.
	 */
	private String prevClassName=null;
	/**
	 * Mode from the "stautename" extra; any value other than "add" or "update" leaves the title as
	 * set, and submitting then does nothing.
	 */
	private String stautename="";
	/**
	 * Passenger being edited and its index in the caller's list; both are set only in update mode,
	 * and the position falls back to -1 when the extra is absent.
	 */
	private OftenUse oftenUseUpdate;
	private int updatepositon;
	private AppConfig config;
	/**
	 * Progress dialog tied to passengerServer, shown and dismissed by every request callback
	 * below.
	 */
	ProgressDialog dialog=null;
	
	/**证件类型*/
	private TextView  tv_cardtype;
	/**旅行证地区*/
	private TextView  tv_region;
	@TAInject
	private LinearLayout ll_changetype;
	@TAInject
	private Button btn_commint_passenger;
	@TAInject
	private View ll_changeregion;
	private View vline_changeregion;
	/**选择证件类型*/
	private static final int CODE_TYPE_CHOICE = 102;
	/**选择旅行证地区*/
	private static final int CODE_REGION_CHOICE = 103;
	/**当前证件类型--默认是身份证*/
	private String currentType="1";
	/**旅行证地区*/
	private Passportcountry passportcountry = OftenUse.getDefaultPassportcountry();
	/**姓名前提示*/
	private TextView tv_namefront;
	/**有效期布局*/
	@TAInject
	private LinearLayout ll_deadline;
	/**有效期*/
	private TextView tv_deadline;
	/**有效期布局分割线*/
	private View view_deadline;
	
	/**
	 * Filled by checkInput and read by addPassenger and updatePassenger, so they hold valid values
	 * only after checkInput returns true.
	 */
	private String name;
	private String card;
	private String phone;
	
	@Override
	public void initPage(Bundle savedInstanceState) {
		setContentView(R.layout.addpassenger);
		setTitleBar("添加乘车人", R.drawable.back, 0);
		initServices();
		initData();
	}

	@Override
	public void setListenerAction(View v) {
		// Each branch handles one clickable view; ids with no case are ignored.
		switch (v.getId()) {
		case R.id.btn_commint_passenger://提交乘车人信息
			submitPassenger();
			break;
		case R.id.ll_changeregion://修改证件地区
			Intent intent=new Intent(mContext, ChoiceRegionAcitivity.class);
			// The current region is sent as JSON so the chooser can mark it; the extra is left out
			// when no region is set.
			if(passportcountry!=null){
				intent.putExtra("countryname", JsonUtils.toJson(passportcountry));
			}
			startActivityForResult(intent, CODE_REGION_CHOICE);
			break;
		case R.id.ll_changetype://修改证件类型
			Intent intentType=new Intent(this,ChoiceCardTypeActivity.class)
			.putExtra("currentType", currentType);
			//编辑乘车人情况
			if("update".equals(stautename)){
				// In edit mode the chooser is limited to CoachConfig.supportCardTypes; in add mode
				// no limit is passed.
				intentType.putExtra("supportTypes", CoachConfig.supportCardTypes);
			}
			startActivityForResult(intentType,CODE_TYPE_CHOICE);
			overridePendingTransition(R.anim.fragment_fade_in, R.anim.fragment_fade_out);
			break;
		case R.id.ll_deadline://选择有效期
			showDeadLineDialog();
			break;
		}	
	}
	
	/**有效期对话框*/
	private DeadLineTipDialog deadLineTipDialog;
	/**
	 * Reuses one dialog instance and seeds it with the shown date, or "" when none is shown. The
	 * click listener is set again on each call, and a confirmed date is written to tv_deadline,
	 * where add and update read it as the expiry time.
	 */
	private void showDeadLineDialog() {
		String showdate = tv_deadline.getText().toString();
		if(deadLineTipDialog==null){
			deadLineTipDialog = new DeadLineTipDialog();
		}
		if(StringUtils.isNotEmpty(showdate)){
			deadLineTipDialog.setDeadLine(showdate);
		} else {
			deadLineTipDialog.setDeadLine("");
		}
		deadLineTipDialog.show(getSupportFragmentManager(), "");
		deadLineTipDialog.setClick(new DeadLineTipDialog.Click() {
			@Override
			public void confirmClick(String deadLine) {
				tv_deadline.setText(deadLine);
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initServices() {
		passengerServer=new PassengerServer();
		dialog=new ProgressDialog(this, passengerServer);
	}

	private void initData() {
		Intent intent=this.getIntent();
		// getExtras() must be non-null here, so the starting intent has to carry extras or this
		// line throws a NullPointerException.
		prevClassName=intent.getExtras().getString("classname");
		stautename=intent.getExtras().getString("stautename");
		
		if("add".equals(stautename)){
			tv_title.setText("添加乘车人");
		}
		if("update".equals(stautename)){
			tv_title.setText("修改乘车人");
			// Copies the saved passenger's card number, phone, name, card type and region into the
			// form; the focus requests run in order, and the last one in this method moves focus
			// to tv_cardtype.
			updatepositon=intent.getIntExtra("position", -1);
			oftenUseUpdate=(OftenUse) intent.getSerializableExtra("oftenuse");
			
			et_card_num.setText(StringUtils.nullToEmpty(oftenUseUpdate.getCardid()));
			et_card_num.requestFocus();
			
			et_phone.setText(StringUtils.nullToEmpty(oftenUseUpdate.getMobile()));
			et_phone.requestFocus();
			
			et_name.setText(StringUtils.nullToEmpty(oftenUseUpdate.getName()));
			et_name.requestFocus();
			//证件类型和地区
			currentType = oftenUseUpdate.getCardtype();
			// The region fields are copied whatever the card type, but updateRegionView shows them
			// only for type "5".
			passportcountry.code = oftenUseUpdate.getPassportcountry();
			passportcountry.name = oftenUseUpdate.getPassportcountryname();
		}
		if("add".equals(stautename)){
			tv_title.setText("添加乘车人");
			if (config == null) {
				config = MyApplication.getAppConfig();
			}
		}
		
		// Refreshes the labels and optional rows now that currentType is final for this screen.
		updateCardTypeView();
		updateRegionView();
		tv_cardtype.requestFocus();
	}
	
	/**提交乘车人信息*/
	private void submitPassenger() {
		// Hides the keyboard before either branch runs, even if validation then fails.
		hideSoftInput();
		if("add".equals(stautename)){
			addPassenger();
		}
		if("update".equals(stautename)){
			updatePassenger();
		}
	}
	
	/**添加乘车人*/
	private void addPassenger() {
		if(!checkInput()) return;
		OftenUse oftenuse=new OftenUse();
		oftenuse.setCardid(card);
		oftenuse.setName(name);
		oftenuse.setMobile(phone);
		oftenuse.setCardtype(currentType);
		// The expiry date is read from tv_deadline even when the deadline row is hidden.
		oftenuse.setExpirattime(StringUtils.nullToEmpty(tv_deadline.getText().toString()));
		// Region code and name are attached only for card type "5".
		if("5".equals(currentType)){
			oftenuse.setPassportcountry(passportcountry.code);
			oftenuse.setPassportcountryname(passportcountry.name);
		}
		
			//发HttpRequest
			if(CoachConfig.isLogin){
				if (config == null) {
					config = MyApplication.getAppConfig();
				}
				// A logged-in add is tied to the stored VipUser id and sent to the server, and
				// addHandler receives the reply.
				oftenuse.setVipid(config.getConfig(VipUser.class).getUserid());
				passengerServer.addPassenger(oftenuse,addHandler);
			}else{
				//重新构造一个乘车人的ID
				oftenuse.setVipid("0");
				// A logged-out add gets vipid "0" and an id made from the current time in
				// milliseconds, for example 1700000000000 becomes "1700000000000".
				oftenuse.setId(System.currentTimeMillis()+"");
				
				Message msg = Message.obtain();
				// Marking the message with ResultHandler.success sends it through addHandler's
				// success path as if the server had accepted it.
				msg.what = ResultHandler.success;
				msg.obj = oftenuse;
				addHandler.sendMessage(msg);
			}
	}
	
	/**
	 * Checks the fields in order (name, then card, then phone) and stops at the first failure with
	 * a toast. For example, the English name "Li" has 2 characters, fails the 4 to 30 range and
	 * returns false before the card is checked.
	 */
	private boolean checkInput() {
		name = et_name.getText().toString();
		card = et_card_num.getText().toString();
		phone = et_phone.getText().toString();
		
		if (TextUtils.isEmpty(name)) {
			MyApplication.showToast("请输入姓名");
			et_phone.requestFocus();
			return false;
		}
		if(ValidateUtils.containsSpace(name)){
			MyApplication.showToast("姓名不可以包含空格,请重新填写");
			et_phone.setFocusable(true);
			return false;
		}
		if(ValidateUtils.containsDigit(name)){
			MyApplication.showToast("姓名不可以包含数字,请重新填写");
			et_phone.setFocusable(true);
			return false;
		}
		if(ValidateUtils.isEnglish(name)){
			if(name.length()<4||name.length()>30){
				MyApplication.showToast("英文姓名4~30个英文");
				et_phone.requestFocus();
				return false;
			}
		} 
		// The English and Chinese length rules apply only when the matching ValidateUtils check
		// recognises the name.
		if(ValidateUtils.isChinese(name)){
			if(name.length()<2||name.length()>15){
				MyApplication.showToast("中文姓名2~15个汉字");
				et_phone.requestFocus();
				return false;
			}
		}
		if (TextUtils.isEmpty(card)) {
			MyApplication.showToast("请输入证件号码");
			et_card_num.requestFocus();
			return false;
		}
		if(ValidateUtils.containsSpace(card)){
			MyApplication.showToast("证件号码不可以包含空格,请重新填写");
			et_card_num.setFocusable(true);
			return false;
		}
		if (TextUtils.isEmpty(phone)) {
			MyApplication.showToast("请输入手机号");
			et_name.requestFocus();
			return false;
		}
		if (ValidateUtils.containsSpace(phone)) {
			MyApplication.showToast("手机号不可以包含空格,请重新填写");
			et_name.setFocusable(true);
			return false;
		}
		// A phone number passes only if it is non-empty, has no spaces and satisfies
		// ValidateUtils.isMobile.
		if (!ValidateUtils.isMobile(phone)) {
			MyApplication.showToast("手机格式不正确");
			et_name.requestFocus();
			return false;
		}
		return true;
	}

	@SuppressLint("HandlerLeak")
	private final RequestCallback<OftenUse> addHandler = new RequestCallback<OftenUse>() {
		@Override
		protected void handleSuccessMessage(OftenUse OftenUse) {
			MyApplication.showToast("保存成功");
			if ("add".equals(stautename)) {
				loadOftenUses();
			} else {
				finish();
			}
		}
		
		@Override
		protected void handleFailMessage(String msg) {
			MyApplication.showToast(msg);
		}
		@Override
		protected void dialogDissmiss(String name) {
			// Any exception from dismiss is caught so the callback can still complete.
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		protected void dialogShow(String name) {
			dialog.show();
		}

		@Override
		protected void mHandleMessage(Message message) {
		}
	};
	@SuppressLint("HandlerLeak")
	private final RequestCallback<String> updataHandler = new RequestCallback<String>() {
		@Override
		protected void handleSuccessMessage(String efficient) {
			if("OrderFill".equals(prevClassName)){
				PassengerCache.selectedPassengers.remove(updatepositon);
				PassengerCache.selectedPassengers.add(updatepositon,oftenUseUpdate);
			}
			
			if("TortaVik".equals(prevClassName)){
				PassengerCache.selectedPassengers.remove(updatepositon);
				PassengerCache.selectedPassengers.add(updatepositon,oftenUseUpdate);
			}
			
			if("PassengerEditor".equals(prevClassName)){
				PassengerCache.oftenUses.remove(updatepositon);
				PassengerCache.oftenUses.add(updatepositon,oftenUseUpdate);
				// After the saved list is patched, the first selected passenger with the same id
				// is swapped too; a null selected id is treated as "" for the comparison.
				for (int i = 0; i < PassengerCache.selectedPassengers.size(); i++) {
					if(StringUtils.nullToEmpty(PassengerCache.selectedPassengers.get(i).getId()).equals(PassengerCache.oftenUses.get(updatepositon).getId())){
						PassengerCache.selectedPassengers.remove(i);
						PassengerCache.selectedPassengers.add(i,oftenUseUpdate);
						break;
					}
				}
			}
			finish();
		}
		
		@Override
		protected void handleFailMessage(String msg) {
			MyApplication.showToast(msg);
		}
		@Override
		protected void dialogDissmiss(String name) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		protected void dialogShow(String name) {
			dialog.show();
		}
		@Override
		protected void mHandleMessage(Message message) {
		}
	};

	/**更新乘车人的资料*/
	private void updatePassenger() {
		if(!checkInput()) return;
		oftenUseUpdate.setCardid(card);
		oftenUseUpdate.setName(name);
		oftenUseUpdate.setMobile(phone);
		oftenUseUpdate.setCardtype(currentType);
		oftenUseUpdate.setExpirattime(StringUtils.nullToEmpty(tv_deadline.getText().toString()));
		if("5".equals(currentType)){
			oftenUseUpdate.setPassportcountry(passportcountry.code);
			oftenUseUpdate.setPassportcountryname(passportcountry.name);
		}
		// A logged-out update sends nothing, so the screen stays open with the edited values in
		// oftenUseUpdate.
		if(CoachConfig.isLogin){
			String userid=MyApplication.getAppConfig().getConfig(VipUser.class).getUserid();
			oftenUseUpdate.setVipid(userid);
			passengerServer.updatePassenger(oftenUseUpdate,updataHandler);
		}
	}

	/**隐藏输入法*/
	private void hideSoftInput(){
		// Hides the keyboard for the window of each of the three input fields.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_card_num.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
	}
	@SuppressLint("HandlerLeak")
	private void loadOftenUses(){
		if(config==null){
			config=MyApplication.getAppConfig();
		}
		// Queries the user's saved passengers, passing "1" and "100" as given, and finishes the
		// screen once the list is stored.
		passengerServer.queryPassengers(config.getConfig(VipUser.class).getUserid(), "1", "100", new RequestCallback<OftenUseChange>() {
			@Override
			protected void dialogShow(String name) {
				dialog.show();
			}
			
			@Override
			protected void dialogDissmiss(String name) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void handleSuccessMessage(OftenUseChange OftenUseChange) {
				List<OftenUse> storelist = new ArrayList<OftenUse>();
				storelist.clear();
				// The response list is converted with OftenUseUtils.convertList, then the cache
				// list is cleared and refilled in place with the result.
				PassengerCache.oftenUses = OftenUseChange.getOftenUses();
				storelist = OftenUseUtils.convertList((ArrayList<OftenUse>) PassengerCache.oftenUses);
				PassengerCache.oftenUses.clear();
				PassengerCache.oftenUses.addAll(storelist);
				finish();
			}
			
			// On failure only the dialog is dismissed, and the screen stays open.
			@Override
			protected void handleFailMessage(String data) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			protected void mHandleMessage(Message message) {
			}
		});
	}
	
	/**
	 * 处理证件类型和旅行证地区的选择结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled choices and results without data leave the form unchanged.
		if(resultCode!=RESULT_OK){
			return;
		}
		if(data==null) return;
		if(CODE_TYPE_CHOICE==requestCode){//选择证件类型
			String type=data.getStringExtra("currentType");
			// Picking a different card type clears the typed number; choosing the same type keeps
			// it.
			if(!currentType.equals(type)){
				et_card_num.setText(null);
			}
			currentType=type;
			updateCardTypeView();
			updateRegionView();
		}
		if(CODE_REGION_CHOICE==requestCode){//选择旅行证的可用地区
			String jsondata=StringUtils.nullToEmpty(data.getStringExtra("setjsdata"));
			// The chosen region replaces the current one and the region row is redrawn.
			passportcountry = JsonUtils.fromJson(jsondata, Passportcountry.class);
			updateRegionView();
		}
	}
	/**
	 * 根据当前证件类型更新界面
	 */
	private void updateCardTypeView() {
		// Starts with the deadline row hidden, and only type "9" shows it again. Any type not
		// listed, including the default "1", gets the sfzcard label.
		ll_deadline.setVisibility(View.GONE);
		view_deadline.setVisibility(View.GONE);
		String cardType=getResources().
				getString(R.string.user_cardtype_sfzcard);
		if("5".equals(currentType)){
			cardType = getResources().
					getString(R.string.user_cardtype_hzcard);
			tv_namefront.setText(getResources().getString(R.string.user_passengeradd_name_front4));
		}else if("6".equals(currentType)){
			cardType = getResources().
					getString(R.string.user_cardtype_gatcard);
			tv_namefront.setText(getResources().getString(R.string.user_passengeradd_name_front));
		}else if("7".equals(currentType)){
			cardType = getResources().
					getString(R.string.user_cardtype_hxzcard);
			tv_namefront.setText(getResources().getString(R.string.user_passengeradd_name_front));
		}else if("8".equals(currentType)){
			cardType = getResources().
					getString(R.string.user_cardtype_twcard);
			tv_namefront.setText(getResources().getString(R.string.user_passengeradd_name_zfront));
		}else if("9".equals(currentType)){
			ll_deadline.setVisibility(View.VISIBLE);
			view_deadline.setVisibility(View.VISIBLE);
			// When editing a type "9" passenger, the saved expiry string pre-fills the date if it
			// is not empty.
			if(oftenUseUpdate!=null && StringUtils.isNotEmpty(oftenUseUpdate.getExpirattimestr())){
				tv_deadline.setText(StringUtils.nullToEmpty(oftenUseUpdate.getExpirattimestr()));
			}
			cardType = getResources().
					getString(R.string.user_cardtype_foreigncard);
			tv_namefront.setText(getResources().getString(R.string.user_passengeradd_name_front4));
		}else{
			tv_namefront.setText(getResources().getString(R.string.user_passengeradd_name_front));
		}
		tv_cardtype.setText(cardType);
	}

	/**
	 * 显示临时证件可用地区
	 */
	private void updateRegionView(){
		// The region row and its divider show only for card type "5", the same type for which add
		// and update save the region.
		if("5".equals(currentType)){
			tv_region.setText(passportcountry.getShowName());
			ll_changeregion.setVisibility(View.VISIBLE);
			vline_changeregion.setVisibility(View.VISIBLE);
		}else{
			ll_changeregion.setVisibility(View.GONE);
			vline_changeregion.setVisibility(View.GONE);
		}
	}
}
