/*
 * Signs a user into a railway ticketing account, or switches to one bound earlier, and returns the
 * chosen account with RESULT_OK and an "accountinfo" extra. onResume lists saved accounts as
 * tappable rows; tapping one calls switchAccount. The login button checks the fields, submits the
 * credentials through startLogin, then polls getPassengers through handlerWait. Polling stops when
 * a poll succeeds, when the status is no longer "0001", or when the time budget from the login
 * response runs out. Both successful paths clear the static PassengerSelection lists, so
 * passengers from another account aren't carried over.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.train.data.PassengerSelection;
import cn.ralledor.phone.train.ticket.server.TrainTicketServer;
import cn.ralledor.phone.train.ticket.bean.ThreePlatformAccountInfo;
import cn.ralledor.phone.train.ticket.bean.TrainAcountSwitchResult;
import cn.ralledor.phone.train.ticket.bean.TrainPassenger;
import cn.ralledor.phone.train.ticket.bean.TrainSarchWait;

import com.ta.annotation.TAInject;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class UserLoginTrainActivity extends BaseTranslucentActivity {

	@TAInject
	private LinearLayout line_container;
	private TrainTicketServer trainServer;
	private ProgressDialog pd;
	private Button btn_logintrain;
	private EditText et_nametrain,et_passwordtrain;
	private CheckedTextView ct_trainagree;
	private TextView tv_agreement,tv_history_word;
	/**
	 * Set only after validation passes; every poll reuses username.
	 */
	String username, userpsw;
	/**
	 * Login response whose totaltime and intervaltime strings are read as seconds when polling.
	 */
	TrainSarchWait TrainSarchWaitGet;
	/**
	 * The moment the login was accepted; the poll deadline is measured from it.
	 */
	Date binddate;
	private String Url="/public/www/train/help/accountagreement4.html";

	@Override
	public void initContent(Bundle savedInstanceState) {
		setTitleBar("登录12306账号",R.drawable.back,0);
		setContentView(R.layout.userlogintrain);

		initViews();
	}

	private void initViews() {
		line_container = (LinearLayout) findViewById(R.id.line_container);
		// These clicks go to setListenerAction; the checkbox gets its own listener, which only
		// toggles the checked state that the login button reads.
		setClickListeners(line_container,btn_logintrain,tv_agreement);
		ct_trainagree.setOnClickListener(listener);

		trainServer = new TrainTicketServer();
		pd = new ProgressDialog(this, trainServer);

	}
	private void setClickListeners(View...views) {
		for (View v : views) {
			v.setOnClickListener(this);
		}
	}
	private final View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ct_trainagree.toggle();
		}
	};

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()){
			case R.id.btn_logintrain:
				ThreePlatformAccountInfo accountInfo=new ThreePlatformAccountInfo();
				accountInfo.setUsername(et_nametrain.getText().toString());
				// The checks run in order (username, password, agreement), and the first one that
				// fails shows a toast and stops the login.
				if (StringUtils.isEmpty(accountInfo.getUsername())) {
					MyApplication.showToast("账号不能为空");
					return;
				}

				if (StringUtils.isEmpty(et_passwordtrain.getText().toString())) {
					MyApplication.showToast("密码不能为空");
					return;
				}

				if (!ct_trainagree.isChecked()) {
					MyApplication.showToast("请同意账户授权协议");
					return;
				}
				username=et_nametrain.getText().toString();
				userpsw=et_passwordtrain.getText().toString();
				startLogin();
				break;
			case R.id.tv_agreement:
				Intent intent1=new Intent(UserLoginTrainActivity.this, WebBrowseActivity.class);
				intent1.putExtra("url", ApiConfig.baseUrl+Url);
				intent1.putExtra("title", "账户授权协议");
				startActivity(intent1);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so the saved-account rows are refetched whenever the screen comes
		// back, for example from the agreement page.
		loadAccountHistory();
	}

	@Override
	protected void onDestroy() {
		// Drops any queued poll, so no login check runs after the activity is gone.
		handlerWait.removeMessages(1);
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	private void loadAccountHistory() {
		trainServer.getAccountList(new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object result) {
				List<ThreePlatformAccountInfo> infos = (List<ThreePlatformAccountInfo>) result;
				showAccountHistory(infos);
			}

			protected void showAccountHistory(List<ThreePlatformAccountInfo> infos){
				// With no accounts the section keeps its layout visibility; otherwise the old rows
				// are removed first, so repeated resumes don't duplicate them.
				if(infos.size() > 0){
					line_container.setVisibility(View.VISIBLE);
					tv_history_word.setVisibility(View.VISIBLE);
					line_container.removeAllViews();
					for(int i = 0; i < infos.size(); i ++){
						View lineView = View.inflate(UserLoginTrainActivity.this, R.layout.lines, null);
						final ThreePlatformAccountInfo account = infos.get(i);
						TextView tv_acount = (TextView) lineView.findViewById(R.id.tv_existingaccount);
						View divider = lineView.findViewById(R.id.view_divider);
						// The divider appears only above the second and later rows.
						if(i > 0){
							divider.setVisibility(View.VISIBLE);
						}
						tv_acount.setText(infos.get(i).getUsername());
						lineView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The passenger lists are cleared as soon as a row is tapped,
								// before the switch request finishes, so they are empty even if
								// the switch fails.
								if(PassengerSelection.selectedPassengers != null){
									PassengerSelection.selectedPassengers.clear();
								}

								if(PassengerSelection.recentPassengers != null){
									PassengerSelection.recentPassengers.clear();
								}
								switchAccount(account);
							}
						});
						line_container.addView(lineView);
					}
				}
			}

			@Override
			protected void handleFailMessage(String code) {
				MyApplication.showToast(code);

			}

			@Override
			protected void dialogShow(String msg) {
				pd.show();

			}

			@Override
			protected void dialogDissmiss(String msg) {
				pd.dismiss();

			}

			@Override
			protected void mHandleMessage(Message msg) {

			}
		});
	}

	@SuppressLint("HandlerLeak")
	private void startLogin(){
		trainServer.login(username, userpsw, new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object result) {
				TrainSarchWaitGet = (TrainSarchWait) result;
				onLoginAccepted(TrainSarchWaitGet);
			}
			protected void onLoginAccepted(TrainSarchWait TrainSarchWaitGet){

				// The poll timer starts when the server accepts the credentials, and the first
				// poll is sent at once, without a delay.
				binddate=new Date();
				//提交登录信息之后,去轮训登录结果
				Message msg=Message.obtain();
				msg.what=1;
				handlerWait.sendMessage(msg);
			}

			@Override
			protected void handleFailMessage(String code) {
				MyApplication.showToast(code);
			}

			@Override
			protected void dialogShow(String msg) {
				pd.show();
			}

			@Override
			protected void dialogDissmiss(String msg) {
				pd.dismiss();
			}

			@Override
			protected void mHandleMessage(Message msg) {
			}
		});

	}

	@SuppressLint("HandlerLeak")
	Handler handlerWait=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pollLoginStatus();
		}
	};

	@SuppressLint("HandlerLeak")
	private void pollLoginStatus(){
		trainServer.getPassengers(username, new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object result) {
				List<TrainPassenger> list = (List<TrainPassenger>) result;
				onPollSuccess(list);
			}

			protected void onPollSuccess(List<TrainPassenger> list){
				pd.dismiss();//取消进度条
				ThreePlatformAccountInfo accountInfo=new ThreePlatformAccountInfo();
				accountInfo.setUsername(username);
				if(PassengerSelection.selectedPassengers != null){
					PassengerSelection.selectedPassengers.clear();
				}
				if(PassengerSelection.recentPassengers != null){
					PassengerSelection.recentPassengers.clear();
				}
				Intent intent=new Intent();
				intent.putExtra("accountinfo",accountInfo);
				setResult(RESULT_OK, intent);
				finish();
			}

			@Override
			protected void handleFailMessage(String errorDesc) {
				try {
					JSONObject json=new JSONObject(errorDesc);
					String status=json.optString("status");
					String msg=json.optString("msg");
					//如果返回的是0001,判断是否当前时间-登录时间<等待时间
					Date nowdate=new Date();
					// Polling goes on only while status is "0001" and the elapsed milliseconds
					// stay below totaltime*1000; e.g. totaltime "60" and intervaltime "3": a
					// "0001" at 12 s queues another poll 3000 ms later, while one at 61 s ends
					// polling and shows msg.
					if("0001".equals(status)&&(int) (nowdate.getTime()-binddate.getTime())<Integer.valueOf(TrainSarchWaitGet.totaltime)*1000){
						Message msgWait=Message.obtain();
						msgWait.what=1;
						handlerWait.sendMessageDelayed(msgWait, Integer.valueOf(TrainSarchWaitGet.intervaltime)*1000);
					}else{
						pd.dismiss();
						handlerWait.removeCallbacks(null);
						MyApplication.showToast(msg);
					}
				} catch (Exception e) {
					//json异常
					pd.dismiss();
					MyApplication.showToast(errorDesc);
				}
			}

			@Override
			protected void dialogShow(String msg) {
				pd.show();
			}

			@Override
			protected void dialogDissmiss(String msg) {

			}

			@Override
			protected void mHandleMessage(Message msg) {

			}

		});
	}

	/**
	 * 切换账号
	 */
	private void switchAccount(final ThreePlatformAccountInfo account) {	
		trainServer.switchAccount(account.getId(), account.getUsername(), new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object result) {
				TrainAcountSwitchResult tasr = (TrainAcountSwitchResult) result;
				onSwitchResult(tasr);
			}

			protected void onSwitchResult(TrainAcountSwitchResult tasr){
				// Only status "0000" counts as a switch; a null result or any other status leaves
				// the activity open with no message.
				if(tasr != null && "0000".equals(tasr.getStatus())){
					if(PassengerSelection.selectedPassengers != null){
						PassengerSelection.selectedPassengers.clear();
					}
					
					if(PassengerSelection.recentPassengers != null){
						PassengerSelection.recentPassengers.clear();
					}					
					
					Intent intent=new Intent();
					intent.putExtra("accountinfo",account);
					setResult(RESULT_OK, intent);
					finish();
				}
			}

			@Override
			protected void handleFailMessage(String code) {
				MyApplication.showToast(code);
			}

			@Override
			protected void dialogShow(String msg) {
				pd.show();
			}

			@Override
			protected void dialogDissmiss(String msg) {
				pd.dismiss();
			}

			@Override
			protected void mHandleMessage(Message msg) {

			}
		});
	}
}
