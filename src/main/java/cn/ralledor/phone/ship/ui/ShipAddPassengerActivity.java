/*
 * Collects a passenger's name, ID number, mobile number, ID type and, for type "5", a country or
 * region, then either creates a new passenger or edits one passed in, depending on the
 * "stautename" extra ("add" or "update"). initActivity builds the server and progress dialog, then
 * loadIntentData fills the form. setListenerAction opens the type and region pickers, whose
 * answers come back through onActivityResult, or it submits. Submit validates the fields, then
 * calls PassengerServer with addHandler or updataHandler. When not logged in, an add is posted to
 * addHandler as a local success message instead. On success the callbacks write into the static
 * lists in PassengerCache and finish the activity.
 */
package cn.ralledor.phone.ship.ui;

import android.annotation.SuppressLint;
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
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseChange;
import cn.ralledor.phone.specialline.data.PassengerCache;
import cn.ralledor.phone.user.bean.Passportcountry;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.ChoiceCardTypeActivity;
import cn.ralledor.phone.user.ui.ChoiceRegionAcitivity;

import com.ta.annotation.TAInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增乘客
 * @类描述：新增乘客
 */
public class ShipAddPassengerActivity extends BaseTranslucentActivity {
	private ClearEditText et_name;//姓名
	private ClearEditText et_card_num;//证件号码
	private ClearEditText et_phone;// 手机
	private TextView tv_cardtype;//证件类型
	@TAInject
	private LinearLayout ll_changetype;// 更换类型
	private TextView tv_namefront;//姓名前面的TEXT
	private TextView tv_region;//国家地区名
	@TAInject
	private View ll_changeregion;//选择区域
	private View vline_changeregion;

	/**
	 * Request codes that onActivityResult uses to tell the two picker answers apart.
	 */
	private static final int CODE_TYPE_CHOICE =102;// 选择证件类型
	private static final int CODE_REGION_CHOICE=103;// 选择国家和地区
	/**
	 * Set from the "classname" extra. The update callback reads it: "OrderFill" and "TortaVik"
	 * edit selectedPassengers, and "PassengerEditor" edits oftenUses.
	 */
	private String prevClassName=null;
	private String stautename="";
	/**
	 * Index of the edited passenger in whichever cache list prevClassName selects. It is read from
	 * the "position" extra, which defaults to -1.
	 */
	private int updatepositon;
	/**
	 * The passenger passed in for editing. updatePassenger changes it in place, and on success
	 * this same object is put into the cache lists.
	 */
	private OftenUse oftenUseUpdate;
	@TAInject
	private Button btn_commint_passenger;
	private AppConfig config;

	/**
	 * name, card and phone are filled by validateInput. addPassenger and updatePassenger read them
	 * only after it returns true.
	 */
	private String name;
	private String card;
	private String phone;
	ProgressDialog dialog=null;

	private PassengerServer passengerServer;
	
	/**
	 * "5" is treated as the type that carries a country or region. "6" and "7" get their own
	 * labels, and any other value shows the default label.
	 */
	private String currentType = "1";// 当前证件类型


	/**
	 * Shown, and copied into the passenger, only while currentType is "5".
	 */
	private Passportcountry passportcountry=OftenUse.getDefaultPassportcountry();//默认国家地区
	
	@Override
	public void initActivity(Bundle savedInstanceState) {
		setTitleBar("添加乘客", R.drawable.back, 0);
		// The layout is set before loadIntentData writes into the form views.
		setContentView(R.layout.shipaddpassenger);
		initData();
		loadIntentData();

	}
	
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.ll_changetype:// 更换证件类型
			Intent intent = new Intent(this, ChoiceCardTypeActivity.class).putExtra("currentType",currentType);
			if("update".equals(stautename)) {
				intent.putExtra("supportTypes", CoachConfig.supportTypes);
			}
			// The chosen type comes back to onActivityResult under CODE_TYPE_CHOICE in the
			// "currentType" extra.
			startActivityForResult(intent, CODE_TYPE_CHOICE);
			overridePendingTransition(R.anim.fragment_fade_in,R.anim.fragment_fade_out);
			break;
		case R.id.btn_commint_passenger://提交
			submit();
			break;
		case R.id.ll_changeregion://选择国家、地区
			Intent skipInte=new Intent(mContext, ChoiceRegionAcitivity.class);
			if(passportcountry!=null){
				// The current country is sent as JSON. The picker's answer comes back as JSON in
				// the "setjsdata" extra.
				skipInte.putExtra("countryname", JsonUtils.toJson(passportcountry));
			}
			startActivityForResult(skipInte,CODE_REGION_CHOICE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void initData() {
		passengerServer=new PassengerServer();
		dialog=new ProgressDialog(ShipAddPassengerActivity.this,passengerServer);
	}
	
	/**
	 * 取得意图传过来的数据
	 */
	private void loadIntentData() {
		Intent intent=getIntent();
		prevClassName=intent.getExtras().getString("classname");
		// Any value other than "add" or "update" leaves the form empty, and submit then does
		// nothing.
		stautename=intent.getExtras().getString("stautename");
		if("add".equals(stautename)){

		}
		if("update".equals(stautename)){
			updatepositon=intent.getIntExtra("position", -1);
			Serializable temp = intent.getSerializableExtra("oftenuse");
			oftenUseUpdate=(OftenUse) temp;//更新乘客
			et_card_num.setText(StringUtils.nullToEmpty(oftenUseUpdate.getCardid()));//证件号码
			et_card_num.requestFocus();
			et_phone.setText(StringUtils.nullToEmpty(oftenUseUpdate.getMobile()));//手机
			et_phone.requestFocus();
			et_name.setText(StringUtils.nullToEmpty(oftenUseUpdate.getName()));//姓名
			et_name.requestFocus();
			// The type and country are loaded before the two views are refreshed below, so the
			// label and region row match the loaded passenger.
			currentType = oftenUseUpdate.getCardtype();
			passportcountry.code=oftenUseUpdate.getPassportcountry();
			passportcountry.name=oftenUseUpdate.getPassportcountryname();
		}
		if("add".equals(stautename)){
			if (config == null) config = MyApplication.getAppConfig();
		}
		updateCardTypeView();
		updateRegionView();
		tv_cardtype.requestFocus();
	}

	/**
	 * 根据状态新增或修改乘客
	 */
	private void submit() {
		hideKeyboard();
		// Both checks use plain equals, so a null stautename submits nothing.
		if("add".equals(stautename)) addPassenger();
		if("update".equals(stautename)) updatePassenger();
	}
	
	private void addPassenger() {
		// validateInput also fills name, card and phone, so it must run before those fields are
		// read.
		if(!validateInput()) {
			return;
		}
		final OftenUse oftenUse = new OftenUse();
		oftenUse.setCardid(card);
		oftenUse.setName(name);
		oftenUse.setMobile(phone);
		oftenUse.setCardtype(currentType);
		/*如果有通行证的处理*/
		if("5".equals(currentType)){
			oftenUse.setPassportcountry(passportcountry.code);
			oftenUse.setPassportcountryname(passportcountry.name);
		}
		
		/*网络服务添加*/
		if(CoachConfig.isLogin) {
			if (config == null) config = MyApplication.getAppConfig();
			VipUser vipUser = config.getConfig(VipUser.class);
			oftenUse.setVipid(vipUser.getUserid());
			passengerServer.addPassenger(oftenUse, addHandler);
		/*本地添加*/
		} else {
			// Offline: the vip id is "0" and the id is the millisecond clock as a string. The
			// message is sent to addHandler so it goes through the same callback as a server
			// reply.
			oftenUse.setVipid("0");
			oftenUse.setId(System.currentTimeMillis()+"");
			Message message = Message.obtain();
			message.what = ResultHandler.success;
			message.obj = oftenUse;
			addHandler.sendMessage(message);

		}

	}
	
	/**输入验证**/
	private boolean validateInput() {
		name = et_name.getText().toString();
		card = et_card_num.getText().toString();
		phone = et_phone.getText().toString();

		// Checks run in order (name, then ID number, then phone). The first failure shows a toast
		// and returns false.
		if (TextUtils.isEmpty(name)) {
			MyApplication.showToast("请输入姓名");
			et_phone.requestFocus();
			return false;
		}
		if (ValidateUtils.containsSpace(name)) {
			MyApplication.showToast("姓名不可以包含空格,请重新填写");
			et_phone.setFocusable(true);
			return false;
		}
		if (ValidateUtils.containsDigit(name)) {
			MyApplication.showToast("姓名不可以包含数字,请重新填写");
			et_phone.setFocusable(true);
			return false;
		}
		//验证英文姓名长度
		if(ValidateUtils.isEnglish(name)){
			if(name.length()<4||name.length()>30){
				MyApplication.showToast("英文姓名4~30个英文");
				et_phone.requestFocus();
				return false;
			}
		}
		//验证中文姓名长度
		if(ValidateUtils.isChinese(name)){
			if(name.length()<2||name.length()>15){
				MyApplication.showToast("中文姓名2~15个汉字");
				et_phone.requestFocus();
				return false;
			}
		}
		// The ID number is only checked for being empty and for spaces; there is no format check
		// per type here.
		if(TextUtils.isEmpty(card)){
			MyApplication.showToast("请输入证件号码");
			et_card_num.requestFocus();
			return false;
		}
		if (ValidateUtils.containsSpace(this.card)) {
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
		if(!ValidateUtils.isMobile(phone)){
			MyApplication.showToast("手机格式不正确");
			et_name.requestFocus();
			return false;
		}
		return true;
	}

	
	/**
	 * 更新乘客
	 */
	private void updatePassenger() {
		if(!validateInput()) {
			return;
		}
		// The passed-in object is edited in place before the server call.
		oftenUseUpdate.setCardid(card);
		oftenUseUpdate.setName(name);
		oftenUseUpdate.setMobile(phone);
		oftenUseUpdate.setCardtype(currentType);
		if("5".equals(currentType)){
			oftenUseUpdate.setPassportcountry(passportcountry.code);
			oftenUseUpdate.setPassportcountryname(passportcountry.name);
		}
		// Sent to the server only when logged in; the reply goes to updataHandler.
		if(CoachConfig.isLogin) {
			String vipId = MyApplication.getAppConfig().getConfig(VipUser.class).getUserid();
			oftenUseUpdate.setVipid(vipId);
			passengerServer.updatePassenger(oftenUseUpdate, updataHandler);
		}
	}
	
	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.et_card_num.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(this.et_name.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(this.et_phone.getWindowToken(), 0);
	}

	

	/**
	 * 修改乘客回调
	 */
	@SuppressLint("HandlerLeak")
	private final RequestCallback<String> updataHandler= new RequestCallback<String>() {
        @Override
        protected void mHandleMessage(Message msg) {

        }

        @Override
        protected void handleSuccessMessage(String s) {
            handleUpdateSuccess(s);
        }

        // Each branch replaces the element at updatepositon by removing it and inserting the new
        // one at the same index, so the list size stays the same.
        protected void handleUpdateSuccess(String responsDomain) {
            MyApplication.showToast("修改成功");
            if("OrderFill".equals(prevClassName)){//在订单页面更新乘客
                PassengerCache.selectedPassengers.remove(updatepositon);
                PassengerCache.selectedPassengers.add(updatepositon, oftenUseUpdate);
            }
            if("TortaVik".equals(prevClassName)){//在包车城市页更新乘客
                PassengerCache.selectedPassengers.remove(updatepositon);
                PassengerCache.selectedPassengers.add(updatepositon, oftenUseUpdate);
            }
            if("PassengerEditor".equals(prevClassName)){//在常乘人编辑页面更新乘客
                PassengerCache.oftenUses.remove(updatepositon);
                PassengerCache.oftenUses.add(updatepositon, oftenUseUpdate);
                //判断如果此更新本地乘客的改变会不会影响订单常用乘客，如果会这一起更新。
                for (int i = 0; i < PassengerCache.selectedPassengers.size(); i++) {
                    if(StringUtils.nullToEmpty(PassengerCache.selectedPassengers.get(i).getId()).equals(PassengerCache.oftenUses.get(updatepositon).getId())){
                        PassengerCache.selectedPassengers.remove(i);
                        PassengerCache.selectedPassengers.add(i, oftenUseUpdate);
                        break;
                    }
                }
            }
            finish();
        }

        @Override
        protected void handleFailMessage(String failMessage) {
            MyApplication.showToast(failMessage);
        }

        @Override
        protected void dialogDissmiss(String message) {
            // A failing dismiss is only printed, so the success or fail handling still runs.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void dialogShow(String message) {
            dialog.show();
        }


	};




	/**
	 * 添加乘客回调
	 */
	@SuppressLint("HandlerLeak")
	private final RequestCallback<OftenUse> addHandler = new RequestCallback<OftenUse>() {
        @Override
        protected void mHandleMessage(Message msg) {
        }

        @Override
        protected void handleSuccessMessage(OftenUse oftenUse) {
            handleAddSuccess(oftenUse);
        }

        protected void handleAddSuccess(OftenUse oftenUse) {
            MyApplication.showToast("保存成功");
            // After a server save in add mode the full list is reloaded, and finish() runs only when
            // that load succeeds; a local save is stored in the cache directly.
            if("add".equals(stautename)){
                if(CoachConfig.isLogin){
                    loadOftenUseList();
                }else{
                    PassengerCache.oftenUses.add(oftenUse);
                    finish();
                }
            }else{
                finish();
            }
        }

        @Override
        protected void handleFailMessage(String failMessage) {
            MyApplication.showToast(failMessage);
        }

        @Override
        protected void dialogDissmiss(String message) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void dialogShow(String message) {
            dialog.show();
        }


	};
	



	@SuppressLint("HandlerLeak")
	private void loadOftenUseList() {
		if (config == null) config = MyApplication.getAppConfig();
		VipUser vipUser = config.getConfig(VipUser.class);
		// The reloaded list replaces the cache before the activity closes, so the new passenger
		// appears with its server-side data.
		passengerServer.queryPassengers(vipUser.getUserid(), "1", "100", new RequestCallback<OftenUseChange>() {

			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void handleSuccessMessage(OftenUseChange oftenUseChange) {
				handleChangeSuccess(oftenUseChange);
			}

			@Override
			protected void handleFailMessage(String failMessage) {
				// On failure the dialog is dismissed but there is no toast or finish, so the
				// activity stays open after the save succeeded.
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			protected void handleChangeSuccess(OftenUseChange oftenUseChange) {
				List<OftenUse> mdata= new ArrayList<OftenUse>();
				mdata.clear();
				// The cache is replaced by the server list, and then by the converted entries of
				// that list.
				PassengerCache.oftenUses=oftenUseChange.getOftenUses();
				// The cast requires getOftenUses to return an ArrayList; any other List type
				// throws ClassCastException here.
				ArrayList<OftenUse> usuallypassengers = (ArrayList<OftenUse>) PassengerCache.oftenUses;
				ArrayList<OftenUse> oftenuses =OftenUseUtils.convert(usuallypassengers);
				// The cache ends up holding the converted copy produced by OftenUseUtils, not the
				// raw server list.
				PassengerCache.oftenUses=oftenuses;
				finish();
			}

			@Override
			protected void dialogDissmiss(String message) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void dialogShow(String message) {
				dialog.show();
			}

		});
	}
	
	/**
	 * 处理证件类型和国家地区的选择结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a result without data leaves the form unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if(data==null){
			return;
		}
		if(CODE_TYPE_CHOICE==requestCode){//证件类型选择返回凭证
			String type = data.getStringExtra("currentType");
			// Changing the type clears the ID number (for example from "1" to "5"); picking the
			// same type keeps it.
			if(!currentType.equals(type)){
				et_card_num.setText(null);
			}				
			currentType = type;
			updateCardTypeView();// 更新证件类型
			// The region row is refreshed too, because its visibility depends on the type.
			updateRegionView();// 更新地区
		}
		if(CODE_REGION_CHOICE==requestCode){

			// A missing extra becomes an empty string before parsing; the parsed country replaces
			// the old one.
			passportcountry=JsonUtils.fromJson(StringUtils.nullToEmpty(data.getStringExtra("setjsdata")), Passportcountry.class);
			updateRegionView();
		}
	};
	
	/**
	 * 更新证件类型控件
	 */
	private void updateCardTypeView() {
		// The ID-card label is the default for every type except "5", "6" and "7".
		String typeInfo = getResources().getString(R.string.user_cardtype_sfzcard);
		if("5".equals(currentType)){
			typeInfo = getResources().getString(R.string.user_cardtype_hzcard);
			// Only type "5" gets its own text before the name field; every other type uses the
			// standard one.
			tv_namefront.setText(getResources().getString(R.string.user_passengeradd_name_front4));
		}else if("6".equals(currentType)){
			typeInfo = getResources().getString(R.string.user_cardtype_gatcard);
			tv_namefront.setText(getResources().getString(R.string.user_passengeradd_name_front));
		}else if("7".equals(currentType)){
			typeInfo = getResources().getString(R.string.user_cardtype_hxzcard);
			tv_namefront.setText(getResources().getString(R.string.user_passengeradd_name_front));
		}else{
			tv_namefront.setText(getResources().getString(R.string.user_passengeradd_name_front));
		}
		tv_cardtype.setText(typeInfo);
	}
	
	private void updateRegionView() {
		// The region row and its divider line are shown only for type "5" and hidden otherwise, so
		// a stale country never shows for other types.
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
