/*
 * Shows one special-line schedule passed in the starting intent, with its route stops in a
 * collapsible list, and lets the user book it or call its hotline. onCreateFinish first reads the
 * intent and builds the adapter and server, then binds the schedule fields to the views. The
 * schedule extra must be present, because initData reads its route list directly. Booking requires
 * login: when logged out, it opens the login screen and registers this activity as the login
 * observer, and onLoginSuccess unregisters and retries the booking. Tapping a stop opens the map
 * screen only when every stop has an origin value.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.adapter.SpecialLineDetialAdapter;
import cn.ralledor.phone.specialline.ticket.bean.ScheduleRoutevia;
import cn.ralledor.phone.specialline.ticket.bean.SpecialOperationSchedule;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;
import cn.ralledor.phone.user.view.LoginFragment;

import java.util.List;

public class SpecialLineDetialActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, LoginFragment.Observer {
	private TextView tv_speciallinedetial_time, tv_speciallinedetial_price,
			tv_speciallinedetial_fromtime, tv_speciallinedetial_from,
			tv_speciallinedetial_totime, tv_speciallinedetial_to,
			tv_speciallinedetial_facilitator, tv_speciallinedetial_company,
			tv_speciallinedetial_km, tv_speciallinedetial_estimatetime,
			tv_speciallinedetial_totaltime, tv_speciallinedetial_instruction;
	@com.ta.a.b
	private TextView tv_speciallinedetial_buy;
	private LineInfoServer server;
	private ImageView iv_speciallinedetial_tujin;
	private ListViewInScrollView lv_speciallinedetial_listview;
	private List<ScheduleRoutevia> list;
	private SpecialLineDetialAdapter adapter;
	@com.ta.a.b
	private LinearLayout linear_speciallinedetial_tu;
	private LinearLayout linear_speciallinedetial_list;
	private TextView tv_speciallinedetial_return, tv_speciallinedetial_returntime;
	private View view_speciallinedetial_returnview1,
			view_speciallinedetial_returnview2;
	private LinearLayout linear_speciallinedetial_return,
			linear_speciallinedetial_returntime;
	private View xian;
	/**
	 * Whether the route-stop list is expanded; it starts true so bindScheduleData expands the
	 * list, and each click on the route header flips it.
	 */
	private boolean hasShow = true;
	/**
	 * Intent index used only to pick the badge background as position % 3; for example, 4 gives
	 * index 1, which is label_bg2.
	 */
	private int position = 0;
	private int[] drawables = new int[] { R.drawable.label_bg1,
			R.drawable.label_bg2, R.drawable.label_bg3 };
	private TextView iv_plan_off;
	private TextView tv_speciallinedetial_cannotbuy;
	ProgressDialog progressDialog;
	SpecialOperationSchedule schedule;
	String businesscode;

	@Override
	public void onCreateFinish() {
		setTitle("线路详情", "", "", R.drawable.btn_back,
				R.drawable.checkcity_call);
		initData();
		bindScheduleData();

		SpeciallineHomeActivity.activitys.add(this);

	}

	private void initData() {
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);
		// A missing businesscode becomes an empty string, and that value is sent as is with the
		// booking.
		businesscode = StringUtils.nullToEmpty(intent
				.getStringExtra("businesscode"));
		schedule = (SpecialOperationSchedule) intent
				.getSerializableExtra("schedule");
		list = schedule.getScheduleroutevias();
		adapter = new SpecialLineDetialAdapter(this, list);
		lv_speciallinedetial_listview.setAdapter(adapter);
		lv_speciallinedetial_listview.setOnItemClickListener(this);

		server = new LineInfoServer();
		// The progress dialog is given the same server instance that bookTicket runs on.
		progressDialog = new ProgressDialog(this, server);
	}

	private void bindScheduleData() {
		// setLayerType exists from API 11 onward; this check admits only levels above HONEYCOMB,
		// that is 12 and up.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			xian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// Collapsing first and expanding at the end when hasShow is true keeps the arrow icon and
		// the list visibility in step.
		collapseRouteList();

		iv_plan_off.setBackgroundResource(drawables[position
				% drawables.length]);

		tv_speciallinedetial_time.setText(schedule.getDepartdate());
		tv_speciallinedetial_price.setText(schedule.getLineprice());
		tv_speciallinedetial_fromtime.setText(schedule.getDeparttime());
		tv_speciallinedetial_from.setText(schedule.getDepartname());
		tv_speciallinedetial_totime.setText(schedule.getReachtime());
		tv_speciallinedetial_to.setText(schedule.getReachname());
		tv_speciallinedetial_facilitator.setText(schedule.getResidualnumber()
				+ "张");
		tv_speciallinedetial_company.setText(schedule.getOrgname());
		tv_speciallinedetial_km.setText(schedule.getRangekmval());
		tv_speciallinedetial_estimatetime.setText(schedule.getReachtimeval());
		tv_speciallinedetial_totaltime.setText(schedule.getHourval());
		tv_speciallinedetial_instruction.setText(schedule.getRoutedecription());
		// Both booking views are hidden first, then exactly one is shown: the buy button when
		// iscansell is 1, and for any other value the cannot-buy text with its reason.
		tv_speciallinedetial_cannotbuy.setVisibility(View.GONE);
		tv_speciallinedetial_buy.setVisibility(View.GONE);
		if (schedule.getIscansell() == 1) {
			tv_speciallinedetial_buy.setVisibility(View.VISIBLE);
		} else {
			tv_speciallinedetial_cannotbuy.setVisibility(View.VISIBLE);
			tv_speciallinedetial_cannotbuy.setText(schedule.getUnsellreason());
		}
		// Only a flag of 0 means a one-way trip; any other value shows the return rows and the
		// round-trip label.
		if (schedule.getScheduleflag() == 0) {// 单程
			linear_speciallinedetial_return.setVisibility(View.GONE);
			view_speciallinedetial_returnview1.setVisibility(View.GONE);
			view_speciallinedetial_returnview2.setVisibility(View.GONE);
			linear_speciallinedetial_returntime.setVisibility(View.GONE);
			iv_plan_off.setText(getString(R.string.one_way_ticket));
		} else {// 往返
			linear_speciallinedetial_return.setVisibility(View.VISIBLE);
			linear_speciallinedetial_returntime.setVisibility(View.VISIBLE);
			view_speciallinedetial_returnview1.setVisibility(View.VISIBLE);
			view_speciallinedetial_returnview2.setVisibility(View.VISIBLE);
			tv_speciallinedetial_return.setText(schedule.getReachremarks());
			tv_speciallinedetial_returntime.setText(schedule
					.getRedeparttimeval());
			iv_plan_off.setText(getString(R.string.round_trip));
		}
		if (hasShow)
			expandRouteList();
	}

	@Override
	public void setListenerAction(View v) {

		switch (v.getId()) {
		case R.id.tv_speciallinedetial_buy:
			submitBooking();
			break;
		case R.id.ll_speciallinedetial_tu:
			// Toggles the route-stop list and keeps hasShow matching what is shown, so the next
			// tap reverses the change.
			if (hasShow) {
				collapseRouteList();
				hasShow = false;
			} else {
				expandRouteList();
				hasShow = true;
			}
			break;
		default:
			break;
		}
	}

	private void submitBooking() {
		// 判断是否需要登录
		if (!CoachAppState.isLoggedIn) {
			startOneActivity(UserLoginAcitivty.class);
			LoginFragment.registerLoginObserver(this);
		} else {
			// Books with the schedule's own codes plus the intent's businesscode; a null schedule
			// id is sent as an empty string. The outcome goes to a BuyResultCallback that holds
			// this activity.
			server.bookTicket(schedule.getOrgcode(), schedule.getDepartdate(),
					schedule.getSchedulecode(), schedule.getDepartcode(),
					schedule.getReachcode(), businesscode,
					StringUtils.nullToEmpty(schedule.getId()),
					new BuyResultCallback(this));
		}
	}

	/**
	 * Title buttons are handled here, and every other click falls through to setListenerAction.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			titleLeftonClick(btn_left);
			break;
		case R.id.btn_right:
			showCallDialog();
			break;
		default:
			setListenerAction(v);
			break;
		}
	}

	private void showCallDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.check_city, null);
		TextView tv_show_call_content = (TextView) contentView
				.findViewById(R.id.tv_show_call_content);
		tv_show_call_content.setText("是否拨打热线：" + schedule.getPhoneno());

		TextView tv_show_call_sure = (TextView) contentView
				.findViewById(R.id.tv_show_call_sure);
		TextView tv_show_call_cancel = (TextView) contentView
				.findViewById(R.id.tv_show_call_cancel);

		// Both listeners receive this dialog together with the activity; tapping outside also
		// closes it.
		final Dialog dialog = new Dialog(this, R.style.list);

		tv_show_call_sure.setOnClickListener(new HotlineCallListener(this,
				dialog));
		tv_show_call_cancel.setOnClickListener(new HotlineCancelListener(this,
				dialog));
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
	}

	public void expandRouteList() {
		iv_speciallinedetial_tujin.setImageResource(R.drawable.lineimg_up);
		linear_speciallinedetial_list.setVisibility(View.VISIBLE);
	}

	public void collapseRouteList() {
		iv_speciallinedetial_tujin.setImageResource(R.drawable.lineimg_down);
		linear_speciallinedetial_list.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position is ignored, and the map screen receives the whole schedule instead.
		boolean haveList = allHaveCoordinates();

		if (haveList) {
			Intent intent = new Intent(this, BaiduLineActivity.class);
			intent.putExtra("schedule", schedule);
			startActivity(intent);
		} else {
			Toast.makeText(this, "未获取到经纬度", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns true for an empty stop list, since the loop never runs, and false at the first stop
	 * whose origin StringUtils.isEmpty reports as empty.
	 */
	private boolean allHaveCoordinates() {
		boolean result = true;

		List<ScheduleRoutevia> scheduleroutevias = schedule
				.getScheduleroutevias();
		for (int i = 0; i < scheduleroutevias.size(); i++) {
			if (StringUtils.isEmpty(scheduleroutevias.get(i).getOrigin())) {
				result = false;
				break;
			}
		}

		return result;
	}

	@Override
	public void onLoginSuccess() {
		// Unregisters before retrying; if isLoggedIn is still false, submitBooking opens login and
		// registers again.
		LoginFragment.unRegisterLoginObserver();
		submitBooking();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears any login observer registration, such as the one submitBooking makes, when this
		// screen is destroyed.
		LoginFragment.unRegisterLoginObserver();
	}
}
