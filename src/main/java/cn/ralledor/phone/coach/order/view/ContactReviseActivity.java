package cn.ralledor.phone.coach.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.validate.StringValidator;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;

import java.util.ArrayList;

/**
 * 修改订单联系人
 *
 */
public class ContactReviseActivity extends BaseActivity {
	
	/** 取消 */
	@com.ta.a.b
	private Button btn_cance;
	/** 确定 */
	@com.ta.a.b
	private Button btn_ok;
	
	//姓名
	private EditText et_name;
	//身份证号码
	private EditText et_card_num;
	//电话
	private EditText et_phone;
	//邮箱
	private EditText et_email;
	@Override
	public void onCreateFinish() {
		setContentView(R.layout.contactreviseactivity);
		setTitle("修改联系人", R.drawable.back, 0);
	}

	/** 是否已从 intent 填充过输入框 */
	private boolean fieldsFilled = false;

	@Override
	protected void onResume() {
		super.onResume();
		if (fieldsFilled) {
			return;
		}
		fieldsFilled = true;
		ArrayList<String> melist = getIntent().getStringArrayListExtra("melist");
		et_name.setText(isNull(melist.get(0))); 
		et_phone.setText(isNull(melist.get(2)));
		et_card_num.setText(isNull(melist.get(1)));
		et_email.setText(isNull(melist.get(3))); 
	}
	
	/**
	 * These hold the values from the last tap on confirm.
	 */
	private String card="",phone="",name="",email="";
	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
			case R.id.btn_ok:  //确定
				name = et_name.getText().toString();
				card = et_card_num.getText().toString();
				phone = et_phone.getText().toString();
				email = et_email.getText().toString();
				
				// Unlike ContactFragment, this form does not validate the ID card, and email is
				// optional.
				if(TextUtils.isEmpty(name)){
					MyApplication.showMessage("订单联系人姓名不能为空!");
					et_name.requestFocus();
				}else if(StringValidator.containsSpace(name)){
					MyApplication.showMessage("订单联系人姓名不可以包含空格,请重新填写!");
					et_name.setFocusable(true);
				}else if(StringValidator.containsDigit(name)){
					MyApplication.showMessage("订单联系人姓名不可以包含数字,请重新填写!");
					et_name.setFocusable(true);
				}
				else if(StringValidator.isEnglish(name) && (name.length() < 4
						|| name.length() > 30)){
					MyApplication.showMessage("订单联系人英文姓名4~30个英文!");
					et_name.requestFocus();
				}else if(StringValidator.isChinese(name) && (name.length() < 2
						|| name.length() > 15)){
					MyApplication.showMessage("订单联系人中文姓名2~15个汉字!");
					et_name.requestFocus();
				}
				else if (TextUtils.isEmpty(phone)) {
					MyApplication.showMessage("订单联系人手机号不能为空!");
					et_phone.requestFocus();
				}else if(StringValidator.containsSpace(phone)){
					MyApplication.showMessage("订单联系人手机号不可以包含空格!");
					et_phone.setFocusable(true);
				}else if(StringValidator.containsSpecialChar(phone)){
					MyApplication.showMessage("订单联系人手机号不可以包含特殊字符!");
					et_phone.setFocusable(true);
				}
				else if (!StringValidator.isMobile(phone)){
					MyApplication.showMessage("订单联系人手机格式不正确!");
					et_phone.requestFocus();
				}
				else if(email != null && email.length() >0 ){
					if(StringValidator.containsSpace(email)){
						MyApplication.showMessage("订单联系人邮箱不可以包含空格!");
						et_email.setFocusable(true);
					}else
					if (!DateUtils.isEmail(email)){
						MyApplication.showMessage("订单联系人邮箱格式不正确!");
						et_email.requestFocus();
					}else {
						OrderContactPerson person = new OrderContactPerson();
						person.setPassengerIdnum(card);
						person.setIssavepassenger("true");
						person.setPassengeremail(email);
						person.setPassengername(name);
						person.setPassengerphone(phone);
						// The result goes back through the shared CoachAppState.contactPerson, not
						// a result intent, before the activity finishes.
						CoachAppState.contactPerson = person;
						hidenKeyBoader();
						finish();
					}
				}
				else {
					// With an empty email the contact is stored with email "".
					OrderContactPerson person = new OrderContactPerson();
					person.setPassengerIdnum(card);
					person.setIssavepassenger("true");
					person.setPassengeremail(email);
					person.setPassengername(name);
					person.setPassengerphone(phone);
					CoachAppState.contactPerson = person;
					hidenKeyBoader();
					finish();
				}
				break;
			default:
				break;
		}
	}
	
	public void hidenKeyBoader(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);     
		  // 得到InputMethodManager的实例
		  	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	private String isNull(String str){
		if(StringUtils.isEmpty(str)){
			str="";
		}
		return str;
	}

	/**
	 * 回调接口
	 * 
	 */
	public interface MyListener {
		public void setMyListener(String str);
	}
}
