/*
 * Lists the user's saved passengers from PassengerApi and lets the user add, edit or delete them.
 * Adding and editing open a PassengerEditFragment over fl_rider on the back stack. The title text
 * ("新增"/"编辑") serves as the mode that onLeftButtonClick reads to decide whether to pop the editor
 * or finish. Results come back through setMessage2: ADD_OPS reloads the list, and CHANGE_OPS
 * copies the edited fields into the passenger stored earlier through a NO_OPS call. The list is
 * reloaded on every resume, and a delete is followed by a reload when it succeeds.
 */
package cn.ralledor.phone.user.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.MessageDialog;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.temptyview.TViewUtil;
import cn.ralledor.phone.coach.order.adapter.RiderManagerAdapter;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseList;
import cn.ralledor.phone.user.view.PassengerEditFragment;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import account.PassengerApi;

import session.SessionStore;

public class RiderManagerActivity extends BaseTranslucentActivity {
	
	/**
	 * The same list instance given to the adapter; loadPassengers clears and refills it rather
	 * than replacing it.
	 */
	private List<OftenUse> data;
	private RiderManagerAdapter adapter;
	private PassengerApi server;
	private MessageDialog tipDialog;
	/**
	 * Set from the tapped view's tag and read later by the delete dialog's confirm handler.
	 */
	private OftenUse selectedPassenger;
	private ProgressDialog progressDialog;
	
	@TaInject
	private LinearLayout ll_new_add;
	@TaInject
	private TextView passenger_add;
	
	private void showPassengerEditFragment() {
		// Allows only one editor at a time: if a fragment is already on the back stack, a second
		// tap does nothing.
		if(getSupportFragmentManager().getBackStackEntryCount()>0){
			return;
		}
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.fl_rider, new PassengerEditFragment());
		fragmentTransaction.addToBackStack(null);
		// No commit while the activity is finishing; commitAllowingStateLoss below still allows a
		// commit after state has been saved.
		if(isFinishing()){
			return;
		}
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	private void showRightButton() {
		base_btn_right.setVisibility(View.VISIBLE);
	}
	private void showRightAndAddButtons() {
		base_btn_right.setVisibility(View.VISIBLE);
		ll_new_add.setVisibility(View.VISIBLE);
	}

	private ListViewInScrollView lv_passengers;

	private void showEmptyView() {
		TViewUtil.EmptyViewBuilder.getInstance(mContext)
				.setEmptyText(R.string.message_no_data_tip)
				.setIconDrawable(getDrawable(R.drawable.test_service_empty_icon)).bindView(lv_passengers);
	}

	private final AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			OftenUse passenger = adapter.getItem(position);
			setMessage2(passenger,NO_OPS);
			setTitle("编辑旅客");
			base_btn_right.setVisibility(View.GONE);
			showPassengerEditFragment();
		}
	};
	/**加载常用旅客*/
	@SuppressLint("HandlerLeak")
	public void loadPassengers(){
		// progressDialog is created in initData2, so this must not run before initData2.
		progressDialog.show();
		new PassengerApi().loadPassengers(SessionStore.getInstance().getVipUser().getUserid(), "1", "100", new ResultHandler<OftenUseList>(){

						@Override
						protected void handleFailMessage(String message) {
							showEmptyView();
							if(progressDialog!=null){
							    progressDialog.dismiss();
							}
						}

						@Override
						protected void handleSuccessMessage(OftenUseList result) {
							showEmptyView();
							ArrayList<OftenUse> pis = new ArrayList<>();
							pis.clear();
							// A null passenger list in the result leaves pis empty, so the screen
							// is cleared and shows the empty view.
							if(result.getPis()!=null){//有列表
								pis = result.getPis();
							}
							if(progressDialog!=null){
							    progressDialog.dismiss();
							}
							// Refills the shared list in place so the adapter's reference stays
							// valid.
							data.clear();
							data.addAll(pis);
							adapter.setData(data);
							adapter.notifyDataSetChanged();
						}

						@Override
						protected void dialogDissmiss(String message) {
							if(progressDialog!=null){
							    progressDialog.dismiss();
							}
							
						}
				
			
		});
		
	}
	

	
	@Override
	public void initData2(Bundle savedInstanceState) {
		setTitleBarContent("常用旅客", "", "", R.drawable.back_btn, 0);
		setContentView(R.layout.activity_rider_manager);
		server = new PassengerApi();
		// The dialog is created with the same PassengerApi instance that delete requests use.
		progressDialog = new ProgressDialog(this, server);
	
		data = new ArrayList<OftenUse>();
		
		adapter = new RiderManagerAdapter(this, R.layout.item_passenger,data, ViewHolder.class,this);
		lv_passengers.setAdapter(adapter);

	}

	public final static int ADD_OPS = 1;
	public final static int CHANGE_OPS = 2;
	public final static int NO_OPS = 0;
	/**
	 * NO_OPS goes to the base implementation, which the CHANGE_OPS branch later reads back with
	 * getMessage() as the passenger being edited.
	 */
	@Override
	public void setMessage2(Object msg, int type) {
		switch (type) {
		case ADD_OPS:
			onLeftButtonClick(base_btn_left);
			loadPassengers();
			break;
		case CHANGE_OPS:
			onLeftButtonClick(base_btn_left);
			// Field by field copy into the list's own object, so the row updates at once before
			// the reload finishes.
			OftenUse selected = (OftenUse) getMessage();
			OftenUse change = (OftenUse) msg;
			selected.setIdnum(change.getIdnum());
			selected.setCardtype(change.getCardtype());
			selected.setPassportcountry(change.getPassportcountry());
			selected.setPassportcountryname(change.getPassportcountryname());
			selected.setEmail(change.getEmail());
			selected.setId(change.getId());
			selected.setPhonenum(change.getPhonenum());
			selected.setName(change.getName());
			selected.setVipid(change.getVipid());
			adapter.notifyDataSetChanged();
			loadPassengers();
			break;
		default:
			super.setMessage2(msg, type);
		}
	}

	@Override
	public void onBackPressed() {
		// System back takes the same path as the title bar's left button, so an open editor is
		// popped instead of the screen closing.
		onLeftButtonClick(base_btn_left);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadPassengers();
	}

	@Override
	protected void onLeftButtonClick(TextView v) {
		// The title is the only mode marker: "新增" means adding, "编辑" means editing, and anything
		// else closes the screen.
		String currTitle = getTitle().toString();
		if(currTitle.contains("新增")){
			setTitle("常用旅客");
			base_btn_right.setVisibility(View.VISIBLE);
			ll_new_add.setVisibility(View.VISIBLE);
			getSupportFragmentManager().popBackStack();
			// After 500 ms, once the pop has run, the right button is shown again.
			new Handler(Looper.myLooper()).postDelayed(this::showRightButton,500);
		}else if(currTitle.contains("编辑")){
			setTitle("常用旅客");
			base_btn_right.setVisibility(View.VISIBLE);
			ll_new_add.setVisibility(View.VISIBLE);
			getSupportFragmentManager().popBackStack();
			// Editing hides both buttons, so both are restored after the 500 ms delay.
			new Handler(Looper.myLooper()).postDelayed(this::showRightAndAddButtons,500);
		}else{
			finish();
		}
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
			case R.id.passenger_add:
				long current = System.currentTimeMillis();
				// Taps within 800 ms of the last one are ignored; for example, taps at 1000 and
				// 1500 ms give 500 ≤ 800, so the second is dropped. oldtime is shared with
				// onRightButtonClick.
				if (current - oldtime <= 800) {
					return;
				}else{
					ll_new_add.setClickable(true);
					oldtime = current;
				}
				setMessage2(null,NO_OPS);
				setTitle("新增旅客");
				ll_new_add.setVisibility(View.GONE);
				showPassengerEditFragment();
				break;
			case R.id.passenger_del://删除
			case R.id.btn_del:
				// Rows carry their OftenUse in the view tag; this is the passenger named in the
				// dialog and deleted on confirm.
				selectedPassenger = (OftenUse) view.getTag();
				tipDialog = new MessageDialog(this, "", "您确认要删除”" + selectedPassenger.getName() + "”吗？",
						new String[] { "取消", "确认" }, new View.OnClickListener[] { new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								tipDialog.dismiss();
							}
						}, new View.OnClickListener() {

							@SuppressLint("HandlerLeak")
							@Override
							public void onClick(View v) {
								String id = selectedPassenger.getId();
								// On failure the dialog closes with no reload; on success the list
								// is reloaded first.
								server.deletePassenger(SessionStore.getInstance().getVipUser().getUserid(), id, new ResultHandler<String>() {
									@Override
									protected void handleFailMessage(String result) {
										tipDialog.dismiss();
										MyApplication.reportEvent(result);
									}

									@Override
									protected void handleSuccessMessage(String result) {
										loadPassengers();
										MyApplication.reportEvent(result);
										tipDialog.dismiss();
									}
								});
							}
						} });
				tipDialog.show();
				break;
		case R.id.rl_item:
		case R.id.iv_edit_passenger:
			// Storing the passenger with NO_OPS before opening the editor gives CHANGE_OPS its
			// target object.
			setMessage2((OftenUse) view.getTag(), NO_OPS);
			setTitle("编辑旅客");
			base_btn_right.setVisibility(View.GONE);
			ll_new_add.setVisibility(View.GONE);
			showPassengerEditFragment();
			break;
		}
	}
	
	public static class ViewHolder {
		@TaInject
		public ImageView iv_edit_passenger;// 编辑
		@TaInject
		public ImageView btn_del;// 删除
		public TextView tv_name;
		public TextView tv_card;
		public TextView tv_phone;
		public TextView tv_ticket_type;
	}
	
	/**
	 * Time of the last accepted add tap, in milliseconds; 0 lets the first tap through.
	 */
	long oldtime = 0;

	@Override
	protected void onRightButtonClick(TextView v) {
		long current = System.currentTimeMillis();
		// Same 800 ms debounce as the add row, sharing oldtime so the two buttons cannot both fire
		// within 800 ms.
		if (current - oldtime > 800) {
			v.setClickable(true);
			oldtime = current;
			setMessage2(null, NO_OPS);
			setTitle("新增旅客");
			// 隐藏添加按钮
			v.setVisibility(View.GONE);

			showPassengerEditFragment();
		}
	}
}
