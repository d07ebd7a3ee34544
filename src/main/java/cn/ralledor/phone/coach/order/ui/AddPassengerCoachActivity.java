/*
 * Adds a new saved passenger or edits an existing one, using name, ID card number and mobile
 * number. On every resume, loadIntentData reads the mode ("add" or "update") and, when editing,
 * fills the fields from the passed OftenUse. The title's right button runs submitPassenger, which
 * sends both modes through validateInput first. When CoachConfig.loggedIn is false, all work stays
 * in the shared CoachAppState lists, with a local duplicate ID check. When logged in,
 * PassengerServer is called and its results go to addHandler or updataHandler. The local add path
 * posts a success message to the same addHandler, so one handler sees both outcomes.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.check.InputValidator;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.IdCardUtils;
import cn.ralledor.phone.app.util.ListUtils;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.user.bean.VipUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加乘车人
 */
public class AddPassengerCoachActivity extends BaseTranslucentActivity {
	/**
	 * Its layer type is set to software in initServerAndDialog, so it must be non-null by the time
	 * onCreateFinish runs.
	 */
	private View v_dashline;
	private EditText ed_username;
	private EditText ed_usercastid;
	private EditText ed_userphone;
	private PassengerServer passengerServer;
    /**
     * The entry being edited, present only in update mode. updatePassenger changes it in place
     * before saving.
     */
    private OftenUse oftenUseUpdate;
    /**
     * This is the index from the "position" extra, or -1 when that extra is absent.
     * onUpdateSuccess replaces the list entry at this index.
     */
    private int updatepositon;
    /**
     * This holds the "classname" extra. onUpdateSuccess checks it against "OrderFill" and
     * "PassengerEditor" to choose which shared list receives the edit.
     */
    private String prevClassName = null;
    /**
     * Mode flag. Any value other than "add" or "update" makes submitPassenger do nothing.
     */
    String stautename="";
    ProgressDialog progressDialog=null;
    /**
     * validateInput fills these from the text fields, and addPassenger and updatePassenger read
     * them afterwards.
     */
    private String name,card,phone;
    private AppConfig config;
	@Override
	public void onCreateFinish() {
		setContentView(R.layout.activity_overlay_traveler_addpassenger);
		setTitle("添加乘车人", "返回","保存", R.drawable.selector_titlebar_left_btn_bg, 0);
		initServerAndDialog();
	}
    @Override
    protected void titleRightonClick(TextView titleRightButton) {
        submitPassenger();
    }
	/**
	 * Extras are re-read on every resume, not only at creation, so in update mode the fields are
	 * reset to the intent's values each time.
	 */
	@Override
	protected void onResume(){
		loadIntentData();
		super.onResume();
	}
	@Override
	public void setListenerAction(View view) {

		switch (view.getId()) {
		default:
			break;
		}
	}
	@Override
	public void onDestroy() {


		super.onDestroy();
	}


	private void initServerAndDialog() {
		passengerServer = new PassengerServer();
		progressDialog = new ProgressDialog(this, passengerServer);
		v_dashline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
	/**
	 * 判断是添加还是修改乘车人
	 */
	private void loadIntentData() {// 加载从上一个activity传过来的intent的数据
		Intent intent = getIntent();
		// getExtras() must not be null. Both launchers in this package put a Bundle holding
		// "classname" and "stautename".
		prevClassName = intent.getExtras().getString("classname");
		stautename=intent.getExtras().getString("stautename");
		if("add".equals(stautename)){
			tv_title.setText("添加乘车人");
		}
		if("update".equals(stautename)){
			tv_title.setText("修改乘车人");
			updatepositon=intent.getIntExtra("position",-1);
			oftenUseUpdate=(OftenUse)intent.getSerializableExtra("oftenUse");
			ed_usercastid.setText(StringUtils.nullToEmpty(oftenUseUpdate.getCardid()));
			ed_username.setText(StringUtils.nullToEmpty(oftenUseUpdate.getName()));
			ed_userphone.setText(StringUtils.nullToEmpty(oftenUseUpdate.getMobile()));
		}
		if("add".equals(stautename)){
			tv_title.setText("添加乘车人");
			if(config==null)
				config=MyApplication.getConfig();

		}
	}

	/**
	 * In add mode this receives either the server's result or the local success message built in
	 * addPassenger.
	 */
	private final ResultHandler<OftenUse> addHandler=new AddPassengerResultHandler(this);
    private void submitPassenger() {
	    // The keyboard is hidden before validation so that any toast it shows stays visible.
	    hideKeyboard();
	    if("add".equals(stautename))
	    {
		    addPassenger();
	    }
	    if("update".equals(stautename))
	    {
		    updatePassenger();
	    }
    }

	/**
	 * When logged in, the whole list is reloaded from the server instead of inserting locally, and
	 * finish is not called here. When logged out, deep copies go into both oftenUses and
	 * selectedOftenUses, so the new passenger is stored and preselected. The screen then closes.
	 */
	final void onPassengerAddedToCache(OftenUse oftenUse) {
		if(CoachConfig.loggedIn){
			loadVipPassengers();
		}else{
			List<OftenUse> tempList = new ArrayList<OftenUse>();
			tempList.clear();
			tempList.add(oftenUse);
			CoachAppState.oftenUses.addAll(ListUtils.deepCopy(tempList));
			CoachAppState.selectedOftenUses.addAll(ListUtils.deepCopy(tempList));
		finish();
		}
	}
 private void loadVipPassengers(){
	 if (config == null)
		 config = MyApplication.getConfig();
	 // The literal arguments "1" and "100" go with the user id, and the reply goes to
	 // PassengerListCallback.
	 passengerServer.getOftenUseList(config.getConfig(VipUser.class).getUserid(), "1", "100", new PassengerListCallback(this));
 }

	private void addPassenger() {
		if(!validateInput()){
			return;
		}
		final OftenUse oftenUse = new OftenUse();
		oftenUse.setCardid(card);
		oftenUse.setName(name);
		oftenUse.setMobile(phone);
		if (!CoachConfig.loggedIn) {
			oftenUse.setVipid("0");
			// The local id is the current time in milliseconds, so it differs from existing ids
			// and any card match below counts as a duplicate.
			oftenUse.setId("" + System.currentTimeMillis());
			boolean flag = false;
			for (int i = 0; i < CoachAppState.oftenUses.size(); i++) {
				if (CoachAppState.oftenUses.get(i).getCardid() != null
						&& CoachAppState.oftenUses.get(i).getCardid().length() > 0) {
					// The comparison ignores case after toUpperCase, so a card ending in "x"
					// matches the same number ending in "X".
					flag = StringUtils.isEqual(
							(CoachAppState.oftenUses.get(i).getCardid())
									.toUpperCase(), card
									.toUpperCase());
					if (flag
							&& !StringUtils.isEqual(
							CoachAppState.oftenUses.get(i).getId(),
							oftenUse.getId())) {
						MyApplication.showToast("乘车人身份证号码不能重复!");
						return;
					}
				}
			}
			// The local path imitates a server success by posting what = ResultHandler.success
			// with the new entry as obj.
			Message message = Message.obtain();
			message.what = ResultHandler.success;
			message.obj = oftenUse;
		addHandler.sendMessage(message);
			return;
		}else{
			//网络服务添加成功后，加入缓存，然后重新读取所有的常用乘车人
			if (config == null)
				config = MyApplication.getConfig();
			// A logged-in add is tagged with the VIP user id. The logged-out path uses "0"
			// instead.
			oftenUse.setVipid(config.getConfig(VipUser.class)
					.getUserid());
			passengerServer.addOftenUse(oftenUse, addHandler);
		}
	}
	/**
	 * Checks run in a fixed order, and only the first failure is reported by toast. For example,
	 * the English name "Li" fails the 4 to 30 length rule. A name that is neither isEnglish nor
	 * isChinese skips both length checks. name, card and phone are assigned even when a check
	 * fails.
	 */
	private boolean validateInput() {
		name = ed_username.getText().toString();
		card = ed_usercastid.getText().toString();
		phone = ed_userphone.getText().toString();
		if(TextUtils.isEmpty(name)){
			MyApplication.showToast("请输入姓名");
			ed_username.requestFocus();
		}else if(InputValidator.containsSpace(name)){
			MyApplication.showToast("姓名不可以包含空格,请重新填写");
			// This branch and the other setFocusable branches only make the field focusable and do
			// not move focus to it.
			ed_username.setFocusable(true);
		}else if(InputValidator.containsDigit(name)){
			MyApplication.showToast("姓名不可以包含数字,请重新填写");
			ed_username.setFocusable(true);
		}else if(InputValidator.isEnglish(name) && (name.length()<4||name.length()>30)){
			MyApplication.showToast("英文姓名4~30个英文");
			ed_username.requestFocus();
		}else if(InputValidator.isChinese(name) && (name.length()<2||name.length()>15)){
			MyApplication.showToast("中文姓名2~15个汉字");
			ed_username.requestFocus();
		}else if(TextUtils.isEmpty(card)){
			MyApplication.showToast("请输入身份证号码");
			ed_usercastid.requestFocus();
		}else if(InputValidator.containsSpace(card)){
			MyApplication.showToast("身份证号码不可以包含空格,请重新填写");
			ed_usercastid.setFocusable(true);
		}else if(!IdCardUtils.isValidIdCard(card)){
			MyApplication.showToast("请输入正确的身份证号!");
			ed_usercastid.requestFocus();
		} else if(TextUtils.isEmpty(phone)){
			MyApplication.showToast("请输入手机号");
			ed_userphone.requestFocus();
		}else if(InputValidator.containsSpace(phone)){
			MyApplication.showToast("手机号不可以包含空格,请重新填写");
			ed_userphone.setFocusable(true);
		}else if(!InputValidator.isMobile(phone)){
			MyApplication.showToast("手机格式不正确");
			ed_userphone.requestFocus();
		} else{
			return true;
		}
		return false;
	}

	// 修改成功后的处理
	private final ResultHandler<String> updataHandler=new UpdatePassengerResultHandler(this);
	/**
	 * The edited entry is changed before the duplicate check, so a rejected duplicate still leaves
	 * the new values in oftenUseUpdate.
	 */
	private void updatePassenger() {
		if(!validateInput()){
			return;
		}
		oftenUseUpdate.setCardid(card);
		oftenUseUpdate.setName(name);
		oftenUseUpdate.setMobile(phone);
		if(!CoachConfig.loggedIn){
			boolean flag=false;
			for (int i = 0; i < CoachAppState.oftenUses.size(); i++) {
				if (CoachAppState.oftenUses.get(i).getCardid() != null && CoachAppState.oftenUses.get(i).getCardid().length() > 0) {
					flag = StringUtils.isEqual((CoachAppState.oftenUses.get(i).getCardid()).toUpperCase(), card.toUpperCase());
					// An entry with the same id is skipped, so keeping the passenger's own card
					// number passes.
					if(flag && !StringUtils.isEqual(CoachAppState.oftenUses.get(i).getId(),oftenUseUpdate.getId())){
						MyApplication.showToast("乘车人身份证号码不能重复!");
						return;
					}
				}
			}
			// The logged-out path completes at once, with no server call.
			onUpdateSuccess();
			return;
		}
		// This reads the config directly rather than the cached config field.
		String userid = MyApplication.getConfig().getConfig(VipUser.class).getUserid();
			oftenUseUpdate.setVipid(userid);
			passengerServer.updateOftenUse(oftenUseUpdate, updataHandler);
	}

	/**
	 * With "OrderFill", the edit replaces selectedOftenUses at updatepositon. With
	 * "PassengerEditor", it replaces oftenUses at that index and then the first selected entry
	 * whose id matches. With any other classname, the method only shows the toast and finishes.
	 * updatepositon must be a valid index in the chosen list.
	 */
	final void onUpdateSuccess() {
		MyApplication.showToast("修改成功");
		if ("OrderFill".equals(prevClassName)) {
			CoachAppState.selectedOftenUses.remove(updatepositon);
			CoachAppState.selectedOftenUses.add(updatepositon, oftenUseUpdate);
		}

		if ("PassengerEditor".equals(prevClassName)) {
			CoachAppState.oftenUses.remove(updatepositon);
			CoachAppState.oftenUses.add(updatepositon, oftenUseUpdate);
			for (int i = 0; i < CoachAppState.selectedOftenUses.size(); i++) {
				if (StringUtils.nullToEmpty(CoachAppState.selectedOftenUses.get(i).getId())
						.equals(CoachAppState.oftenUses.get(updatepositon).getId())) {
					CoachAppState.selectedOftenUses.remove(i);
					CoachAppState.selectedOftenUses.add(i, oftenUseUpdate);
					break;
				}
			}
		}
		finish();
	}

	private void  hideKeyboard(){
		InputMethodManager mInputMethodManager = (InputMethodManager)getSystemService(
				INPUT_METHOD_SERVICE);
		// The soft keyboard is dismissed through each field's window token in turn.
		mInputMethodManager.hideSoftInputFromWindow(ed_usercastid.getWindowToken(), 0);
		mInputMethodManager.hideSoftInputFromWindow(ed_userphone.getWindowToken(), 0);
		mInputMethodManager.hideSoftInputFromWindow(ed_username.getWindowToken(), 0);
	}
}
