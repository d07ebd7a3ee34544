/*
 * Lets the user pick passengers for an order from the cached list TortaVikCache.oftenUseList, up
 * to TortaVikCache.maxPassengerCount. Taps in the adapter arrive through the IPassengerCheckMax
 * callbacks. These edit the working list oftenUsesDataSelectedCache and refresh the counter
 * labels. The list is shown from the cache or, when CoachConfig.enabled, reloaded from the server
 * on each resume. Opening the add or edit screen clears the working list, and onResume copies it
 * again from TortaVikCache.selectedList, so unconfirmed picks are lost on return.
 */
package cn.ralledor.phone.tortavik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.OftenUseUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.adapter.ManagerpassengerinitAdapter;
import cn.ralledor.phone.tortavik.data.TortaVikCache;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.order.adapter.IPassengerCheckMax;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseChange;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.annotation.TAInject;
import com.ta.util.config.TAIConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Passenger picker. Selections are made on a working copy of TortaVikCache.selectedList and are
 * written back only by confirmSelection.
 */
public class ManagerpassengerinitActivity extends BaseTranslucentActivity {

	@TAInject
	private LinearLayout ll_add_passenger;
	@TAInject
	private TextView tv_complete;

	private ScrollView sv_lvshow;
	private TextView tv_add_passenger;
	private ImageView img_add;
	private TextView tv_passengernum;
	private TextView tv_selectedpassenger;
	private ListViewInScrollView lv_show_passenger;

	/**
	 * Compared with "OrderFill" and "TortaVik" in confirmSelection; for any other value the
	 * activity stays open after a confirmed selection.
	 */
	private String from;//判断界面  常用乘车人列表的界面还是新建订单界面
	private ManagerpassengerinitAdapter managerpassengerinitAdapter;
	/**
	 * The adapter callbacks add and remove entries here, and its size drives the counter labels
	 * and the limit checks.
	 */
	private List<OftenUse> oftenUsesDataSelectedCache;//选择的常用乘车人
	/**
	 * Copied once in onInit, so later changes to TortaVikCache.maxPassengerCount do not reach
	 * checkMax or updateSelectedCount.
	 */
	private int maxPassenger;//最多可选乘车人的数目
	/**
	 * Replaced in onInit by the "supportTypeList" extra, which is null when the extra is absent;
	 * passed on to the adapter and to the edit screen as "supportTypes".
	 */
	private String supportTypeList = "1";//用来判断指定

	/**
	 * Bound to passengerServer in initView; loadPassengers shows and dismisses it around its
	 * request.
	 */
	public ProgressDialog pd;
	private PassengerServer passengerServer;
	private TextView tv_nodata;
	@Override
	public void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.activity_managerpassengerinit);
		setTitle("选择乘车人", R.drawable.back, 0);
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		supportTypeList = intent.getStringExtra("supportTypeList");
		// The limit is read once here. confirmSelection checks TortaVikCache.maxPassengerCount
		// directly.
		maxPassenger = TortaVikCache.maxPassengerCount;
		// initView writes maxPassenger into the labels, so maxPassenger must already be set above.
		initView();
		refreshPassengerList();//显示乘客列表
		sv_lvshow.smoothScrollTo(0,0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		/**对选择的乘车人进行临时缓存*/
		oftenUsesDataSelectedCache = OftenUseUtils.copyOftenUseList(TortaVikCache.selectedList);
		if(CoachConfig.enabled){
			// The request finishes later and refreshes the list from its success callback; until
			// then the screen keeps its current list.
			loadPassengers(MyApplication.getAppConfig());
		}else {
		    refreshPassengerList();
        }
		updateSelectedCount();
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.ll_add_passenger:
			goAddPassenger();
			break;
		case R.id.tv_complete:
			confirmSelection();
			break;
		}
	}

	private void initView() {
		if (passengerServer == null)
			passengerServer = new PassengerServer();
		pd = new ProgressDialog(this, passengerServer);
		oftenUsesDataSelectedCache = OftenUseUtils.copyOftenUseList(TortaVikCache.selectedList);

		tv_passengernum.setText(String.valueOf(maxPassenger));
		// Placeholder text; updateSelectedCount in onResume writes the real count.
		tv_selectedpassenger.setText("已选择0/" + maxPassenger);
	}

	private void refreshPassengerList() {
		// With passengers the list is shown and the confirm button is highlighted in blue; with a
		// null or empty cache the list is hidden, the no-data text shown and the add button
		// highlighted instead.
		if (TortaVikCache.oftenUseList != null && TortaVikCache.oftenUseList.size() > 0) {
			ll_add_passenger.setBackgroundResource(R.color.white);
			tv_add_passenger.setTextColor(getResources().getColor(R.color.black_text_title));
			img_add.setImageResource(R.drawable.add_black);
			tv_complete.setBackgroundResource(R.color.blue_title);
			tv_complete.setTextColor(getResources().getColor(R.color.white));
            tv_nodata.setVisibility(View.GONE);
            lv_show_passenger.setVisibility(View.VISIBLE);
			// The adapter is built once and gets no selection on creation; later refreshes hand it
			// the current data and the working list through setSelectPassenger.
			if (managerpassengerinitAdapter == null) {
				managerpassengerinitAdapter = new ManagerpassengerinitAdapter(ManagerpassengerinitActivity.this);
				managerpassengerinitAdapter.setSupportList(supportTypeList);
				if(TortaVikCache.oftenUseList != null)
					managerpassengerinitAdapter.setOftenUserData(TortaVikCache.oftenUseList);
				managerpassengerinitAdapter.setIPassenger(iPassenger);
				managerpassengerinitAdapter.setIsSelectOrderCompare(true);
				lv_show_passenger.setAdapter(managerpassengerinitAdapter);
			} else {
				managerpassengerinitAdapter.setOftenUserData(TortaVikCache.oftenUseList);
				managerpassengerinitAdapter.setSelectPassenger(oftenUsesDataSelectedCache);
				managerpassengerinitAdapter.notifyDataSetChanged();
			}

		}else{
            tv_nodata.setVisibility(View.VISIBLE);
		    ll_add_passenger.setBackgroundResource(R.color.blue_title);
		    tv_add_passenger.setTextColor(getResources().getColor(R.color.white));
		    img_add.setImageResource(R.drawable.add_white);
		    tv_complete.setBackgroundResource(R.color.white);
		    tv_complete.setTextColor(getResources().getColor(R.color.black_text_title));
            lv_show_passenger.setVisibility(View.GONE);
        }
	}

	/**
	 * Holds deep copies built by confirmSelection; a copy of these is what gets stored in
	 * TortaVikCache.selectedList.
	 */
	private List<OftenUse> oftenUsesDataSelectedCache_temproary;
	
	private void confirmSelection() {
		oftenUsesDataSelectedCache_temproary = new ArrayList<OftenUse>();
		//因为OftenUse需要深复制一下
		for(int i=0;i<oftenUsesDataSelectedCache.size();i++){//创建一个新的列表
			OftenUse oftenUse = OftenUseUtils.copyOftenUse(oftenUsesDataSelectedCache.get(i));
			oftenUsesDataSelectedCache_temproary.add(oftenUse);
		}
		// Compares against the live TortaVikCache.maxPassengerCount, not maxPassenger. Example:
		// limit 5 with 6 selected shows the toast, empties the copy and keeps the activity open.
		if (oftenUsesDataSelectedCache_temproary.size()>TortaVikCache.maxPassengerCount){
			MyApplication.showToast("一个订单最多可购"+TortaVikCache.maxPassengerCount+"人");
			oftenUsesDataSelectedCache_temproary.clear();
			return;
		}
		// Only null is rejected here; empty strings pass. A failed check returns with
		// TortaVikCache.selectedList as it was and no result set.
		for (int i = 0; i < oftenUsesDataSelectedCache.size(); i++) {
			if(oftenUsesDataSelectedCache.get(i).getCardid()==null){
				MyApplication.showToast("身份证号不能为空");
				return;
			}
			if(oftenUsesDataSelectedCache.get(i).getName()==null){
				MyApplication.showToast("姓名不能为空");
				return;
			}
			if(oftenUsesDataSelectedCache.get(i).getMobile()==null){
				MyApplication.showToast("手机号码不能为空");
				return;
			}
			if(oftenUsesDataSelectedCache.get(i).getCardtype()==null){
				MyApplication.showToast("身份证件类型不能为空");
				return;
			}
		}
		// Clearing empties the previous list object too, so any other holder of that reference
		// sees it empty; the field then points to a fresh copy.
		TortaVikCache.selectedList.clear();
		TortaVikCache.selectedList = OftenUseUtils.copyOftenUseList(oftenUsesDataSelectedCache_temproary);
		// The result intent carries no extras; the selection is passed only through
		// TortaVikCache.selectedList.
		setResult(RESULT_OK, new Intent());
		if ("OrderFill".equals(from)) {
			this.finish();
		}else if("TortaVik".equals(from)){
			this.finish();
		}
	}

	/**
	 * Clears the working list before opening the add screen; onResume copies it back from
	 * TortaVikCache.selectedList on return.
	 */
	private void goAddPassenger() {
		if(oftenUsesDataSelectedCache!=null){
			oftenUsesDataSelectedCache.clear();//把选择的乘客清空
		}
		Intent intent = new Intent(ManagerpassengerinitActivity.this, AddPassengerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("classname", "jumpManagerpassengerinitActivity");
		bundle.putString("stautename", "add");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void loadPassengers(TAIConfig tai) {
		// A fresh PassengerServer per call, separate from the passengerServer field that pd is
		// bound to.
		PassengerServer server = new PassengerServer();
		// Sends the logged-in user's id from the stored VipUser config along with the fixed
		// arguments "1" and "100".
		server.loadOftenUses(tai.getConfig(VipUser.class).getUserid(), "1", "100", new RequestCallback() {

			@Override
			protected void handleSuccessMessage(Object obj) {
				onPassengersLoaded((OftenUseChange) obj);
			}

			@Override
			protected void dialogShow(String message) {
				pd.show();
			}

			@Override
			protected void dialogDissmiss(String message) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			protected void onPassengersLoaded(OftenUseChange change) {
				List<OftenUse> oftenUseList = new ArrayList<OftenUse>();
				oftenUseList.clear();
				// Replaces the shared cache with the server list; the positions passed to the
				// callbacks below index this list.
				TortaVikCache.oftenUseList = change.getOftenUses();
				refreshPassengerList();
			}

			@Override
			protected void handleFailMessage(String message) {

			}
			@Override
			protected void mHandleMessage(Message msg) {
			}

		});
	}

	/**
	 * Each position passed here is an index into TortaVikCache.oftenUseList, so it must match the
	 * data last given to the adapter.
	 */
	private final IPassengerCheckMax iPassenger = new IPassengerCheckMax() {

		@Override
		public boolean checkMax(int value) {
			// The argument is not read. Example: limit 3 with 3 already chosen shows the toast and
			// returns true.
			if (oftenUsesDataSelectedCache.size() >= maxPassenger) {
				MyApplication.showToast("一个订单最多可购" + maxPassenger + "人");
				return true;
			}
			return false;
		}

		@Override
		public void selectPassenger(int position) {
			if (oftenUsesDataSelectedCache == null) {
				oftenUsesDataSelectedCache = new ArrayList<OftenUse>();
			}
			// Matching uses OftenUse equality, so tapping an entry that is already chosen does not
			// grow the list.
			if(oftenUsesDataSelectedCache.contains(TortaVikCache.oftenUseList.get(position)))
			{
				//先删再加，使该乘客位于列表末尾
				oftenUsesDataSelectedCache.remove(TortaVikCache.oftenUseList.get(position));
				oftenUsesDataSelectedCache.add(TortaVikCache.oftenUseList.get(position));
			}
			else
			{
				oftenUsesDataSelectedCache.add(TortaVikCache.oftenUseList.get(position));
			}
			updateSelectedCount();
		}

		@Override
		public void removePassenger(int position) {
			if (oftenUsesDataSelectedCache == null) {
				oftenUsesDataSelectedCache = new ArrayList<OftenUse>();
			}
			oftenUsesDataSelectedCache.remove(TortaVikCache.oftenUseList.get(position));
			updateSelectedCount();
		}

		@Override
		public void editorPassenger(int position) {
			// Editing clears the working list just as adding does; the bean, its position and the
			// support types go to AddPassengerActivity.
			if(oftenUsesDataSelectedCache!=null){
				oftenUsesDataSelectedCache.clear();//把选择的乘客清空
			}
			OftenUse oftenUseBean = TortaVikCache.oftenUseList.get(position);

			Intent intent = new Intent(mContext, AddPassengerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("classname", "PassengerEditor");
			bundle.putString("stautename", "update");
			bundle.putInt("position",position);
			bundle.putString("supportTypes", supportTypeList);
			intent.putExtras(bundle);
			intent.putExtra("oftenuse", oftenUseBean);
			startActivity(intent);
		}

		@Override
		public void selectcartype(int position) {

		}

		@Override
		public void setDataFromUI() {

		}
	};

	/**
	 * Example: limit 5 with 2 chosen shows "3" remaining and "已选择2/5". Above the limit only the
	 * toast appears, and the labels keep their last values.
	 */
	private void updateSelectedCount() {
		if(oftenUsesDataSelectedCache == null)
			oftenUsesDataSelectedCache = new ArrayList<OftenUse>();

		int selectPassengerNum = oftenUsesDataSelectedCache.size();
		if (selectPassengerNum > maxPassenger){
			MyApplication.showToast("一个订单最多可购" + maxPassenger + "人");
			return;
		}

		tv_passengernum.setText(String.valueOf(maxPassenger-selectPassengerNum));
		tv_selectedpassenger.setText("已选择" + selectPassengerNum + "/" + maxPassenger);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also runs after confirmSelection, so the list it just stored is emptied once this
		// activity is destroyed.
		TortaVikCache.selectedList.clear();
	}
}
