/*
 * Shows the saved passengers of the active rail account in a list backed by the shared static
 * PassengerSelection.passengerList. The account name comes from the "bindname" extra. The shared
 * list is created if missing and bound to the adapter. loadContacts then merges the server results
 * into it, so entries loaded earlier stay in place. AccountManagementActivity clears the list when
 * the account is switched.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.train.data.PassengerSelection;
import cn.ralledor.phone.train.ticket.server.TrainTicketServer;
import cn.ralledor.phone.train.ticket.adapter.ContactsTrainAdapter;
import cn.ralledor.phone.train.ticket.bean.PassengersSearchResult;
import cn.ralledor.phone.train.ticket.bean.TrainPassenger;

import com.ta.annotation.TAInject;

import java.util.ArrayList;

/**
 * 12306联系人管理
 */
public class ContactsTrainActivity extends BaseTranslucentActivity {

	@TAInject
	private ListView lv_rider;
	private ContactsTrainAdapter adapter;
	private String bindName;
	private TextView tv_trainaccount;
	private TrainTicketServer trainServer;
    private ProgressDialog pd;

	@Override
	public void initContentView(Bundle savedInstanceState) {
		setTitle("12306常用联系人", "", "", R.drawable.back, 0);
		setContentView(R.layout.contactstrain);

		// Order matters here. initView creates trainServer before loadContacts uses it, and
		// initList makes sure the shared list exists before the adapter and the merge touch it.
		initView();
		initList();
		loadContacts();

	}

	private void initView() {
		//绑定对象初始化
		trainServer = new TrainTicketServer();
		pd = new ProgressDialog(this, trainServer);
		// Used only in the header text; a missing extra would show the word null there.
		bindName = getIntent().getStringExtra("bindname");
		tv_trainaccount.setText("12306账号 (" + bindName + ")");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public static class ViewHolder{
		@TAInject
		public TextView tv_name;
		@TAInject
		public TextView tv_ispass;
		@TAInject
		public TextView tv_cardid;
		@TAInject
		public TextView tv_phone;
	}

	private void initList() {
		// The list is static and shared with other screens. It is created only when absent and is
		// otherwise reused with whatever it already holds.
		if (PassengerSelection.passengerList == null) {
			PassengerSelection.passengerList = new ArrayList<TrainPassenger>();
		}

		// The adapter holds the same list instance that loadContacts appends to, so
		// notifyDataSetChanged is enough to refresh it.
		adapter = new ContactsTrainAdapter(this, R.layout.contactstrain_item, PassengerSelection.passengerList,ViewHolder.class,this);

		lv_rider.setAdapter(adapter);
		lv_rider.setOnItemClickListener(listener);
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {

		}
	}

	@Override
	protected void onTitleRightClick(TextView tv) {}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private final AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			TrainPassenger trainPassenger = adapter.getItem(position);
			View item = lv_rider.getChildAt(position - lv_rider.getFirstVisiblePosition());
		}
	};

	private void loadContacts(){
		trainServer.queryPassengers(new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object result) {
				handleSearchResult((PassengersSearchResult) result);
			}

			protected void handleSearchResult(PassengersSearchResult result) {
				// An empty result leaves both the list and the view unchanged.
				if (result.getData().size() > 0) {
					// If the list already has entries, each result is added only when contains
					// reports it absent, which depends on TrainPassenger's equals. An empty list
					// takes the whole result at once.
					if (PassengerSelection.passengerList.size() > 0) {
						for (int i = 0; i < result.getData().size(); i++) {
							if (!PassengerSelection.passengerList.contains(result.getData().get(i))) {
								PassengerSelection.passengerList.add(result.getData().get(i));
							}
						}
						adapter.notifyDataSetChanged();
					} else {
						PassengerSelection.passengerList.addAll(result.getData());
						adapter.notifyDataSetChanged();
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



}
