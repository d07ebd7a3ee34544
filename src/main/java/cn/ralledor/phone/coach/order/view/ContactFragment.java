package cn.ralledor.phone.coach.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.validate.StringValidator;
import cn.ralledor.phone.app.util.IdCardValidator;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.view.BaseFragment;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;

/**
 * 订单联系人填写Fragment
 *
 */
public class ContactFragment extends BaseFragment implements View.OnFocusChangeListener {
	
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
	//布局
	private LinearLayout ll1,ll2;
	
	@Override
	protected void onCreateActivityFinish() {
		// Any message held by the activity is cast to OrderContactPerson to prefill the form.
		// Empty fields are shown as blank.
		Object obj = ((BaseTranslucentActivity) activity).getMessage();
		if(obj != null){
			OrderContactPerson person = ( OrderContactPerson )obj;
			et_name.setText(isNull(person.getPassengername()));
			et_phone.setText(isNull(person.getPassengerphone()));
			et_card_num.setText(isNull(person.getPassengerIdnum()));
			et_email.setText(isNull(person.getPassengeremail()));
		}
		et_phone.requestFocus();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cance: 
			getFragmentManager().popBackStack();
			hidenKeyBoader();
			break;
		case R.id.btn_ok:  //确定
			// Checks run in order: name, ID card, phone, then email. The first failure shows its
			// message and stops, and email is required here.
			String name = et_name.getText().toString();
			String card = et_card_num.getText().toString();
			String phone = et_phone.getText().toString();
			String email = et_email.getText().toString();
			if(TextUtils.isEmpty(name)){
				MyApplication.showMessage("请输入姓名");
				et_name.requestFocus();
			}else if(StringValidator.containsSpace(name)){
				MyApplication.showMessage("姓名不可以包含空格,请重新填写");
				et_name.setFocusable(true);
			}else if(StringValidator.containsDigit(name)){
				MyApplication.showMessage("姓名不可以包含数字,请重新填写");
				et_name.setFocusable(true);
			}else
				if(StringValidator.isEnglish(name) && (name.length() < 4
					|| name.length() > 30)){
				MyApplication.showMessage("英文姓名4~30个英文");
				et_name.requestFocus();
			}else if(StringValidator.isChinese(name) && (name.length() < 2
					|| name.length() > 15)){
				MyApplication.showMessage("中文姓名2~15个汉字");
				et_name.requestFocus();
			}else if(TextUtils.isEmpty(card)){
				MyApplication.showMessage("请输入身份证号码");
				et_card_num.requestFocus();
			}else if(StringValidator.containsSpace(card)){
				MyApplication.showMessage("身份证号码不可以包含空格,请重新填写");
				et_card_num.setFocusable(true);
			}else if(StringValidator.containsSpecialChar(card)){
				MyApplication.showMessage("身份证号码不可以包含特殊字符,请重新填写");
				et_card_num.setFocusable(true);
			}else if (!IdCardValidator.isValid(card)) {
				MyApplication.showMessage("请输入18位合法证件号");
				et_card_num.requestFocus();
			}else if (TextUtils.isEmpty(phone)) {
				MyApplication.showMessage("请输入手机号");
				et_phone.requestFocus();
			}else if(StringValidator.containsSpace(phone)){
				MyApplication.showMessage("手机号不可以包含空格,请重新填写");
				et_phone.setFocusable(true);
			}else if(StringValidator.containsSpecialChar(phone)){
				MyApplication.showMessage("手机号不可以包含特殊字符,请重新填写");
				et_phone.setFocusable(true);
			}
			else if (!StringValidator.isMobile(phone)){
				MyApplication.showMessage("手机格式不正确");
				et_phone.requestFocus();
			}
			else if(TextUtils.isEmpty(email)){
				MyApplication.showMessage("请输入邮箱");
				et_email.requestFocus();
			}else if(StringValidator.containsSpace(email)){
				MyApplication.showMessage("邮箱不可以包含空格,请重新填写");
				et_email.setFocusable(true);
			}
			else if (!DateUtils.isEmail(email)){
				MyApplication.showMessage("邮箱格式不正确");
				et_email.requestFocus();
			}
			else{
				// On success the fragment is popped, the contact goes to the activity with what 1
				// and is saved to config, and the keyboard is hidden.
				getFragmentManager().popBackStack();
				OrderContactPerson person = new OrderContactPerson();
				person.setPassengerIdnum(card);
				person.setIssavepassenger("true");
				person.setPassengeremail(email);
				person.setPassengername(name);
				person.setPassengerphone(phone);
				((BaseTranslucentActivity) activity).setMsg(person, 1);
				MyApplication.getConfig().setConfig(person);
				hidenKeyBoader();

			}
			break;
		default:
			break;
		}
	}
	
	public void hidenKeyBoader(){
		// Hides the keyboard using the window token of the view that currently has focus.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);     
		  // 得到InputMethodManager的实例
		  	imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch(v.getId()){
		case R.id.et_phone:
			break;
		case R.id.et_email:
			if (hasFocus) {
				ll2.setLayoutParams(new LinearLayout.LayoutParams(
						0, 0));
			} else {
				// Restoring replaces any earlier layout params with MATCH_PARENT by WRAP_CONTENT.
				ll2.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			break;
		default:
			return;
		}
		// 两个输入框获得焦点时都收起ll1
		if (hasFocus) {
			ll1.setLayoutParams(new LinearLayout.LayoutParams(
					0, 0));
		} else {
			ll1.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
	/**
	 * Returns "" for anything StringUtils.isEmpty accepts, otherwise the input unchanged.
	 */
	private String isNull(String str){
		if(StringUtils.isEmpty(str)){
			str="";
		}
		return str;
	}
}
