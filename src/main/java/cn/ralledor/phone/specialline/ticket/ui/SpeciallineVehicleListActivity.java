/*
 * Shows the buses of a special-line route for one chosen date and opens the schedule detail of a
 * tapped bus. The query parameters come from the launching Intent. departdate is the shared state:
 * the calendar result, the previous-day and next-day buttons and the latest-date shortcut all
 * rewrite it and then call refreshDateLabel. refreshDateLabel redraws the date bar and creates the
 * server object and progress dialog if they are missing. Tapping a row first fetches that route's
 * schedule detail, and the detail screen opens only when the server returns a non-null result.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.specialline.ticket.server.SpecialLineServer;
import cn.ralledor.phone.specialline.ticket.adapter.SpeciallineVehicleAdapter;
import cn.ralledor.phone.specialline.ticket.bean.Route;
import cn.ralledor.phone.specialline.ticket.bean.SpeciallineScheduleDetailResult;
import cn.ralledor.phone.ui.CanlendarActivity2;

import com.ta.annotation.TAInject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Row taps come in through onItemClick, and other view clicks are dispatched by view id in
 * setListenerAction.
 */
public class SpeciallineVehicleListActivity extends BaseTranslucentActivity implements AdapterView.OnItemClickListener {

	@TAInject
	private LinearLayout ll_daychoice;
	private TextView tv_daychoice;
	@TAInject
	private TextView tv_daybefore;
	@TAInject
	private TextView tv_dayafter;

	@TAInject
	private TextView tv_latestscheduledate;
	/**
	 * Target date for the latest-date view; tapping that view does nothing while this is empty.
	 */
	String latestscheduledate;
	private RelativeLayout rv_havenoresulttoday;
	private RelativeLayout rv_havenoresult;

	private String departdate;// 查询的日期
	private String businesscode;// 业务标示
	private String locationname;// 定位城市
	private String departname;// 出发站
	private String reachname;// 到达站
	/**
	 * Falls back to "1" when the Intent does not supply it.
	 */
	private String querytype;
	private String departtype;

	private ListView lv_vehicle;
	/**
	 * Passed to the adapter and also read by onItemClick to resolve the tapped position.
	 */
	private List<Route> routelist;
	private SpeciallineVehicleAdapter vehicleAdapter;

	private ProgressDialog progressDialog;
	/**
	 * Created lazily together with progressDialog, because the dialog is built around this server
	 * instance.
	 */
	private SpecialLineServer lineInfoServer;


	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setTitleBar("车次列表", R.drawable.back, 0);
		// The layout is set before loadVehicles because that method wires the list view and ends
		// by writing the date label.
		setContentView(R.layout.activity_specialline_vehicle_list);
		loadVehicles();
	}

	/**
	 * 初始化车次列表和查询参数
	 */
	private void loadVehicles() {
		routelist = new ArrayList<>();
		vehicleAdapter = new SpeciallineVehicleAdapter(routelist);
		lv_vehicle.setAdapter(vehicleAdapter);
		lv_vehicle.setOnItemClickListener(this);

		Intent intent = getIntent();
		if (intent != null) {
			departdate = intent.getStringExtra("departdate");
			businesscode = intent.getStringExtra("businesscode");
			locationname = intent.getStringExtra("locationname");
			departname = intent.getStringExtra("departname");
			reachname = intent.getStringExtra("reachname");
			querytype = intent.getStringExtra("querytype");
			departtype = intent.getStringExtra("departtype");

		}
		if (StringUtils.isEmpty(querytype))
			querytype = "1";

		// refreshDateLabel below needs a non-empty departdate, so a missing one is replaced by
		// what DateUtils.formatDate returns for a null Calendar.
		if (StringUtils.isEmpty(departdate))
			departdate = DateUtils.formatDate((Calendar) null);
		refreshDateLabel();

	}

	/**
	 * Creates the server and its progress dialog at most once; later calls keep the existing pair.
	 */
	private void initServer() {
		if (lineInfoServer == null) {
			lineInfoServer = new SpecialLineServer();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, lineInfoServer);
		}
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			case R.id.ll_daychoice:// 日历选择框
				Intent intent = new Intent(SpeciallineVehicleListActivity.this,
						CanlendarActivity2.class);
				// Request code 5 is the code onActivityResult matches when it reads the picked
				// date.
				startActivityForResult(intent, 5);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
			case R.id.tv_daybefore:// 点击前一天
				try {
					Date departDate = DateUtils.getDateFormat().parse(departdate);
					Date nowdate = new Date();
					// Date.before compares against the current instant. If the parsed departdate
					// carries no time of day it is already before now on the same day, so stepping
					// back is refused once the shown date is today or earlier, and the toast names
					// today's date.
					boolean flag = departDate.before(nowdate);
					String date1 = DateUtils.getDateFormat().format(nowdate);
					if (flag) {
						MyApplication.showToast("查询日期不可小于最小可售日期:" + date1);
					} else {
						shiftDate(-1);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			case R.id.tv_dayafter:// 点击下一天
				// Stepping forward has no upper-bound check here, unlike stepping back.
				shiftDate(1);
				break;
			case R.id.tv_latestscheduledate:// 点击最新日期
				if (!StringUtils.isEmpty(latestscheduledate)) {
					departdate = latestscheduledate;
					refreshDateLabel();
				}
				break;
			default:
				break;
		}
	}

	/* 跳转后参数接收 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled calendar result is ignored, and departdate stays as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 5:// 日历选择框返回
					if (data != null) {
						String[] dates = data.getStringArrayExtra("date");
						if (dates != null) {
							// Only the first entry of the returned "date" array becomes the new
							// departdate.
							departdate = dates[0];
							refreshDateLabel();
						}
					}
					break;
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		// The size check stops a position beyond the loaded routes from reaching routelist.get.
		if (routelist != null && routelist.size() > position) {
			Route route = routelist.get(position); // 获取选择的对象
			openVehicleDetail(route); // 打开班次详情界面
		}

	}

	// 刷新日期，顶部周信息和日期信息刷新
	private void refreshDateLabel() {
		// Expects departdate as three hyphen-separated numeric fields with the year first; fewer
		// parts or non-numeric text makes this method throw.
		String date[] = departdate.trim().split("-");

		int jYear = Integer.valueOf(date[0]);
		int jMonth = Integer.valueOf(date[1]);
		int jDay = Integer.valueOf(date[2]);
		// Only year, month and day are replaced on the current moment, which is enough because
		// just the weekday text is read from this calendar.
		Calendar cl = Calendar.getInstance();
		cl.set(Calendar.YEAR, jYear);
		// Calendar.MONTH is zero-based, so a month field of 03 becomes index 2.
		cl.set(Calendar.MONTH, jMonth - 1);
		cl.set(Calendar.DAY_OF_MONTH, jDay);
		String date_s = DateUtils.getWeekText(cl);
		// The split month and day strings are shown unchanged, so leading zeros such as 03 stay in
		// the label.
		String month = date[1];
		String day = date[2];
		tv_daychoice.setText(month + "月" + day + "日  " + date_s);
		// Every date change passes through here, so the server and dialog usually exist before a
		// row is tapped; openVehicleDetail still creates them if they are missing.
		initServer();
	}

	// 点击前一天后一天查询日期切换
	private void shiftDate(int weekday) {
		try {
			Date date = DateUtils.getDateFormat().parse(departdate);
			Date newdate = DateUtils.addDays(date, weekday);
			String s = DateUtils.getDateFormat().format(newdate);
			departdate = s;
			refreshDateLabel();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 进入班次详情
	 *
	 * @param route 车次
	 */
	@SuppressLint("HandlerLeak")
	private void openVehicleDetail(final Route route) {
		if (route == null) return;
		if (lineInfoServer == null) {
			lineInfoServer = new SpecialLineServer();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, lineInfoServer);
		}
		// The request sends the route's own departdate, but the detail screen below receives this
		// screen's selected departdate.
		lineInfoServer.getScheduleDetail(route.orgcode, route.routecode, route.departdate, route.departname,
				route.reachname, route.businesscode, null,
				new RequestCallback() {
					@Override
					protected void handleSuccessMessage(Object data) {
						handleScheduleDetailResult((SpeciallineScheduleDetailResult) data);
					}

					@Override
					protected void handleFailMessage(String message) {
						MyApplication.showToast(message);
					}

					@Override
					protected void dialogDissmiss(String message) {
						// The progress dialog is shown and dismissed only through these request
						// callbacks.
						SpeciallineVehicleListActivity.this.progressDialog.dismiss();
					}

					@Override
					protected void dialogShow(String message) {
						SpeciallineVehicleListActivity.this.progressDialog.show();
					}

					@Override
					protected void mHandleMessage(Message mMessage) {

					}

					protected void handleScheduleDetailResult(
							SpeciallineScheduleDetailResult result) {
						// A null result only shows a toast, and no detail screen opens.
						if (null == result) {
							MyApplication.showToast("查询班次信息失败");
						} else {
							Intent intent = new Intent();
							intent.setClass(SpeciallineVehicleListActivity.this,
									SpeciallineVehicleDetailActivity.class);
							intent.putExtra("routecode", route.routecode);
							intent.putExtra("orgcode", route.orgcode);
							intent.putExtra("departstationname", route.departname);
							intent.putExtra("reachstationname", route.reachname);
							// Passes the date selected on this screen, not route.departdate.
							intent.putExtra("departdate", SpeciallineVehicleListActivity.this.departdate);
							intent.putExtra("businesscode", route.businesscode);
							SpeciallineVehicleListActivity.this.startActivity(intent);
						}
					}
				});
	}



}
