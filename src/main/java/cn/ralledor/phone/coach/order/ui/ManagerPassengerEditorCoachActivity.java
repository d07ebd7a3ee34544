/*
 * Management list over CoachAppState.oftenUses, with item actions routed through
 * PassengerEditorListener. refreshPassengerList runs on every resume, so changes made in the
 * editor show up on return. openEditor starts AddPassengerCoachActivity in update mode with
 * classname "PassengerEditor", and the edit is written back into CoachAppState.oftenUses at the
 * given index. deletePassenger asks the server to remove the entry and hands the result to
 * DeletePassengerCallback.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.adapter.Orderpassengeradapter;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.a.b;

/**
 * 乘车人管理页面
 */
public class ManagerPassengerEditorCoachActivity extends BaseTranslucentActivity {
	private View v_dashline;
	@b
	private ListView lv_show_passenger;
	private PassengerServer passengerServer;
	private Orderpassengeradapter orderpassengeradapter;
	int removePosition = -1;

	@Override
	public void onCreateFinish() {
		setTitle("管理乘车人", R.drawable.selector_titlebar_left_btn_bg, 0);
		setContentView(R.layout.activity_overlay_traveler_editor);
		initServerAndDialog();
		initPassengerList();
	}

	@Override
	protected void  onResume() {

		// The list is rebound before super.onResume, so edits made in AddPassengerCoachActivity
		// appear when this screen returns.
		refreshPassengerList();
		super.onResume();
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}

	public ProgressDialog progressDialog;

	private void initServerAndDialog() {
		passengerServer = new PassengerServer();
		// The dialog is created with the same server that handles the later load and delete calls.
		progressDialog = new ProgressDialog(this, passengerServer);

		v_dashline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
	private final IPassenger iPassenger = new PassengerEditorListener(this);
	private void initPassengerList() {

	}
	/**
	 * The adapter is re-bound to CoachAppState.oftenUses each time, so it follows the list even if the
	 * field is replaced elsewhere.
	 */
	final void refreshPassengerList() {
		// The first call builds the adapter with setChangeDistance(true) and attaches it. Later
		// calls only rebind the data and notify the list.
		if (orderpassengeradapter == null) {
			orderpassengeradapter = new Orderpassengeradapter(this);
			orderpassengeradapter.setOftenUserData(CoachAppState.oftenUses);
			orderpassengeradapter.setIPassenger(iPassenger);
			orderpassengeradapter.setChangeDistance(true);
			lv_show_passenger.setAdapter(orderpassengeradapter);
		} else {
			orderpassengeradapter.setOftenUserData(CoachAppState.oftenUses);
			orderpassengeradapter.notifyDataSetChanged();
		}
	}

	/**
	 * positon must be the index in CoachAppState.oftenUses. In "PassengerEditor" mode the editor
	 * replaces the entry at that index. The classname value has to match the check in
	 * onUpdateSuccess.
	 */
	final void openEditor(OftenUse oftenUse, int positon) {
		Intent intent = new Intent(this, AddPassengerCoachActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("classname", "PassengerEditor");
		bundle.putString("stautename", "update");
		bundle.putInt("position", positon);
		intent.putExtras(bundle);
		// AddPassengerCoachActivity reads this back with getSerializableExtra("oftenUse").
		intent.putExtra("oftenUse", oftenUse);
		startActivity(intent);
	}

	final void deletePassenger(OftenUse oftenUse) {
		// The delete needs the logged-in VipUser id. The callback also receives the entry that was
		// removed.
		passengerServer.deleteOftenUse(MyApplication.getConfig().getConfig(VipUser.class).getUserid(),
				oftenUse.getId(), new DeletePassengerCallback(this, oftenUse));
	}

}
