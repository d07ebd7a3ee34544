/*
 * Lists the rail booking accounts bound to the logged-in user and lets the user switch the active
 * one, rebind, unbind or bind a new one, or open the contacts of the active account. onResume
 * reloads the list from TrainTicketServer on every return to this screen, so changes made in
 * screens opened from here show up when the user comes back. Without a login it opens the login
 * screen and closes. The list and bindName are filled only by the load callback. A switch or
 * unbind that the server answers with "0000" calls loadAccounts again, so the rows always come
 * from the server.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.train.data.PassengerSelection;
import cn.ralledor.phone.train.ticket.server.TrainTicketServer;
import cn.ralledor.phone.train.ticket.adapter.AccountManagmentAdapter;
import cn.ralledor.phone.train.ticket.bean.RefreshResult;
import cn.ralledor.phone.train.ticket.bean.ThreePlatformAccountInfo;
import cn.ralledor.phone.train.ticket.bean.TrainAcountSwitchResult;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 12306账号管理
 */
public class AccountManagementActivity extends BaseTranslucentActivity {

	@TAInject
	private ListView lv_account;
	/**
	 * Backing list shared with the adapter. It is cleared and refilled in place and never
	 * replaced, so the adapter keeps seeing the same instance.
	 */
	private List<ThreePlatformAccountInfo> threePlatformAccountInfos = new ArrayList<ThreePlatformAccountInfo>();
	private AccountManagmentAdapter adapter;
	@TAInject
	private LinearLayout ll_bindaccount;
	@TAInject
	private LinearLayout ll_riders;
	/**
	 * Username of the account whose ismain is 1, or empty when there is none. It decides whether
	 * the riders footer opens the contacts screen or the bind screen.
	 */
	private String bindName;
	private TrainTicketServer trainServer;
    /**
     * Progress dialog built around trainServer. Each request callback shows it and dismisses it.
     */
    private ProgressDialog pd;
	private TipDialog tipDialog;


	@Override
	public void initContentView(Bundle savedInstanceState) {
		setTitle("12306账号管理", R.drawable.back, 0);
		setContentView(R.layout.accountmanagement);

		// initViews must run first because it creates trainServer and adds the footer. On older
		// Android versions a footer has to be added before setAdapter.
		initViews();
		initAdapter();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is checked on every resume rather than once at creation, so a logout elsewhere
		// closes this screen when the user returns to it.
		if(CoachConfig.isLogin){
			loadAccounts();
		}else{
			openActivity(UserLoginAcitivty.class);
			finish();
		}

	}
	
	private void initViews() {
		//绑定对象初始化
		trainServer = new TrainTicketServer();
		pd = new ProgressDialog(this, trainServer);
		
		// The bind and riders buttons live in this footer, so they are looked up in the inflated
		// footer view and replace whatever the two fields held before.
		View bottom_view = LayoutInflater.from(this).inflate(R.layout.bottomview_account, null);
		lv_account.addFooterView(bottom_view);
		ll_bindaccount = (LinearLayout) bottom_view.findViewById(R.id.ll_bindaccount);
		ll_riders = (LinearLayout) bottom_view.findViewById(R.id.ll_riders);
		setClickListeners(new View[]{ll_bindaccount, ll_riders});
	}
	
	private void initAdapter() {
		adapter = new AccountManagmentAdapter(this, R.layout.accountmanagem_item,threePlatformAccountInfos,ViewHolder.class,this);
		lv_account.setAdapter(adapter);
	}

	private void setClickListeners(View... views) {
		for (View view : views) {
			view.setOnClickListener(this);
		}
	}

	/**
	 * Row holder whose field names match the row view ids; setListenerAction handles the
	 * ct_status, tv_rebinding and tv_unbind ids.
	 */
	public static class ViewHolder{
		@TAInject
		public CheckedTextView ct_status;
		@TAInject
		public TextView tv_existingaccount;
		@TAInject
		public TextView tv_rebinding;
		@TAInject
		public TextView tv_unbind;
		@TAInject
		public TextView tv_background;
	}
	
	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.ll_bindaccount:
			openActivity(BindTrainUserActivity.class);
			break;
		case R.id.ll_riders:
			// With no main account there are no contacts to list, so the user is sent to bind an
			// account first.
			if (StringUtils.isNotEmpty(bindName)) {
				Intent intent = new Intent(AccountManagementActivity.this, ContactsTrainActivity.class);
				intent.putExtra("bindname", bindName);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			} else {
				openActivity(BindTrainUserActivity.class);
			}
			break;
		case R.id.ct_status:
			// Row controls carry their ThreePlatformAccountInfo as the view tag. A null tag means
			// no account is attached, and the tap is ignored.
			if (view.getTag() != null) {
				switchAccount((ThreePlatformAccountInfo) view.getTag());
			}
			break;
		case R.id.tv_rebinding:
			if (view.getTag() != null) {
				ThreePlatformAccountInfo accountInfo = (ThreePlatformAccountInfo) view.getTag();
				Intent intent = new Intent(AccountManagementActivity.this, BindTrainUserActivity.class);
				// The username is passed so BindTrainUserActivity opens with the account field
				// already filled.
				intent.putExtra("username", accountInfo.getUsername());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;
		case R.id.tv_unbind:

			if (view.getTag() != null) {
				final String username = ((ThreePlatformAccountInfo) view.getTag()).getUsername();

				// Button order in the string array matches the listener array: index 0 cancels,
				// index 1 unbinds. username is final so the anonymous listener can read it.
				tipDialog = new TipDialog(this, "", "确认要解除账号" + username + "吗？", new String[] {"取消", "确定" }
						,new View.OnClickListener[]{
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								tipDialog.dismiss();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								unbindAccount(username);
								tipDialog.dismiss();
							}
						}}, 3);
				tipDialog.show();
			}
			break;
		}
	}


	/**
	 * Fetches the account list. The callback replaces the backing list, refreshes the view and
	 * recomputes bindName.
	 */
	private void loadAccounts() {
		trainServer.getAccountList(new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object result) {
				updateAccountList((List<ThreePlatformAccountInfo>) result);
			}

			protected void updateAccountList(List<ThreePlatformAccountInfo> list) {
				// bindName is reset before the scan, so a list with no main account leaves it
				// empty. If several rows have ismain 1, the last one wins because each match
				// overwrites it.
				bindName = "";
				threePlatformAccountInfos.clear();
				threePlatformAccountInfos.addAll(list);
				adapter.notifyDataSetChanged();
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getIsmain() == 1) {
						//当前代表是现在登录的
						bindName = list.get(i).getUsername();
					}
				}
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
	 * 切换账号
	 */
	private void switchAccount(ThreePlatformAccountInfo accountInfo){
		// Asks the server to make this account the active one. Its id and username both go with
		// the request.
		trainServer.switchAccount(accountInfo.getId(), accountInfo.getUsername(), new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object result) {
				handleSwitchResult((TrainAcountSwitchResult) result);

			}

			protected void handleSwitchResult(TrainAcountSwitchResult result) {
				// Only a non-null result with status "0000" counts as success. Any other status
				// changes nothing and shows no message.
				if (result != null && "0000".equals(result.getStatus())) {
					// Cached passengers and selections belonged to the previous account, so both
					// shared lists are emptied before the reload.
					if (PassengerSelection.passengerList != null) {
						PassengerSelection.passengerList.clear();
					}
					if (PassengerSelection.selectedPassengers != null) {
						PassengerSelection.selectedPassengers.clear();
					}
					loadAccounts();
				}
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

	private void unbindAccount(String username){
		// Removes the binding by username. The result arrives as a RefreshResult.
		trainServer.unbindAccount(username, new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object result) {
				RefreshResult result1 = (RefreshResult)result;
				handleRefreshResult(result1);
			}

			protected void handleRefreshResult(RefreshResult result) {
				// For "1111" and "0000" the server message is shown; only "0000" also reloads the
				// list. Any other status is ignored.
				if("1111".equals(result.status)){
					//	显示错误信息
					MyApplication.showToast(result.msg);
					return;
				}else if("0000".equals(result.status)){
					MyApplication.showToast(result.msg);
					loadAccounts();
				}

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
				pd.dismiss();
			}

			@Override
			protected void mHandleMessage(Message msg) {

			}
		});
	}



}
