/*
 * Shows the special-line schedules for one departure date and lets the user step that date by a
 * day or pick it from a calendar dialog. onCreateFinish reads the search filters from the
 * launching Intent and fills in a missing city or date. It then binds the adapter and calls
 * getList and then change. Each day step runs change and then getList again. The server reports
 * each query to the handler field, and the adapter and the item-click code share one ArrayList.
 * ridingtime must stay in yyyy-MM-dd form, because change splits it on hyphens.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.LunarCalendar;
import cn.ralledor.phone.app.util.MessageHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.view.RefreshableView;
import cn.ralledor.phone.tortavik.order.view.RefreshableView.PullToRefreshListener;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.adapter.SpecialLineListAdapter;
import cn.ralledor.phone.specialline.ticket.bean.SpecialOperationSchedule;
import cn.ralledor.phone.specialline.ticket.view.CalendarView;
import cn.ralledor.phone.user.view.LoginFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SpecialLineListActivity extends BaseActivity implements
		OnItemClickListener, PullToRefreshListener {
	/**
	 * Starts true and is set to true again just before each day-step query.
	 */
	boolean dateChange = true;
	RefreshableView rfv_speciallinelist_refresh;
	private LineInfoServer server;
	TextView failmessage;
	ProgressDialog progressDialog;
	SpecialLineListAdapter adapter;
	ArrayList<SpecialOperationSchedule> list;
	@com.ta.a.b
	private LinearLayout ll_dataday;
	private ListView lv_speciallinelist_listview;
	private TextView tv_dataday;
	private TextView tv_luner_dataday;
	@com.ta.a.b
	private TextView beforeday;
	@com.ta.a.b
	private TextView afterday;

	private String businesscode;
	private String stationcode;
	Dialog dataDialog;
	private CalendarView calendarview;
	/**
	 * Starts empty so that a missing cityCode extra leads to the current-city fallback in
	 * onCreateFinish.
	 */
	private String cityCode = "";
	String ridingtime;
	private String routenamealias;
	private String reachname;
	private String departtype;
	private String querytype = "";

	@Override
	public void onCreateFinish() {

		setTitle("线路列表", R.drawable.icon_btn_back, 0);
		server = new LineInfoServer();
		progressDialog = new ProgressDialog(this, server);

		// Registers this activity so that a pull-to-refresh gesture calls onRefresh.
		rfv_speciallinelist_refresh.setOnRefreshListener(this, 555);
		dataDialog = new Dialog(this, R.style.dialog);
		calendarview = new CalendarView(this);
		// 初始化数据
		initData();

		// Fallback order is the cityCode extra, then the app's current city. If neither exists,
		// cityCode stays empty and is still sent to the server.
		if (StringUtils.isEmpty(cityCode)) {
			if (CoachAppState.currentCity != null) {
				cityCode = CoachAppState.currentCity.getCitycode();
			}
		}
		// With no departdate extra, the list opens on today's date as the calendar view reports
		// it.
		if (StringUtils.isEmpty(ridingtime)) {
			ridingtime = calendarview.getToDay();
		}

		calendarview.setOnDateChoiceListener(new SpecialLineDateChoiceListener(
				this));
		calendarview.setLayoutParams(new LayoutParams(200,
				LayoutParams.WRAP_CONTENT));
		dataDialog.setContentView(calendarview);
		// The calendar's selectable range starts at the current moment.
		calendarview.setStartDay(System.currentTimeMillis());
		dataDialog.setCanceledOnTouchOutside(true);

		// 数据初始化Adapter
		list = new ArrayList<SpecialOperationSchedule>();
		// The adapter gets the same list object that onItemClick reads, so both always see the
		// same entries.
		adapter = new SpecialLineListAdapter(this, list);
		adapter.setBusinesscode(businesscode);
		lv_speciallinelist_listview.setAdapter(adapter);
		lv_speciallinelist_listview.setOnItemClickListener(this);
		SpeciallineHomeActivity.activitys.add(this);
		// The query is sent before change runs, but the request is asynchronous. change also
		// publishes ridingtime to CoachAppState.departDate.
		getList();
		change();

	}

	/**
	 * Every extra that is missing becomes an empty string rather than null. businesscode alone
	 * gets a real default when it is blank.
	 */
	private void initData() {
		ridingtime = StringUtils.nullToEmpty(getIntent().getStringExtra("departdate"));
		routenamealias = StringUtils.nullToEmpty(getIntent().getStringExtra(
				"routenamealias"));
		reachname = StringUtils.nullToEmpty(getIntent().getStringExtra("reachname"));
		cityCode = StringUtils.nullToEmpty(getIntent().getStringExtra("cityCode"));
		businesscode = StringUtils
				.nullToEmpty(getIntent().getStringExtra("businesscode"));
		stationcode = StringUtils.nullToEmpty(getIntent().getStringExtra("stationcode"));
		departtype = StringUtils.nullToEmpty(getIntent().getStringExtra("departtype"));
		querytype = StringUtils.nullToEmpty(getIntent().getStringExtra("querytype"));

		if (StringUtils.isBlank(businesscode)) {
			businesscode = "jdbs";
		}

	}

	/**
	 * Sends all eight filters together with the shared handler. The reply arrives later through
	 * that handler, not as a return value.
	 */
	final void getList() {
		server.queryLineList(cityCode, routenamealias, reachname, ridingtime,
				businesscode, stationcode, departtype, querytype, handler);
	}

	/**
	 * Built once per activity and given this activity, so getList and onRefresh report to the same
	 * place.
	 */
	private final MessageHandler<ArrayList<SpecialOperationSchedule>> handler = new SpecialLineResponseHandler(
			this);

	@Override
	public void setListenerAction(View v) {

		switch (v.getId()) {
		case R.id.beforeday: {
			// addDay moves the yyyy-MM-dd string back one day. change must run before getList so
			// that the labels and CoachAppState.departDate match the date being queried.
			ridingtime = calendarview.addDay(ridingtime, -1);
			change();
			dateChange = true;
			getList();
			break;
		}
		case R.id.tv_dataday: {
			// Marks the current ridingtime in the calendar before the dialog opens.
			calendarview.setDianDay(ridingtime);
			dataDialog.show();
			break;
		}
		case R.id.afterday: {
			// Same order as the previous-day case, moving one day forward.
			ridingtime = calendarview.addDay(ridingtime, 1);
			change();
			dateChange = true;
			getList();
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The back button and the dataday row are handled here. The dataday row opens the dialog
		// without marking the current date. Every other id goes to setListenerAction.
		switch (v.getId()) {
		case R.id.base_back:
			finish();
			break;
		case R.id.dataday:
			dataDialog.show();
			break;
		default:
			setListenerAction(v);
			break;
		}

	}

	@Override
	public void onRefresh() {
		// Repeats the getList query with the current filters, but unlike a day step it leaves
		// dateChange unchanged.
		server.queryLineList(cityCode, routenamealias, reachname, ridingtime,
				businesscode, stationcode, departtype, querytype, handler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes list directly, so it relies on the list matching the rows the adapter
		// shows.
		Intent infointent = new Intent(this, SpecialLineDetialActivity.class);
		infointent.putExtra("position", position);
		infointent.putExtra("schedule", list.get(position));
		infointent.putExtra("businesscode", businesscode);
		startActivity(infointent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the login observer when this screen goes away.
		LoginFragment.unRegisterLoginObserver();
	}

	@SuppressLint("SimpleDateFormat")
	final void change() {
		// Expects exactly year-month-day. Example: after the split, the month part 3 becomes
		// Calendar value 2, because Calendar months count from 0.
		String[] date = ridingtime.trim().split("-");
		int year = Integer.valueOf(date[0]);
		int month = Integer.valueOf(date[1]);
		int day = Integer.valueOf(date[2]);
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		String weekName = DateUtils.getWeekName(calendar.get(Calendar.DAY_OF_WEEK));
		// Publishes the shown date app-wide before the labels are updated.
		CoachAppState.departDate = ridingtime;
		tv_dataday.setText(ridingtime);
		tv_luner_dataday.setText(weekName);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// A successful parse re-enables both step buttons. A ParseException is only printed and
		// leaves their state unchanged.
		try {
			sdf.parse(ridingtime);
			beforeday.setEnabled(true);
			beforeday.setTextColor(getResources().getColor(R.color.coach_title));
			afterday.setEnabled(true);
			afterday.setTextColor(getResources().getColor(R.color.coach_title));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// On today's date the previous-day button is greyed out and disabled, which keeps the user
		// from stepping into the past. The weekday label is replaced by a "today" label.
		if (LunarCalendar.isToday(ridingtime)) {
			tv_luner_dataday.setText("今天");
			beforeday.setEnabled(false);
			beforeday.setTextColor(getResources().getColor(R.color.graytext));
		} else {
			beforeday.setEnabled(true);
			beforeday.setTextColor(getResources().getColor(R.color.coach_title));
		}

		// For tomorrow's date the weekday label is replaced by a "tomorrow" label. The step
		// buttons keep the state set above.
		if (LunarCalendar.isTomorrow(ridingtime)) {
			tv_luner_dataday.setText("明天");
		}
	}
}
