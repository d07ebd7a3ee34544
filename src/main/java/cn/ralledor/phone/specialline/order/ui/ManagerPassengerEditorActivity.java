/*
 * Lists the passengers held in PassengerCache.oftenUses and lets each row be edited or deleted.
 * onCreateFinish builds the server and progress dialog, and onResume rebuilds the list from the
 * cache every time the screen comes back. A row's edit action opens AddPassengerActivity in update
 * mode with that passenger and its index. A row's delete action calls the server and removes the
 * entry from the cache only after the server reports success. Row positions index straight into
 * PassengerCache.oftenUses, so the adapter and the callbacks depend on that list keeping its
 * order.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ResultCallback;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.adapter.Orderpassengeradapter;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.specialline.data.PassengerCache;
import cn.ralledor.phone.user.bean.VipUser;

/**
 * 编辑常用联系人。
 */
public class ManagerPassengerEditorActivity extends BaseTranslucentActivity {
	
	/**lv常用联系人显示控件*/
	private ListView lv_show_passenger;
	/**
	 * Dash line view, switched to a software layer in initServer.
	 */
	private View v_dashline;
	/**对话框的显示控制*/
	public ProgressDialog progressDialog ;
	/**
	 * Created in initServer and shared with progressDialog, which is shown and closed during each
	 * delete request.
	 */
	private PassengerServer passengerServer;
	private Orderpassengeradapter orderpassengeradapter;
	/** 点击删除项的下标 */
	int removePosition=-1;
	@Override
	public void onCreateFinish() {
		setContentView(R.layout.v_specialine_editor_passenger);
		setTitleBar("管理乘车人", R.drawable.back, 0);
		// initServer runs here, before the first onResume, because the delete callback needs
		// passengerServer and progressDialog to exist.
		initServer();
		initListeners();
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		
		default:
			break;
		}
	}

	/**
	 * Refreshes before super.onResume so that coming back from the editor shows any change made to
	 * PassengerCache.oftenUses.
	 */
	@Override
	protected void onResume() {
		refreshPassengerList();
		super.onResume();
	}

	private void initServer() {
		passengerServer = new PassengerServer();
		progressDialog = new ProgressDialog(this, passengerServer);
		v_dashline.setLayerType(View.LAYER_TYPE_SOFTWARE,null); 
	}


	private void initListeners() {
	}

	/**
	 * A row's delete button removes that passenger on the server at once, with no confirmation
	 * step here; tapping the row opens the editor.
	 */
	private final IPassenger iPassenger = new IPassenger() {
		@Override
		public void removePassenger(int position) {
			removePosition = position;
			// The OftenUse object itself is passed on, so on success it is removed from the cache
			// by identity rather than by the index it had when tapped.
			deletePassenger(PassengerCache.oftenUses.get(position));
		}

		@Override
		public void editorPassenger(int position) {
			// The index goes along so the editor can address the same entry in
			// PassengerCache.oftenUses.
			openPassengerEditor(PassengerCache.oftenUses.get(position), position);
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

	/**
	 * 刷新乘车人列表
	 */
	final void refreshPassengerList() {
		// The first call creates the adapter and binds it to the ListView. Later calls hand the
		// same cache list back to the adapter and only notify it, so scroll position and listeners
		// are kept.
		if (orderpassengeradapter == null) {
			orderpassengeradapter = new Orderpassengeradapter(this);
			orderpassengeradapter.setOftenUserData(PassengerCache.oftenUses);
			orderpassengeradapter.setIPassenger(iPassenger);
			// Called with true on this screen only; the adapter decides what that changes in row
			// layout.
			orderpassengeradapter.setChangeDistance(true);
			lv_show_passenger.setAdapter(orderpassengeradapter);
		} else {
			orderpassengeradapter.setOftenUserData(PassengerCache.oftenUses);
			orderpassengeradapter.notifyDataSetChanged();
		}
	}
	private void openPassengerEditor(OftenUse oftenUse, int position) {
		Intent intent = new Intent(this, AddPassengerActivity.class);
		Bundle bundle = new Bundle();
		// The key spellings "classname" and "stautename" must stay as they are, because the
		// receiving activity has to read exactly these keys.
		bundle.putString("classname", "PassengerEditor");
		bundle.putString("stautename", "update");
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		// The passenger goes in as an intent extra, so OftenUse must be serializable or parcelable
		// for startActivity to succeed.
		intent.putExtra("oftenUse", oftenUse);
		startActivity(intent);
	}
	
	private void deletePassenger(OftenUse oftenUse) {
		// Requires a VipUser to be in the application store. The delete request is made for that
		// user's id.
		String userid=MyApplication.getStore().getObject(VipUser.class).getUserid();
		passengerServer.deletePassenger(userid, oftenUse.getId(),new ResultCallback<OftenUse>() {

			@Override
			protected void dialogShow(String showMsg) {
				progressDialog.show(showMsg);
			}
			
			@Override
			protected void dialogDissmiss(String closeMsg) {
				progressDialog.dismiss(closeMsg);
			}
			
			@Override
			protected void mHandleMessage(Message msg) {
			}
			
			@Override
			protected void handleSuccessMessage(OftenUse resule) {
				MyApplication.showToast("删除成功");
				// The cache changes only here, on success. After a failure the list and the cache
				// stay unchanged and only the toast is shown.
				PassengerCache.oftenUses.remove(oftenUse);
				refreshPassengerList();
			}
			
			@Override
			protected void handleFailMessage(String failMsg) {
				MyApplication.showToast( failMsg);
			}
		});
	}

}
