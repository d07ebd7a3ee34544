/*
 * Passenger picker for an order. At creation it takes a deep copy of
 * CoachAppState.selectedOftenUses as a snapshot and lists CoachAppState.oftenUses, with item
 * clicks handled by PassengerSelectListener. On resume, logged-in users reload from the server and
 * others refresh from the shared list. Confirming merges the current selection with the snapshot
 * and enforces the configured passenger limit and field checks. It then replaces the shared
 * selection and opens OrderActivity when "from" is "OrderFill". The title button opens the
 * management screen, and the add row opens AddPassengerCoachActivity in add mode.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ListUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.adapter.ManagerpassengerinitAdapter;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.a.b;
import com.ta.e.a.a_2;

import java.util.List;

/**
 * 选择乘车人
 */
public class ManagerpassengerinitCoachActivity extends BaseTranslucentActivity {
	/**
	 * This holds the "from" extra, and only "OrderFill" leads to OrderActivity after a confirmed
	 * selection.
	 */
	private String from;
	private View v_dashline;
	private ScrollView sv_lvshow;
	@b
	private LinearLayout ll_add_passenger;
	@b
	private Button btn_make_appointment;
	public ProgressDialog progressDialog;
	// 从缓存中取出的已经选过的乘车人数据
	List<OftenUse> oftenUsesDataSelectedCache;
	// 临时保存已选中，还没确定预定的乘车人数据
	private List<OftenUse> oftenUsesDataSelectedCache_temproary;
	private PassengerServer passengerServer;
	//选项list点击处理
	private final IPassenger iPassenger = new PassengerSelectListener(this);
	// 乘车人Adapter
	private ManagerpassengerinitAdapter managerpassengerinitAdapter;
	/**
	 * Parsed with Integer.parseInt, so a non-numeric config value throws NumberFormatException.
	 */
	private int maxpassener;
	@b
	private ListViewInScrollView lv_show_passenger;

	@Override
	public void onCreateFinish() {
		setTitle("管理乘车人", "返回", "编辑", R.drawable.selector_titlebar_left_btn_bg, 0);
		setContentView(R.layout.activity_overlay_traveler_select);
		from = getIntent().getStringExtra("from");
		// initPassengerData has to run before refreshPassengerList, because it creates the server
		// and takes the snapshot.
		initPassengerData();
		refreshPassengerList();
		sv_lvshow.smoothScrollTo(0, 0);
	}

	@Override
	protected void titleRightonClick(TextView titleRightButton) {
		openPassengerEditor();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logged-in users get a server reload, and others rebind the cached list directly.
		if (CoachConfig.loggedIn) {
			loadPassengers(MyApplication.getConfig());
		}else{
			refreshPassengerList();
		}
	}
	@Override
	public void setListenerAction(View view) {

		switch (view.getId()) {
		case R.id.ll_add_passenger://新添加乘车人
			openAddPassenger();
			break;
		case R.id.btn_make_appointment:
			confirmSelection();
			break;
		default:
			break;
		}
	}
	// 初始化乘车人数据
	private void initPassengerData() {
		// The config value defaults to "5" when unset.
		maxpassener = Integer.parseInt(MyApplication.getConfig().getString(CoachConfig.KEY_MAX_PASSENGER,
				"5"));
		v_dashline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		if (passengerServer == null)
			passengerServer = new PassengerServer();
		progressDialog = new ProgressDialog(this, passengerServer);
		// The snapshot is taken once per activity creation and not on each resume.
		oftenUsesDataSelectedCache = ListUtils.deepCopy(CoachAppState.selectedOftenUses);
	}

	// 从乘车人缓存数据刷新乘车人列表
	final void refreshPassengerList() {
		if (managerpassengerinitAdapter == null) {
			managerpassengerinitAdapter = new ManagerpassengerinitAdapter(
					this);
			// The null guard applies only to the first build, and later calls pass the list as it
			// is.
			if (CoachAppState.oftenUses != null) {
				managerpassengerinitAdapter.setOftenUserData(CoachAppState.oftenUses);
			}
			managerpassengerinitAdapter.setIPassenger(iPassenger);
			managerpassengerinitAdapter.setIsSelectOrderCompare(true);
			lv_show_passenger
					.setAdapter(managerpassengerinitAdapter);
		} else {
			managerpassengerinitAdapter.setOftenUserData(CoachAppState.oftenUses);
			managerpassengerinitAdapter.notifyDataSetChanged();
		}
	}

	// 打开乘车人编辑页面
	private void openPassengerEditor() {
		Intent intent = new Intent(this, ManagerPassengerEditorCoachActivity.class);
		startActivity(intent);
	}

	// 确定选择,返回到预定页面
	private void confirmSelection() {
		// The merge starts from the current selection and appends each snapshot entry whose id is
		// absent. For example, snapshot {A, B} with selection {B, C} gives {B, C, A}. An empty
		// selection makes the result a copy of the snapshot.
		boolean isExit = false;
		oftenUsesDataSelectedCache_temproary = ListUtils
				.deepCopy(CoachAppState.selectedOftenUses);
		// 先判断缓存数据是否为空，然后进行相应操作
		if (CoachAppState.selectedOftenUses.size() <= 0) {
			oftenUsesDataSelectedCache_temproary = ListUtils
					.deepCopy(oftenUsesDataSelectedCache);
		} else {
			for (int i = 0; i < oftenUsesDataSelectedCache.size(); i++) {
				isExit = false;
				for (int j = 0; j < CoachAppState.selectedOftenUses.size(); j++) {
					if (StringUtils.nullToEmpty(
							oftenUsesDataSelectedCache.get(i).getId())
							.equals(CoachAppState.selectedOftenUses.get(j).getId())) {
						isExit = true;
						break;
					}
				}
				if (!isExit) {
					OftenUse tempoftenUse = ListUtils
							.deepCopy(oftenUsesDataSelectedCache.get(i));
					oftenUsesDataSelectedCache_temproary.add(tempoftenUse);
				}
			}
		}
		// With the default limit of 5, a merged list of 6 is rejected.
		if (oftenUsesDataSelectedCache_temproary.size() <= maxpassener) {
			// The null checks cover the snapshot entries only. Entries that came only from the
			// current selection are not checked here.
			for (int i = 0; i < oftenUsesDataSelectedCache.size(); i++) {
				if (oftenUsesDataSelectedCache.get(i).getCardid() == null) {
					MyApplication.showToast("身份证号不能为空");
					return;
				}
				if (oftenUsesDataSelectedCache.get(i).getName() == null) {
					MyApplication.showToast("姓名不能为空");
					return;
				}
				if (oftenUsesDataSelectedCache.get(i).getMobile() == null) {
					MyApplication.showToast("手机号码不能为空");
					return;
				}
				if (oftenUsesDataSelectedCache.get(i).getCardtype() == null) {
					MyApplication.showToast("身份证件类型不能为空");
					return;
				}
			}
			// The shared selection is cleared only once every check has passed, so a failed check
			// leaves it as it was.
			CoachAppState.selectedOftenUses.clear();
			// The shared field is pointed at a new deep-copied list rather than refilled.
			CoachAppState.selectedOftenUses=ListUtils.deepCopy(
					oftenUsesDataSelectedCache_temproary);
			Intent intent = new Intent();
			// For other "from" values, the selection is still replaced but the screen stays open.
			if ("OrderFill".equals(from)) {
				intent.setClass(this, OrderActivity.class);
				startActivity(intent);
			}

		} else {
			// Over the limit, the merged list is dropped and CoachAppState.selectedOftenUses is left
			// untouched.
			MyApplication.showToast("一个订单最多可购" + maxpassener + "人");
			oftenUsesDataSelectedCache_temproary.clear();
		}
	}

	// 添加乘车人
	private void openAddPassenger() {
		Intent intent = new Intent(this, AddPassengerCoachActivity.class);
        Bundle bundle = new Bundle();
        // This classname matches neither branch in onUpdateSuccess, and the "add" mode leads to
        // addPassenger on save.
        bundle.putString("classname", "jumpManagerpassengerinitActivity");
        bundle.putString("stautename", "add");
        intent.putExtras(bundle);
		startActivity(intent);
	}
/**
 * Called from onResume with MyApplication.getConfig(). It creates its own PassengerServer rather
 * than using the field, passes the same "1" and "100" arguments as the add screen, and sends the
 * reply to PassengerLoadCallback.
 */
public void loadPassengers( a_2 config) {
    PassengerServer passengerServer = new PassengerServer();
    passengerServer.getOftenUseList(config.a(VipUser.class).getUserid(), "1", "100", new PassengerLoadCallback(this));

}

}
