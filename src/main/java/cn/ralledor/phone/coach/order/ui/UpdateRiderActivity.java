/*
 * Lets the user edit one saved rider, picked by the "rider" index and "from" source in the intent.
 * onCreateFinish copies that entry from one of three shared lists into oftenUse, fills the fields
 * and sets up the insurance switch from CoachAppState.premiumSwitch. On confirm, validateInput
 * checks the name, phone and ID card (including duplicates in CoachAppState.orderRiders) and
 * writes the values into oftenUse. saveRider then sends it through RiderServer when logged in, or
 * writes copies back into the shared lists and finishes. The switch listener and saveRider share
 * premiumcount.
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
import cn.ralledor.phone.app.check.InputValidator;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.Analytics;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.UISwitchButton;
import cn.ralledor.phone.around.common.AroundCache;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.server.RiderServer;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.user.bean.VipUser;

import java.util.List;

/**
 * 修改乘车人界面
 */
@SuppressLint("DefaultLocale")
public class UpdateRiderActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
	private EditText et_name;
	private EditText et_phone;
    private EditText et_card_num;
    private AppConfig config;
    private LinearLayout linear_baoxian;
    /**
     * Holds "1" or "0" for whether the rider buys insurance; set from the switch state and copied
     * into the rider only when saveRider runs for the OrderActivity source.
     */
    private String premiumcount = "1";
	ProgressDialog dialog;
    UISwitchButton switchButton;
    @com.ta.a.b
    private Button btn_cance, btn_ok;
    /**
     * Index into whichever shared list the from value selects; a missing "rider" extra gives 0,
     * the first entry.
     */
    int pos = 0;//当前修改的第几个常用联系人
    //初始化数据处理回调接口，实现数据处理后的情况
    private ResultHandler<String> updataHandler = new UpdateRiderHandler(this);
    private String title;
    private VipUser user;
    private RiderServer server;
    /**从哪里传进来*/
    String from;
    private TextView tv_bukegou,tv_youhuiquanjine;
    private LinearLayout ll_baoxian_price;
	@Override
	public void onCreateFinish() {
		setContentView(R.layout.activity_update_rider);
        setTitle("修改乘车人", R.drawable.back_btn_style, 0);
        // Read before the premium price and the VipUser bean are taken from it further down.
        config = MyApplication.getConfig();
		et_card_num.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		server = new RiderServer();
		dialog = new ProgressDialog(this,server);
        pos = getIntent().getIntExtra("rider", 0);
        from=getIntent().getStringExtra("from");
        title=getIntent().getStringExtra("title");
        if (StringUtils.isNotEmpty(title)) {
        	setTitle(title);
        }
        // Each branch builds a copy with the OftenUse copy constructor, so edits stay in oftenUse
        // until saveRider writes them back; the insurance section is hidden for the two non-order
        // sources.
        if("OrderActivity".equals(from)){
        	oftenUse=new OftenUse();
			oftenUse=new OftenUse(CoachAppState.orderRiders.get(pos));
        }else if("AddRiderAdppter".equals(from)){
        	oftenUse=new OftenUse();
			oftenUse=new OftenUse(CoachAppState.oftenUseRiders.get(pos));
        	linear_baoxian.setVisibility(View.GONE);
        }else if("AroundOrderToFillInActivity".equals(from)){
        	oftenUse=new OftenUse();
			oftenUse=new OftenUse(AroundCache.riders.get(pos));
        	linear_baoxian.setVisibility(View.GONE);
        }
        // Null or empty stored values are shown as empty text.
        if (oftenUse != null) {
            String riderName = blankToEmpty(oftenUse.getName());
            et_name.setText(riderName);
            String riderPhone = blankToEmpty(oftenUse.getMobile());
            et_phone.setText(riderPhone);
            String cardid = oftenUse.getCardid();
            et_card_num.setText(blankToEmpty(cardid));
        }
        if(switchButton==null){
        	switchButton = (UISwitchButton) findViewById(R.id.check);
        }
        // premiumSwitch "0" hides the switch and price, "2" shows it checked and disabled, any
        // other value shows it enabled.
        if("0".equals(CoachAppState.premiumSwitch)){//开关为0时，不允许保险  隐藏       :不允许保险,不显示复选框
        	tv_bukegou.setVisibility(View.VISIBLE);
        	ll_baoxian_price.setVisibility(View.GONE);
        	switchButton.setVisibility(View.GONE);
            premiumcount = "0";
        }else{
        	tv_bukegou.setVisibility(View.GONE);
        	switchButton.setVisibility(View.VISIBLE);
        	ll_baoxian_price.setVisibility(View.VISIBLE);
			if("2".equals(CoachAppState.premiumSwitch)){//开关为2时，强制保险 开关不可点     :购票强制保险,复选框不能点击
				switchButton.setEnabled(false);
				switchButton.setChecked(true);
	        	premiumcount = "1";
			}
			// Price comes from the config key "premium", defaulting to "0.00" when absent.
			String premium = config.getString("premium", "0.00");
			tv_youhuiquanjine.setText(StringUtils.formatMoney(premium));
        }
        // Runs after the premiumSwitch block, so the rider's stored premiumcount sets the final
        // checked state and premiumcount, even for switch values "0" and "2".
        if("1".equals(oftenUse.getPremiumcount())){
        	switchButton.setChecked(true);//维护开关是否允许保险
        	premiumcount = "1";;
        }else{
        	switchButton.setChecked(false);//维护开关是否允许保险
        	premiumcount = "0";
        }
        // Attached only after the setChecked calls above, so those changes don't reach
        // onCheckedChanged; they set premiumcount directly.
        switchButton.setOnCheckedChangeListener(this); 
        user = config.getBean(VipUser.class);// 初始化会员信息
        et_name.requestFocus();
	}
	@Override
	public void setListenerAction(View view) {
		// The ok button validates before saving; the cancel button closes without touching the
		// shared lists.
		switch (view.getId()) {
		case R.id.btn_ok:
        	hideKeyboard();
        	if(validateInput()){
        		saveRider(et_name.getText().toString(),et_card_num.getText().toString(),et_phone.getText().toString());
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
		// The id_old_0120 button acts like the ok button; any other id falls through to
		// setListenerAction.
		switch (v.getId()) {
		case R.id.btn_left:
			titleLeftonClick(btn_left);
			Analytics.log("左面的按钮");
			break;
        case R.id.id_old_0120:
        	hideKeyboard();
        	if(validateInput()){
        		saveRider(et_name.getText().toString(),et_card_num.getText().toString(),et_phone.getText().toString());
        	}
            break;
		default:
			setListenerAction(v);
			break;
		}
	}
	public void hideKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus()
				.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
	}
	OftenUse oftenUse;
    private String name = "";
    private String card = "";
    private String phone = "";
	/**
	 * Checks run in a fixed order and stop at the first failure with a toast and a false result;
	 * only full success copies name, phone and card into oftenUse and returns true. For example,
	 * the Chinese name of one character fails the 2~15 length rule.
	 */
	public boolean validateInput() {
		boolean result = false;
		name = et_name.getText().toString();
        card = et_card_num.getText().toString();
        phone = et_phone.getText().toString();
		if (TextUtils.isEmpty(name)) {
            MyApplication.showToast("乘车人姓名不能为空!");
            et_name.requestFocus();
        }else if(InputValidator.hasSpace(name)){
            MyApplication.showToast("乘车人姓名不可以包含空格,请重新填写!");
            et_name.setFocusable(true);
        }else if(InputValidator.hasDigit(name)){
            MyApplication.showToast("乘车人姓名不可以包含数字,请重新填写!");
            et_name.setFocusable(true);
        }else if (InputValidator.isEnglish(name) && (name.length()<4 || name.length()>30)) {
        	MyApplication.showToast("乘车人英文姓名4~30个英文!");
            et_name.requestFocus();
        }else if (InputValidator.isChinese(name) && (name.length()<2 || name.length()>15)) {
        	MyApplication.showToast("乘车人中文姓名2~15个汉字!");
            et_name.requestFocus();
        }else if(phone == null || phone.length() == 0){
            MyApplication.showToast("乘车人的手机号码不能为空!");
            et_phone.setFocusable(true);
        }else if(phone != null && phone.length() > 0){
            if (phone != null && phone.length() > 0) {
                if(InputValidator.hasSpace(phone)){
                    MyApplication.showToast("乘车人手机号不可以包含空格,请重新填写!");
                    et_phone.setFocusable(true);
                    return result;
                }else if(!InputValidator.isMobile(phone)){
                    MyApplication.showToast("乘车人手机格式不正确!");
                    et_phone.requestFocus();
                    return result;
                }
            }
        	if(card != null && card.length() > 0 && !InputValidator.isIdCard(card)){
                MyApplication.showToast("乘车人身份证格式不正确!");
                et_card_num.requestFocus();
                return result;
            }			
        	// Adds the insurance-specific ID card rules; an empty string means no error.
        	String err = getCardError();
        	if(err != null && err.length()>0){
        		MyApplication.showToast(err);
        		return result;
        	}
        	// With riderCheckType "2" the ID card is required and must be unique,
        	// case-insensitively, among orderRiders entries that have an id, other than this same
        	// rider; "11010x" and "11010X" count as the same card.
        	if("2".equals(CoachAppState.riderCheckType)){
        		if(card == null || card.length() == 0){
        			MyApplication.showToast("乘车人身份证号码不能为空!");
        			return result;
        		}
        		for(int i =0 ;i<(CoachAppState.orderRiders.size());i++){
                	OftenUse use = CoachAppState.orderRiders.get(i);
            		if(use.getId()!= null && use.getId().length()>0 && use.getCardid() != null &&StringUtils.isEqual(card.toUpperCase(), use.getCardid().toUpperCase())){
            			if(!StringUtils.isEqual(use.getId(),oftenUse.getId())){//卡号可以相同，但是用户不能是相同的
                            MyApplication.showToast("乘车人身份证号码不能重复!");
                			return result;
            			}
            		}
                }
        	
        	}else{
        		// Otherwise the phone is required and the same normalised name and phone pair may
        		// not belong to another orderRiders entry.
        		if(phone == null || phone.length() == 0){
        			MyApplication.showToast("乘车人手机号码不能为空!");
        			return result;
        		}
        		for(int i =0 ;i<(CoachAppState.orderRiders.size());i++){
                	OftenUse use = CoachAppState.orderRiders.get(i);
            		if(use.getId()!= null && use.getId().length()>0 && (StringUtils.normalize(phone).equals(use.getMobile()))){
            			if((StringUtils.normalize(name).equals(use.getName()))){
                            if(use.getId() != oftenUse.getId())
                            {
                        		MyApplication.showToast("乘车人姓名和手机号码不能同时重复!");
                        		return result;
                            }
            			}
            		}
                }
        	}
        	// Written only on the success path, so a failed check leaves oftenUse unchanged.
        	oftenUse.setName(name);
        	oftenUse.setMobile(phone);
        	oftenUse.setCardid(card);
            result = true;
        }
    	return result;
	}
	/**
	 * Applies only when this rider has premiumstate "1": the card is then required and must differ
	 * from any other rider in orderRiders who also has premiumstate "1".
	 */
	public String getCardError(){
		if("1".equals(oftenUse.getPremiumstate()) && (card == null|| card.length() == 0)){
			return "乘车人身份证号码不能为空!";
		}
		for(int i =0 ;i<(CoachAppState.orderRiders.size());i++){
        	OftenUse use = CoachAppState.orderRiders.get(i);
			if("1".equals(oftenUse.getPremiumstate()) && "1".equals(use.getPremiumstate()) ){//同时需要买保险的乘车人才判断。
        		if(use.getCardid()!= null && use.getCardid().length()>0 && StringUtils.isEqual(use.getCardid().toUpperCase(), card.toUpperCase())){
        			if(!StringUtils.isEqual(use.getId(),oftenUse.getId())){//卡号不能相同
        				return "乘车人身份证号码不能重复!";
        			}
        		}
			}
        }
		return "";
	}
	/**保存修改的数据即调用接口去更新服务器*/
	public void saveRider(String rname,String cardid,String mobile){
		oftenUse.setCardid(cardid);
		oftenUse.setName(rname);
		oftenUse.setMobile(mobile);
		oftenUse.setCardtype("1");
		if("OrderActivity".equals(from) && !"0".equals(CoachAppState.premiumSwitch)){
			oftenUse.setPremiumcount(premiumcount);
			oftenUse.setPremiumstate(premiumcount);
		}
		// Logged-in saves go to the server with the member's user id, and the screen stays open
		// until updataHandler responds.
		if(CoachConfig.loggedIn){
			oftenUse.setVipid(user.getUserid());
			server.updateRider(oftenUse,updataHandler);
		}else{
			// Offline, a fresh copy replaces the entry at pos in the source list and is mirrored
			// by id into oftenUseRiders, or into orderRiders for the AddRiderAdppter source,
			// before finishing.
			if("OrderActivity".equals(from)){
				CoachAppState.orderRiders.set(pos, new OftenUse(oftenUse));
				if(indexOfId(CoachAppState.oftenUseRiders,oftenUse.getId())!=-1){
					CoachAppState.oftenUseRiders.set(indexOfId(CoachAppState.oftenUseRiders,oftenUse.getId()), new OftenUse(oftenUse));
				}
			}else if("AddRiderAdppter".equals(from)){
				CoachAppState.oftenUseRiders.set(pos, new OftenUse(oftenUse));
				if(indexOfId(CoachAppState.orderRiders,oftenUse.getId())!=-1){
					CoachAppState.orderRiders.set(indexOfId(CoachAppState.orderRiders,oftenUse.getId()), new OftenUse(oftenUse));
				}
			}else if("AroundOrderToFillInActivity".equals(from)){
				AroundCache.riders.set(pos, new OftenUse(oftenUse));
				if(indexOfId(CoachAppState.oftenUseRiders,oftenUse.getId())!=-1){
					CoachAppState.oftenUseRiders.set(indexOfId(CoachAppState.oftenUseRiders,oftenUse.getId()), new OftenUse(oftenUse));
				}
			}
		    finish();
		}
	}
	private String blankToEmpty(String str) {
		return (StringUtils.isEmpty(str) ? "" : str);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	 /**
	  * Returns the last index whose id equals str, or -1 when str is null or nothing matches; ids
	  * [a, b, a] searched for "a" give 2.
	  */
	 final int indexOfId(List<OftenUse> list,String str) {
			int id = -1;
			if (str != null) {
				int i = 0;
				for (; i < list.size(); i++) {
					if (str.equals(list.get(i).getId())) {
						id = i;
					}
				}
			}
			return id;
		}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Tracks user toggles only; while premiumSwitch is "2" the switch is disabled, so
		// premiumcount keeps the value set in onCreateFinish.
		if(isChecked){
			premiumcount = "1";
		}else{
			premiumcount = "0";
		}
	}
}
