/*
 * Lets the user pick travellers for a trip order from the frequent contacts held in
 * PassengerCache. The activity edits its own selection list, which is re-copied from
 * PassengerCache.selectedPassengers on each onResume. The adapter reports taps through the
 * IPassenger callbacks, which add, reorder or remove entries and set the label to pessengernum
 * minus the selection size. When logged in, onResume refetches contacts and rebuilds the adapter;
 * otherwise it only refreshes. Completing validates the selection, replaces the shared selection
 * with copies and returns RESULT_OK; the add row opens TripAddPassengerActivity.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.BeanUtil;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.login.LoginManager;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseList;
import cn.ralledor.phone.specialline.data.PassengerCache;
import cn.ralledor.phone.trip.adapter.TripManagerPassengerinitAdapter;
import cn.ralledor.phone.order.server.PassengerServer;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人
 */
public class TripManagerPassengerinitActivity extends BaseTranslucentActivity {
	private TextView tv_passengernum;
	private TextView tv_add_passenger;

	/**
	 * Required number of travellers, parsed from the "pessengernum" string extra; a missing or
	 * non-numeric value makes parseInt throw in onCreateFinish.
	 */
	private int pessengernum = 0;

	/**
	 * Working selection in tap order; this activity writes it to PassengerCache only in
	 * submitSelection.
	 */
	private List<OftenUse> oftenUsesDataSelectedCache;
	/**
	 * Copies built by submitSelection; this list becomes the new shared selection.
	 */
	private List<OftenUse> oftenUsesDataSelectedCache_temproary;
	@TaInject
	private ListViewInScrollView lv_show_passenger;
	private ScrollView sv_lvshow;
	@TaInject
	private LinearLayout ll_add_passenger;
	private LinearLayout lin_topword;
	@TaInject
	private TextView tv_complete;

	/**
	 * Upper bound checked only when the selection is submitted.
	 */
	private int maxpassener = 100;// 同行人数限制

	private String from; // 判断从那跳转过来的参数
	private TripManagerPassengerinitAdapter managerpassengerinitAdapter;
	
	private PassengerServer passengerServer;
	public ProgressDialog pd;

	@Override
	public void onCreateFinish(Bundle savedInstanceState) {
		setTitle(" 选择游玩人", R.drawable.back,0);
		setContentView(R.layout.managerpassengerinit_trip);
		from = getIntent().getStringExtra("from");
		pessengernum = Integer.parseInt(getIntent().getStringExtra("pessengernum"));
		initViews();
		refreshAdapter();
		// Resets the outer ScrollView to the top once the inner list has its adapter.
		sv_lvshow.smoothScrollTo(0,0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The fetch runs asynchronously and ends in refreshAdapter through handleOftenUseList.
		if(LoginManager.getInstance().isLogin()){
			fetchPassengers();
		}else{
			refreshAdapter();
		}
		//更新选中数据
		oftenUsesDataSelectedCache = BeanUtil.copy(PassengerCache.selectedPassengers);
		int temprarPss_num = pessengernum-oftenUsesDataSelectedCache.size(); 
		tv_passengernum.setText(""+temprarPss_num);
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.tv_complete:
			submitSelection();
			break;
		case R.id.ll_add_passenger:
			openAddPassenger();
			break;
		default:
			break;
		}
	}

	/****************************************private*********************************************************/
	
	private void initViews() {
		if (passengerServer == null) {
			passengerServer = new PassengerServer();
		}
		pd = new ProgressDialog(this, passengerServer);
		// The selection copy and the count are made by onResume, which always follows.
		tv_add_passenger.setText("添加游玩人");
	}


	/**
	 * The first call builds and binds the adapter; later calls reuse it and push the current cache
	 * lists, which is how a newly fetched contact list reaches the screen.
	 */
	private void refreshAdapter(){
		// 更新地步adapter
		if (managerpassengerinitAdapter == null) {
			managerpassengerinitAdapter = new TripManagerPassengerinitAdapter(
					this, pessengernum);
			// On first build a null contact list is not handed over; the else branch passes the
			// list unchecked.
			if(PassengerCache.oftenUses!=null)
			managerpassengerinitAdapter.setOftenUserData(PassengerCache.oftenUses);
			managerpassengerinitAdapter.setIPassenger(iPassenger);// 接口
			managerpassengerinitAdapter.setIsSelectOrderCompare(true);
			managerpassengerinitAdapter.setSelectPassenger(PassengerCache.selectedPassengers);
			lv_show_passenger.setAdapter(managerpassengerinitAdapter);
		} else {
			managerpassengerinitAdapter.setOftenUserData(PassengerCache.oftenUses);
			//选择乘车人,并把空格处填满
			managerpassengerinitAdapter.setSelectPassenger(PassengerCache.selectedPassengers);
			managerpassengerinitAdapter.notifyDataSetChanged();
		}
		
	}
	
	// 逻辑处理
	private final IPassenger iPassenger = new IPassenger() {
		@Override
		public void selectPassenger(int position) {// 选中
			if (oftenUsesDataSelectedCache == null) {
				oftenUsesDataSelectedCache = new ArrayList<OftenUse>();
			}
			if(oftenUsesDataSelectedCache.contains(PassengerCache.oftenUses.get(position))){
				//之前已经选中，需要重新添加进列表，以保证其顺序
				oftenUsesDataSelectedCache.remove(PassengerCache.oftenUses.get(position));
				// Example: selection [A, B] and A tapped again gives [B, A]; the size and the
				// label stay the same.
				oftenUsesDataSelectedCache.add(PassengerCache.oftenUses.get(position));
			}else{
				oftenUsesDataSelectedCache.add(PassengerCache.oftenUses.get(position));
			}
			int temp_passengernum = pessengernum
					- oftenUsesDataSelectedCache.size();
			tv_passengernum.setText(""+temp_passengernum);
		}

		@Override
		public void removePassenger(int position) {// 取消
			if (oftenUsesDataSelectedCache == null) {
				oftenUsesDataSelectedCache = new ArrayList<OftenUse>();
			}
			// Removal matches by equals; an entry not in the selection leaves the list unchanged,
			// but the label is still rewritten.
			oftenUsesDataSelectedCache.remove(PassengerCache.oftenUses.get(position));
			int temp_passengernum = pessengernum
					- oftenUsesDataSelectedCache.size();
			tv_passengernum.setText(""+temp_passengernum);
		}

		@Override
		public void editorPassenger(int position) {
			if (oftenUsesDataSelectedCache == null) {
				oftenUsesDataSelectedCache = new ArrayList<OftenUse>();
			}else{ // 编辑的时候清除之前所有选中的数据 
				// The selection is emptied here without updating the remaining-count label.
				oftenUsesDataSelectedCache.clear();
			}
		}

		@Override
		public void selectcartype(int position) {
		}

		@Override
		public void setDataFromUI() {
		}
	};

	/**
	 * 提交选中的乘车人
	 */
	private void submitSelection() {
		// Copies are made before validation; the checks below read the original list.
		oftenUsesDataSelectedCache_temproary = new ArrayList<OftenUse>();
		
		for (int i = 0; i < oftenUsesDataSelectedCache.size(); i++) {
			OftenUse copyUserlogin = BeanUtil
					.copyOftenUse(oftenUsesDataSelectedCache.get(i));
			oftenUsesDataSelectedCache_temproary.add(copyUserlogin);
		}			
		
		if (oftenUsesDataSelectedCache.size() < 1) {
			MyApplication.showToast("请选择游玩人");
			return;
		}

		// Example: with maxpassener 100, a 101-person selection shows the limit toast, drops the
		// copies and keeps the activity open.
		if (oftenUsesDataSelectedCache_temproary.size() > maxpassener) {
			MyApplication.showToast("一个订单最多可购" + maxpassener + "人");
			oftenUsesDataSelectedCache_temproary.clear();
			return;
		}
		
		if (oftenUsesDataSelectedCache == null) {
			oftenUsesDataSelectedCache = new ArrayList<OftenUse>();
		}
		// Entries are checked in order, and the first null id number, name or card type stops
		// submission with one toast; only null fails, so empty strings pass.
		for (int i = 0; i < oftenUsesDataSelectedCache.size(); i++) {
			if (oftenUsesDataSelectedCache.get(i).getIdnum() == null) {
				MyApplication.showToast("身份证号不能为空");
				return;
			}
			if (oftenUsesDataSelectedCache.get(i).getName() == null) {
				MyApplication.showToast("姓名不能为空");
				return;
			}
			if (oftenUsesDataSelectedCache.get(i).getCardtype() == null) {
				MyApplication.showToast("身份证件类型不能为空");
				return;
			}
		}
		
		// Clearing first also empties the old list object, which refreshAdapter gave to the
		// adapter, before the field points at the copies.
		PassengerCache.selectedPassengers.clear();
		PassengerCache.selectedPassengers = oftenUsesDataSelectedCache_temproary;
		setResult(RESULT_OK);
		finish();
	}
	private void openAddPassenger() {
		Intent i = new Intent(this, TripAddPassengerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("classname", "jumpManagerpassengerinitActivity");
		bundle.putString("stautename", "add");
		i.putExtras(bundle);
		// Started without a result, so a contact added there shows up here through onResume's
		// refetch.
		startActivity(i);
	}
	
	/**
	 * 获取联系人
	 */
	public void fetchPassengers() {
		// A fresh server is used per call, while the callbacks show and dismiss pd from initViews.
		// The failure callback does nothing, so the list keeps its previous contents.
		PassengerServer server = new PassengerServer(); 
		server.fetchOftenUse(LoginManager.getInstance().getUser().getUserid(), "1", "100", new RequestCallback() {
			
			@Override
			protected void handleSuccessMessage(Object obj) {
				handleOftenUseList((OftenUseList)obj);
			}
			
			@Override
			protected void mHandleMessage(Message msg) {
			}
			
			@Override
			protected void handleFailMessage(String msg) {
			}
			
			@Override
			protected void dialogShow(String msg) {
				pd.show();
				
			}
			
			@Override
			protected void dialogDissmiss(String msg) {
				try {
					// Any exception from dismiss is caught and printed so the callback completes.
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			protected void handleOftenUseList(OftenUseList obj) {
				List<OftenUse> oftenUses = new ArrayList<OftenUse>();
				oftenUses.clear();
				// The fetched list replaces the shared contact list; after refreshAdapter,
				// IPassenger positions refer to this new list.
				PassengerCache.oftenUses = obj.getPis();
				refreshAdapter();
			};
		});
	}
}
