/*
 * Lets the user pick travellers for a tour order from saved contacts. Choices go into a working
 * copy and are committed to the shared AroundCache.selectedPassengers only on confirm. The
 * required count comes from the string extra "pessengernum", and the counter shows that count
 * minus the working selection size. Adapter callbacks edit the working copy and update the
 * counter. onResume reloads contacts from the server when logged in and resets the working copy
 * from the cache, and confirming validates every entry before replacing the cache and returning
 * RESULT_OK.
 */
package cn.ralledor.phone.around.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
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
import cn.ralledor.phone.around.common.AroundCache;
import cn.ralledor.phone.around.order.adapter.ManagerpassengerinitAdapter;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseChange;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.annotation.TAInject;
import com.ta.util.config.TAIConfig;

import java.util.ArrayList;
import java.util.List;

public class ManagerpassengerinitAroundActivity extends BaseTranslucentActivity {
	@TAInject
	private LinearLayout ll_add_passenger;
	@TAInject
	private TextView tv_complete;
	private TextView tv_passengernum;
	@TAInject
	private ListViewInScrollView lv_show_passenger;
	private ScrollView sv_lvshow;
	private TextView tv_add_passenger;
	private LinearLayout lin_topword;
	private ManagerpassengerinitAdapter managerpassengerinitAdapter;
	private String from;
	/**
	 * Upper limit enforced in confirmSelection, separate from the pessengernum value passed to the
	 * adapter.
	 */
	private int maxpassener = 100;
	/**
	 * Working selection. It is rebuilt from AroundCache.selectedPassengers in initPassengerView
	 * and again on every onResume, so choices not yet confirmed are replaced when the screen
	 * resumes.
	 */
	private List<OftenUse> oftenUsesDataSelectedCache;
	private List<OftenUse> oftenUsesDataSelectedCache_temproary;
	private PassengerServer passengerServer;
	public ProgressDialog pd;
	private int pessengernum = 0;

	@Override
	public void initContent(Bundle savedInstanceState) {
		initTitleBar(" 选择游玩人", R.drawable.back, 0);
		setContentView(R.layout.managerpassengerinitaround);
		from = getIntent().getStringExtra("from");
		String passenger = getIntent().getStringExtra("pessengernum");
		// Integer.parseInt throws if the extra is absent or not a decimal string, so the launcher
		// must pass something like "3".
		pessengernum = Integer.parseInt(passenger);
		initPassengerView();
		// Builds the adapter from the contacts already cached. onResume then refreshes it with
		// server data when logged in.
		refreshAdapter();
		sv_lvshow.smoothScrollTo(0, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (CoachConfig.isLoggedIn) {
			loadPassengers(MyApplication.getAppConfig());
		} else {
			refreshAdapter();
		}

		oftenUsesDataSelectedCache = OftenUseUtils.copyList(AroundCache.selectedPassengers);
		// Remaining slots: with pessengernum 3 and one cached passenger the counter shows 2.
		int IncludeCount = pessengernum - oftenUsesDataSelectedCache.size();
		tv_passengernum.setText(IncludeCount + "");
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.tv_complete:
			confirmSelection();
			break;
		case R.id.ll_add_passenger:
			openAddPassenger();
			break;
		}

	}

	private void initPassengerView() {
		if (null == passengerServer) {
			passengerServer = new PassengerServer();
		}
		pd = new ProgressDialog(this, passengerServer);

		// 判断选中的乘客数量
		oftenUsesDataSelectedCache = OftenUseUtils.copyList(AroundCache.selectedPassengers);
		int canInclude = pessengernum - oftenUsesDataSelectedCache.size();
		tv_passengernum.setText(canInclude + "");

		tv_add_passenger.setText("添加游玩人");
	}

	private void refreshAdapter() {
		// The first call creates the adapter, registers the callbacks and attaches it to the list.
		// Later calls only push the current AroundCache lists into it and redraw.
		if (null == managerpassengerinitAdapter) {
			managerpassengerinitAdapter = new ManagerpassengerinitAdapter(this, pessengernum);
			if (AroundCache.oftenUses != null) {
				managerpassengerinitAdapter.setOftenUserData(AroundCache.oftenUses);
			}
			managerpassengerinitAdapter.setIPassenger(iPassenger);
			managerpassengerinitAdapter.setIsSelectOrderCompare(true);

			// 预定复用该adapter类
			// 将本界面已有的联系人数据传入adapter
			managerpassengerinitAdapter.setSelectPassenger(AroundCache.selectedPassengers);
			lv_show_passenger.setAdapter(managerpassengerinitAdapter);
		} else {
			managerpassengerinitAdapter.setOftenUserData(AroundCache.oftenUses);
			managerpassengerinitAdapter.setSelectPassenger(AroundCache.selectedPassengers);
			managerpassengerinitAdapter.notifyDataSetChanged();
		}
	}

	private final IPassenger iPassenger = new IPassenger() {
		@Override
		public void setDataFromUI() {}

		@Override
		public void selectPassenger(int position) {
			if (null == oftenUsesDataSelectedCache) {
				oftenUsesDataSelectedCache = new ArrayList<OftenUse>();
			}
			// Contacts are matched with OftenUse.equals through List.contains and remove.
			// Reselecting an already chosen contact moves it to the end of the list and leaves the
			// count unchanged.
			if (oftenUsesDataSelectedCache.contains(AroundCache.oftenUses.get(position))) {
				oftenUsesDataSelectedCache.remove(AroundCache.oftenUses.get(position));
				oftenUsesDataSelectedCache.add(AroundCache.oftenUses.get(position));
			} else {
				oftenUsesDataSelectedCache.add(AroundCache.oftenUses.get(position));
			}
			int IncludeCount = pessengernum - oftenUsesDataSelectedCache.size();
			tv_passengernum.setText(IncludeCount + "");
		}

		@Override
		public void removePassenger(int position) {
			if (null == oftenUsesDataSelectedCache) {
				oftenUsesDataSelectedCache = new ArrayList<OftenUse>();
			}
			oftenUsesDataSelectedCache.remove(AroundCache.oftenUses.get(position));
			int IncludeCount = pessengernum - oftenUsesDataSelectedCache.size();
			tv_passengernum.setText(IncludeCount + "");
		}

		@Override
		public void editorPassenger(int position) {
				if (null == oftenUsesDataSelectedCache) {
					oftenUsesDataSelectedCache = new ArrayList<OftenUse>();
				} else {
					oftenUsesDataSelectedCache.clear();
				}
			}

			@Override
			public void selectcartype(int position) {}

		};

		private void confirmSelection() {
			// Builds the list to commit from OftenUseUtils.copy of each working entry. It is kept
			// only if every check below passes.
			oftenUsesDataSelectedCache_temproary = new ArrayList<OftenUse>();
			for (int i = 0; i < oftenUsesDataSelectedCache.size(); i++) {
				OftenUse exist = OftenUseUtils.copy(oftenUsesDataSelectedCache.get(i));
				oftenUsesDataSelectedCache_temproary.add(exist);
			}
			// Checks run in order: at least one passenger, then no more than maxpassener, then
			// each passenger must have a non-null card id, name, mobile and card type. The first
			// failing check shows a toast and returns, leaving AroundCache unchanged.
			if (oftenUsesDataSelectedCache.size() < 1) {
				MyApplication.showToast("请选择游玩人");
				return;
			} else if (oftenUsesDataSelectedCache_temproary.size() > maxpassener) {
				MyApplication.showToast("一个订单最多可购" + maxpassener + "人");
				oftenUsesDataSelectedCache_temproary.clear();
				return;
			} else {
				if (oftenUsesDataSelectedCache == null)
					oftenUsesDataSelectedCache = new ArrayList<OftenUse>();
				for (int i = 0; i < oftenUsesDataSelectedCache.size(); i++) {
					if (oftenUsesDataSelectedCache.get(i).getCardid() == null) {
						MyApplication.showToast("身份证号不能为空");
						return;
					} else if (oftenUsesDataSelectedCache.get(i).getName() == null) {
						MyApplication.showToast("姓名不能为空");
						return;
					} else if (oftenUsesDataSelectedCache.get(i).getMobile() == null) {
						MyApplication.showToast("手机号码不能为空");
						return;
					} else if (oftenUsesDataSelectedCache.get(i).getCardtype() == null) {
						MyApplication.showToast("身份证件类型不能为空");
						return;
					}
				}

				// Clearing the old list object before swapping in the new one means any other
				// holder of that old reference also sees it empty.
				AroundCache.selectedPassengers.clear();
				AroundCache.selectedPassengers = oftenUsesDataSelectedCache_temproary;
				setResult(RESULT_OK);
				finish();
			}
		}

		private void openAddPassenger() {
			// Opens the add-passenger page without asking for a result. A newly added contact
			// shows up through the server reload in onResume when the user is logged in.
			Intent intent = new Intent(this, AddPassengerAroundActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("classname", "jumpManagerpassengerinitActivity");
			bundle.putString("stautename", "add");
			intent.putExtras(bundle);
			startActivity(intent);
		}

		public void loadPassengers(TAIConfig config) {
				PassengerServer passengerServer = new PassengerServer();
				// Queries the logged-in user's contacts with the fixed arguments "1" and "100".
				// Failures are ignored, so the list shown before stays on screen.
				passengerServer.queryOftenUses(config.getConfig(VipUser.class).getUserid(), "1", "100", new RequestCallback() {
				@Override
				protected void handleFailMessage(String message) {}
		
				@Override
				protected void handleSuccessMessage(Object obj) {
					applyOftenUseChange(((OftenUseChange) obj));
				}
		
				@Override
				protected void dialogShow(String color) {
					pd.show();
				}
		
				@Override
				protected void mHandleMessage(Message msg) {}
		
				@Override
				protected void dialogDissmiss(String color) {
					try {
						// A failed dismiss is only printed, so the callback does not throw.
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		
				protected void applyOftenUseChange(OftenUseChange oftenUseChange) {
					new ArrayList<OftenUse>().clear();
					// Replaces the shared contact list with the server result and redraws. The
					// working selection is left as it is.
					AroundCache.oftenUses = oftenUseChange.getOftenUses();
					refreshAdapter();
	    		}
			});
		}

}
