/*
 * Logs a rail booking account in through TrainTicketServer, then polls for that account's
 * passengers. Polling stops when they arrive, when an error comes back, or when the allowed time
 * runs out. login stores the returned TrainSarchWait, whose totaltime and intervaltime are
 * seconds, stamps binddate and posts the first poll to handlerWait. Each "0001" failure schedules
 * the next poll after intervaltime. A successful passenger fetch closes the screen. onDestroy
 * drops pending poll messages.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.train.ticket.server.TrainTicketServer;
import cn.ralledor.phone.train.ticket.bean.TrainPassenger;
import cn.ralledor.phone.train.ticket.bean.TrainSarchWait;

import com.ta.annotation.TAInject;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 绑定12306账号
 */
public class BindTrainUserActivity extends BaseTranslucentActivity {
	@TAInject
	private Button btn_logintrain;
	private EditText et_nametrain;
	private EditText et_passwordtrain;
	/**
	 * Copied from the fields when the button is pressed, so every later poll uses the same account
	 * even if the text is edited meanwhile.
	 */
	String username;
	String userpwd;
	/**
	 * Wait settings from the login reply. They must be set before any poll failure is handled,
	 * because the retry test reads them.
	 */
	TrainSarchWait TrainSarchWaitGet;
	/**
	 * Time the login succeeded. Elapsed polling time is measured from it.
	 */
	Date binddate;
	private ProgressDialog pd;
	private TrainTicketServer trainServer;
	private TipDialog tipDialog;

	@TAInject
	private ToggleButton togglePwd;

	 /**
	  * Every message on this handler starts one poll. Only what 1 is ever sent, and onDestroy
	  * removes that what.
	  */
	 Handler handlerWait = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	super.handleMessage(msg);
	        	pollPassengers();
	        }
	    };
	@Override
	public void initContentView(Bundle savedInstanceState) {
		setTitle("绑定12306账号", R.drawable.back, 0);
		setContentView(R.layout.bindtrainuser);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Removes a delayed poll so it cannot run after the activity is gone.
		handlerWait.removeMessages(1);
		super.onDestroy();
	}

	private void initViews() {
		btn_logintrain = (Button) findViewById(R.id.btn_logintrain);
		setClickListeners(new View[]{btn_logintrain});
		
		// Set when this screen is opened to rebind an account, so only the password needs typing.
		String userName = getIntent().getStringExtra("username");
		if (StringUtils.isNotEmpty(userName)) {
			et_nametrain.setText(userName);
		}

		//密码显示切换按钮
		initPasswordToggle();
		//绑定对象初始化
		trainServer = new TrainTicketServer();
		pd = new ProgressDialog(this, trainServer);
	}

	private void setClickListeners(View... views) {
		for (View view : views) {
			view.setOnClickListener(this);
		}
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.btn_logintrain:
			if (StringUtils.isEmpty(et_nametrain.getText().toString())) {
				MyApplication.showToast("账号不能为空");
			} else if (StringUtils.isEmpty(et_passwordtrain.getText().toString())) {
				MyApplication.showToast("密码不能为空");
			} else {
				username = et_nametrain.getText().toString();
				userpwd = et_passwordtrain.getText().toString();
				login();
			}
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 密码显示切换按钮
	 */
	private void initPasswordToggle(){
		togglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// Checked shows the password as plain text; unchecked masks it again.
					et_passwordtrain.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
				}else{
					et_passwordtrain.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
	}
	/**
	 * 12306登录
	 */
	@SuppressLint("HandlerLeak")
	private void login(){
		trainServer.login(username, userpwd, new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object result) {
				handleWaitResult((TrainSarchWait) result);
			}

			protected void handleWaitResult(TrainSarchWait result) {
				TrainSarchWaitGet = result;
				binddate = new Date();
				// The first poll goes through the handler right away, so it follows the same path
				// as the delayed retries.
				Message msg = Message.obtain();
				msg.what = 1;
				handlerWait.sendMessage(msg);
			}

			@Override
			protected void handleFailMessage(String remindMessage) {
				MyApplication.showToast(remindMessage);
			}

			@Override
			protected void dialogDissmiss(String remindMessage) {
				pd.dismiss();
			}

			@Override
			protected void dialogShow(String remindMessage) {
				pd.show();
			}

			@Override
			protected void mHandleMessage(Message msg) {

			}
		});
	}

	/**
	 * 12306账号绑定
	 */
	@SuppressLint("HandlerLeak")
	private void pollPassengers() {
		trainServer.getPassengers(username, new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object result) {
				handlePassengers((List<TrainPassenger>) result);
			}

			protected void handlePassengers(List<TrainPassenger> list) {
				// dialogDissmiss is empty for polls, so the progress dialog stays up across
				// retries. It closes only here, on a final failure or in the catch.
				pd.dismiss();
				BindTrainUserActivity.this.finish();
			}

			@Override
			protected void handleFailMessage(String remindMessage) {
				try {
					// The failure text is expected to be JSON with status and msg. Anything that
					// does not parse lands in the catch, which shows the raw text.
					JSONObject jsonObject = new JSONObject(remindMessage);
					String status = jsonObject.optString("status");
					String msg = jsonObject.optString("msg");
					Date plantime = new Date();
					// Milliseconds elapsed since the login succeeded.
					int itime = (int) (plantime.getTime() - binddate.getTime());

					// A retry happens only while status is "0001" and elapsed time is below
					// totaltime seconds. For example, totaltime "60" with intervaltime "5" polls
					// about every 5 s until 60000 ms have passed.
					if ("0001".equals(status)
							&& itime < Integer.valueOf(TrainSarchWaitGet.totaltime) * 1000) {
						Message msg1 = Message.obtain();
						msg1.what = 1;
						handlerWait.sendMessageDelayed(msg1, Integer.valueOf(TrainSarchWaitGet.intervaltime) * 1000);

					} else {
						pd.dismiss();
						handlerWait.removeCallbacks(null);
						MyApplication.showToast(msg);
					}
				} catch (Exception e) {
					pd.dismiss();
					MyApplication.showToast(remindMessage);
				}
			}

			@Override
			protected void mHandleMessage(Message msg) {
			}

			@Override
			protected void dialogShow(String remindMessage) {
				pd.show();
			}

			@Override
			protected void dialogDissmiss(String remindMessage) {}
		});
	}

}
