/*
 * Shows the current user's saved travellers in a list and lets each row be edited or deleted. The
 * adapter reads the shared AroundCache.oftenUses list directly, so that cache is the only source
 * of rows. onResume rebuilds or refreshes the adapter from it each time the screen comes back,
 * which shows any change made to the cache while another screen was on top. Edit hands the chosen
 * OftenUse to AddPassengerAroundActivity. Delete asks PassengerServer to remove the traveller, and
 * only drops it from the cache and redraws once the server reports success.
 */
package cn.ralledor.phone.around.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.around.common.AroundCache;
import cn.ralledor.phone.app.net.ResultHandlerAdv;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.adapter.Orderpassengeradapter;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.user.bean.VipUser;

/**
 * Screen for managing saved travellers. Rows come from AroundCache.oftenUses, and add and edit
 * open AddPassengerAroundActivity.
 */
public class ManagerPassengerEditorAroundActivity extends BaseTranslucentActivity  {
	
	private ListView lv_show_passenger;
	private TextView tv_topinfo;
	private View v_dashline;

	private Orderpassengeradapter orderpassengeradapter;
	
	private PassengerServer passengerServer;//获取常用乘客服务类
	/**
	 * Stays at -1 until a row's delete is tapped, then holds that row's index.
	 */
	int removePosition=-1;

	@Override
	public void onCreateFinish() {
		setTitle("管理出游人", R.drawable.logo,0);
		setContentView(R.layout.view_manage_passengers);

		setupViews();
		setupListeners();
	}

	private void setupViews() {
		passengerServer=new PassengerServer();
		// The dialog is bound to the same server object that performs the delete request.
		progressDialog=new ProgressDialog(this, passengerServer);
		// Draws the dashed divider with a software layer instead of hardware rendering.
		v_dashline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		tv_topinfo.setText("出游人信息");
	}

	private void setupListeners() {

	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {

		}
	}

	public ProgressDialog progressDialog;

	@Override
	protected void onResume() {
		// This runs before super.onResume on every resume, including the first, so the adapter is
		// first created here rather than in onCreateFinish.
		refreshPassengerList();
		super.onResume();
	}

	/**
	 * 刷新乘客信息
	 */
	final void refreshPassengerList(){
		// The first call builds the adapter and attaches it to the list view. Later calls pass it
		// the same cache list again and notify it, so rows added or removed elsewhere appear.
		if(orderpassengeradapter==null) {
			orderpassengeradapter = new Orderpassengeradapter(this);
			orderpassengeradapter.setOftenUserData(AroundCache.oftenUses);
			orderpassengeradapter.setIPassenger(iPassenger);
			orderpassengeradapter.setChangeDistance(true);
			lv_show_passenger.setAdapter(orderpassengeradapter);
		}else{
			orderpassengeradapter.setOftenUserData(AroundCache.oftenUses);
			orderpassengeradapter.notifyDataSetChanged();
		}
	}

	/**
	 * A row's delete button removes that rider on the server; tapping the row opens the editor.
	 */
	private final IPassenger iPassenger=new IPassenger() {

		@Override
		public void editorPassenger(int position) {
			// The position indexes AroundCache.oftenUses, the same list the adapter shows. The 1
			// ends up under the extra key "position".
			openEditor(AroundCache.oftenUses.get(position),1);
		}

		@Override
		public void removePassenger(int position) {
			removePosition = position;
			deletePassenger(AroundCache.oftenUses.get(position));
		}

		@Override
		public void selectPassenger(int position) {
		}

		@Override
		public void selectcartype(int position) {
		}

		@Override
		public void setDataFromUI() {
		}
	};

	private void openEditor(OftenUse oftenUse, int stautename) {
		Intent intent = new Intent(ManagerPassengerEditorAroundActivity.this, AddPassengerAroundActivity.class);
		Bundle bundle = new Bundle();
		// The extras always say "update". The int argument is stored under "position", and the
		// OftenUse itself travels as the "oftenuse" extra.
		bundle.putString("classname", "PassengerEditor");
		bundle.putString("stautename", "update");
		bundle.putInt("position", stautename);
		intent.putExtras(bundle);
		intent.putExtra("oftenuse", oftenUse);
		startActivity(intent);
	}

	/**
	 * 删除出游人
	 */
	private void deletePassenger(final OftenUse oftenUse){
		// 传递用户ID userid 出游人id
		passengerServer.deletePassenger(MyApplication.getConfig().getBean(VipUser.class).getUserid(),oftenUse.getId(), new ResultHandlerAdv() {

			@Override
			protected void onSuccess() {
				// Removes by equals rather than by index, so this exact object is dropped even if
				// the list shifted while the request was pending. This handler only touches the
				// cache on success.
				AroundCache.oftenUses.remove(oftenUse);
				refreshPassengerList();
			}
		});
	}
}
