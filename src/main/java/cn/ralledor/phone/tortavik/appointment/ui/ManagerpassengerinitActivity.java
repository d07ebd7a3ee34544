/*
 * Lets the user pick passengers for an order from their saved passengers, which are kept in the
 * shared static OftenUseHolder.oftenUseList. The current picks live in a working list copied from
 * OftenUseHolder.selectedOftenUses. The list adapter reports taps back through the iPassenger
 * callback, which edits that working list and refreshes the remaining-seat counters. On every
 * resume the working list is copied again from the holder, and the saved list is reloaded from the
 * server when a client token exists. Confirming validates the picks and writes copies back into
 * OftenUseHolder.selectedOftenUses.
 */
package cn.ralledor.phone.tortavik.appointment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ListUtils;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.appointment.adapter.ManagerpassengerinitAdapter;
import cn.ralledor.phone.order.adapter.IPassengerCheckMax;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseList;

import com.jdpaysdk.author.R;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import app.data.OftenUseHolder;

import account.PassengerApi;

import session.SessionStore;

/**
 * 乘车人管理列表
 */
public class ManagerpassengerinitActivity extends
		BaseTranslucentActivity {

	@TaInject
	private LinearLayout ll_add_passenger; // 添加乘车人布局
	private ImageView img_add;
	private ListViewInScrollView lv_show_passenger; // 乘车人列表
	private TextView tv_add_passenger; // 添加新的乘车人
	private TextView tv_nodata; // 没有数据
	@TaInject
	private TextView tv_complete; // 完成按钮
	private TextView tv_passengertotal; // 乘车人总数
	private TextView tv_passengernum; // 乘车人剩余数量
	private TextView tv_selectedpassenger; // 已选择的乘车人数量
	private ScrollView sv_lvshow;
	private ManagerpassengerinitAdapter managerpassengerinitAdapter;

	/**
	 * Working selection, replaced from OftenUseHolder.selectedOftenUses in init and again in every
	 * onResume, so picks that were never confirmed do not survive leaving the screen.
	 */
	private List<OftenUse> oftenUsesDataSelectedCache; // 已选择的乘车人缓存
	/**
	 * Filled only inside confirmSelection, one entry per working pick.
	 */
	private List<OftenUse> oftenUsesDataSelectedCache_temproary; // 临时已选乘车人缓存
	private String from; // 判断activity跳转来源
	/**
	 * Selection cap, taken from OftenUseHolder.flag in initData2.
	 */
	private int maxPassenger;
	/**
	 * The default "1" is overwritten in initData2 by the intent extra, which is null when the
	 * extra is absent.
	 */
	private String supportTypeList = "1";
	public ProgressDialog pd;
	private PassengerApi passengerServer;
	/**
	 * 实现选择接口
	 */
	private final IPassengerCheckMax iPassenger = new IPassengerCheckMax() {

		// Returns true, blocking the pick, once the working list has reached the cap; with
		// maxPassenger 5 and 5 picked it reports the limit. The argument is not read.
		@Override
		public boolean checkMax(int i) {
			if (oftenUsesDataSelectedCache.size() >= maxPassenger) {
				MyApplication.reportEvent("一个订单最多可购" + maxPassenger
						+ "人");
				return true;
			}
			return false;
		}

		@Override
		public void selectPassenger(int position) {
			if (oftenUsesDataSelectedCache == null) {
				oftenUsesDataSelectedCache = new ArrayList<OftenUse>();
			}
			// Membership uses OftenUse equality; an entry already present is removed and appended
			// again, which moves it to the end instead of adding a second copy.
			if (oftenUsesDataSelectedCache
					.contains(OftenUseHolder.oftenUseList
							.get(position))) {
				oftenUsesDataSelectedCache.remove(OftenUseHolder.oftenUseList
						.get(position));
				oftenUsesDataSelectedCache
						.add(OftenUseHolder.oftenUseList.get(position));
			} else {
				oftenUsesDataSelectedCache.add(OftenUseHolder.oftenUseList
						.get(position));
			}
			refreshPassengerCount();
		}

		@Override
		public void removePassenger(int position) {
			if (oftenUsesDataSelectedCache == null) {
				oftenUsesDataSelectedCache = new ArrayList<OftenUse>();
			}
			// Removal also goes by equality; an entry that is not selected leaves the list
			// unchanged.
			oftenUsesDataSelectedCache.remove(OftenUseHolder.oftenUseList
					.get(position));
			refreshPassengerCount();
		}

		@Override
		public void setDataFromUI() {

		}

		@Override
		public void editorPassenger(int position) {
			// Picks are dropped before leaving; onResume restores the confirmed ones from the
			// holder.
			if (oftenUsesDataSelectedCache != null) {
				oftenUsesDataSelectedCache.clear();
			}
			OftenUse oftenUse = OftenUseHolder.oftenUseList.get(position);
			Intent intent = new Intent(mContext,
					AddPassengerActivity.class);
			Bundle extras = new Bundle();
			extras.putString("classname", "PassengerEditor");
			extras.putString("stautename", "update");
			// The index points into OftenUseHolder.oftenUseList, so the editor can locate the same
			// entry.
			extras.putInt("position", position);
			extras.putString("supportTypes", supportTypeList);// 支持的证件列表从上个页面传入
			intent.putExtras(extras);
			intent.putExtra("oftenuse", oftenUse);
			startActivity(intent);
		}

		@Override
		public void selectcartype(int position) {

		}

	};

	/**
	 * 添加乘车人
	 */
	private void goToAddPassenger() {
		if (oftenUsesDataSelectedCache != null) {
			oftenUsesDataSelectedCache.clear();
		}
		Intent intent = new Intent(ManagerpassengerinitActivity.this,
				AddPassengerActivity.class);
		Bundle extras = new Bundle();
		extras.putString("classname", "jumpManagerpassengerinitActivity");
		extras.putString("stautename", "add");
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * 完成
	 */
	private void confirmSelection() {
		oftenUsesDataSelectedCache_temproary = new ArrayList<OftenUse>();
		// Each selected entry goes through ListUtils.copy before it is collected.
		for (int i = 0; i < oftenUsesDataSelectedCache.size(); i++) {
			OftenUse ou = ListUtils.copy(oftenUsesDataSelectedCache
					.get(i));
			oftenUsesDataSelectedCache_temproary.add(ou);
		}
		
		// The limit is checked against OftenUseHolder.flag, the same value maxPassenger was read
		// from. With flag 3 and 4 picks, it reports, discards the copies and returns, leaving the
		// holder unchanged.
		if (oftenUsesDataSelectedCache_temproary.size() > OftenUseHolder.flag) {
			MyApplication.reportEvent("一个订单最多可购" + OftenUseHolder.flag
					+ "人");
			oftenUsesDataSelectedCache_temproary.clear();
			return;
		}
		// 检查选取乘车人信息是否完整
		// Validation reads the working list, but the copies made above are what get published.
		for (int i = 0; i < oftenUsesDataSelectedCache.size(); i++) {
			// The first entry with a null ID number, name, phone number or card type stops
			// confirmation with its own message, in that order of checks, before the holder is
			// touched.
			if (oftenUsesDataSelectedCache.get(i).getIdnum() == null) {
				MyApplication.reportEvent("身份证号不能为空");
				return;
			} else if (oftenUsesDataSelectedCache.get(i).getName() == null) {
				MyApplication.reportEvent("姓名不能为空");
				return;
			} else if (oftenUsesDataSelectedCache.get(i).getPhonenum() == null) {
				MyApplication.reportEvent("手机号码不能为空");
				return;
			} else if (oftenUsesDataSelectedCache.get(i).getCardtype() == null) {
				MyApplication.reportEvent("身份证件类型不能为空");
				return;
			}
		}
		// Clearing before the reassignment also empties the previous list object, so any other
		// reference to it sees it empty.
		OftenUseHolder.selectedOftenUses
				.clear();
		OftenUseHolder.selectedOftenUses = ListUtils
				.copyList(oftenUsesDataSelectedCache_temproary);
		Intent intent = new Intent();
		// The screen closes only when opened from "OrderFill" or "TortaVik"; from anywhere else it
		// stays open after saving.
		if ("OrderFill".equals(from)) {
			finish();
		} else if ("TortaVik".equals(from)) {
			finish();
		}
	}

	/**
	 * 乘车人列表显示
	 */
	private void refreshPassengerList() {
		// The two branches swap the styling of the add row and the complete button. With data, the
		// add row is white and the complete button is highlighted. With none, the add row is
		// highlighted, the list is hidden and the no-data text is shown.
		if (OftenUseHolder.oftenUseList != null
				&& OftenUseHolder.oftenUseList.size() > 0) {// 有乘车人数据
			ll_add_passenger.setBackgroundResource(R.color.white);
			tv_add_passenger.setTextColor(ColorUtil
					.getColorSafe(this, 2131099715));
			img_add.setImageResource(R.drawable.add_black);
			tv_complete.setBackgroundResource(2131099728);
			tv_complete.setTextColor(ColorUtil
					.getColorSafe(this, R.color.white));
			tv_nodata.setVisibility(View.GONE);
			lv_show_passenger.setVisibility(View.VISIBLE);
			// The adapter is built once and wired with the callback and the supported ID types.
			// Later passes only hand it fresh data and the working selection before notifying it.
			if (managerpassengerinitAdapter == null) {
				managerpassengerinitAdapter = new ManagerpassengerinitAdapter(
						ManagerpassengerinitActivity.this);
				managerpassengerinitAdapter.setSupportList(supportTypeList);
				if (OftenUseHolder.oftenUseList != null)
					managerpassengerinitAdapter
							.setOftenUserData(OftenUseHolder.oftenUseList);
				managerpassengerinitAdapter.setIPassenger(iPassenger);
				managerpassengerinitAdapter.setIsSelectOrderCompare(true);
				lv_show_passenger.setAdapter(managerpassengerinitAdapter);
			} else {
				managerpassengerinitAdapter
						.setOftenUserData(OftenUseHolder.oftenUseList);
				managerpassengerinitAdapter
						.setSelectPassenger(oftenUsesDataSelectedCache);
				managerpassengerinitAdapter.notifyDataSetChanged();
			}
		} else {// 没有乘车人数据
			tv_nodata.setVisibility(View.VISIBLE);
			ll_add_passenger
					.setBackgroundResource(2131099728);
			tv_add_passenger.setTextColor(ColorUtil.getColorSafe(this,
					R.color.white));
			img_add.setImageResource(R.drawable.add_white);
			tv_complete.setBackgroundResource(R.color.white);
			tv_complete.setTextColor(ColorUtil
					.getColorSafe(this, 2131099715));
			lv_show_passenger.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新选择乘车人数量
	 */
	private void refreshPassengerCount() {
		if (oftenUsesDataSelectedCache == null) {
			oftenUsesDataSelectedCache = new ArrayList<OftenUse>();
		}
		// Above the cap it reports and returns, leaving the counters as they were. Otherwise, with
		// max 5 and 2 picked, it shows "3" remaining and "(2/5)".
		if (oftenUsesDataSelectedCache.size() > maxPassenger) {
			MyApplication.reportEvent("一个订单最多可购" + maxPassenger
					+ "人");
			return;
		}
		tv_passengernum.setText(String.valueOf(maxPassenger
				- oftenUsesDataSelectedCache.size()));
		tv_selectedpassenger.setText("("
				+ oftenUsesDataSelectedCache.size() + "/"
				+ maxPassenger + ")");
	}

	private void init() {
		if (passengerServer==null) {
			passengerServer = new PassengerApi();
		}
		// pd is shown and dismissed by the callbacks of the passenger load.
		pd = new ProgressDialog(this, passengerServer);
		oftenUsesDataSelectedCache = ListUtils
				.copyList(OftenUseHolder.selectedOftenUses);
		tv_passengertotal.setText(String.valueOf(maxPassenger));
		tv_passengernum.setText(String.valueOf(maxPassenger));
		// Starts at 0 selected; refreshPassengerCount later rewrites these counters from the
		// working list.
		tv_selectedpassenger.setText("(" + "0" + "/" + maxPassenger + ")");
	}

	@Override
	public void initData2(Bundle savedInstanceState) {
		setContentView(R.layout.activity_managerpassengerinit);
		setTitleBarDrawables("选择乘车人", R.drawable.back, 0);
		from = this.getIntent().getStringExtra("from");
		supportTypeList = this.getIntent().getStringExtra("supportTypeList");
		// The cap is read before init, which prints it into the counters.
		maxPassenger = OftenUseHolder.flag;
		init();
		refreshPassengerList();
		// 将scroollview拉到最上面
		sv_lvshow.smoothScrollTo(0, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Copying again on each resume restores the confirmed picks after returning from
		// AddPassengerActivity, which cleared the working list before opening.
		oftenUsesDataSelectedCache = ListUtils
				.copyList(OftenUseHolder.selectedOftenUses);
		// Without a client token, only the list already held in OftenUseHolder is shown.
		if(SessionStore.getInstance().hasClientToken()){
			loadOftenUsePassengers();
		}else{
			refreshPassengerList();
		}
		refreshPassengerCount();
	}
	
	public void loadOftenUsePassengers() {
		PassengerApi passengerServer = new PassengerApi();
		// On success the holder's list is replaced with obj.getPis() and the view is redrawn. On
		// failure the list and the view stay as they were.
		passengerServer.loadPassengers(SessionStore
				.getInstance().getVipUser().getUserid(), "1", "100",
				new ResultHandler<OftenUseList>() {
					@Override
					protected void handleSuccessMessage(OftenUseList obj) {
						List<OftenUse> tmpUses = new ArrayList<OftenUse>();
						tmpUses.clear();
						OftenUseHolder.oftenUseList = obj.getPis();
						refreshPassengerList();
					}

					@Override
					protected void handleFailMessage(String errorString) {
					}

					@Override
					protected void mHandleMessage(Message msg) {
					}

					@Override
					protected void dialogShow(String msgString) {
						pd.show();
					}

					@Override
					protected void dialogDissmiss(String msgString) {
						// A dismiss that throws only prints its stack trace, so the result
						// handling goes on.
						try {
							pd.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
	}

	@Override
	public void setListenerAction(View v) {
		// Clicks are dispatched by view id; ids other than these two are ignored.
		switch (v.getId()) {
		case R.id.ll_add_passenger:
			goToAddPassenger();
			break;

		case R.id.tv_complete:
			confirmSelection();
			break;
		}
	}
}
