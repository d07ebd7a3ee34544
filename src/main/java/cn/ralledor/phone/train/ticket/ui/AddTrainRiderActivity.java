/*
 * Collects a new passenger's name, ID card number and phone, and checks them in a fixed order. It
 * hands a TrainPassenger back to the caller through setResult under the "trainpassenger" extra
 * instead of saving it. The caller has to start this screen for a result to receive it.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.tool.ValidateUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.train.ticket.bean.TrainPassenger;

import com.ta.annotation.TAInject;

/**
 * 添加新乘客界面
 */
public class AddTrainRiderActivity extends BaseTranslucentActivity {
	@TAInject
	private EditText et_addrealname;
	@TAInject
	private EditText et_addcertno;
	@TAInject
	private EditText et_addphoneno;
	private TextView tv_addcerttype;
	private TextView tv_addridertype;
	private Button btn_ok;

	@Override
	public void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.addtrainrider);
		setTitle("添加新乘客", R.drawable.back, 0);
		setClickListeners(new View[]{btn_ok});
	}


	private void setClickListeners(View... views) {
		for (View view : views) {
			view.setOnClickListener(this);
		}
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			// The checks stop at the first failure, so only one toast shows at a time. The order
			// is name, ID empty, ID format, phone empty, phone format.
			if (StringUtils.isEmpty(et_addrealname.getText().toString())) {
				MyApplication.showToast("姓名不能为空");
			} else if (StringUtils.isEmpty(et_addcertno.getText().toString())) {
				MyApplication.showToast("证件号码不能为空");
			} else if (!ValidateUtils.isValidIdCard(et_addcertno.getText().toString())) {
				MyApplication.showToast("请输入正确证件号码");
			} else if (StringUtils.isEmpty(et_addphoneno.getText().toString())) {
				MyApplication.showToast("手机号码不能为空");
			} else if (!ValidateUtils.isValidPhone(et_addphoneno.getText().toString())) {
				MyApplication.showToast("请填写正确手机号码");
			} else {
				TrainPassenger trainPassenger = new TrainPassenger();
				trainPassenger.setName(et_addrealname.getText().toString());
				trainPassenger.setIdnum(et_addcertno.getText().toString());
				trainPassenger.setPhonenum(et_addphoneno.getText().toString());
				// Every passenger built here gets the same fixed flag values. Whoever reads the
				// returned extra interprets them.
				trainPassenger.setVerificationflag("1");
				trainPassenger.setPassengerexist("0");
				Intent intent = new Intent();
				// putExtra with an object requires TrainPassenger to be Serializable or
				// Parcelable.
				intent.putExtra("trainpassenger", trainPassenger);

				// RESULT_OK is set only on this path. Leaving with the back key keeps the default
				// RESULT_CANCELED.
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}

	}

}
