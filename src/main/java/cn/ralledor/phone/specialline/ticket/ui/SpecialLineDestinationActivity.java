/*
 * Destination search screen: every edit of the search box cancels the pending station search and
 * any queued handler messages. With text present, it then starts a new search for that text within
 * the current city; with an empty box, it clears the results and shows a hint. Search results go
 * to a StationSearchHandler that holds this activity, and the adapter reads the same list instance
 * this activity owns. Tapping a station opens the line list for that station's name, and the
 * cancel text closes the screen. onCreate must call initViews before initServices, because
 * initServices sets the adapter on the list view found in initViews.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.MessageHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.bean.ReachStation;
import cn.ralledor.phone.specialline.ticket.bean.ReachStationResult;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Function :目的地选择
 *
 */
public class SpecialLineDestinationActivity extends Activity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {

	private EditText special_station_et;
	private TextView special_cancel_tv;
	private String data;
	CityListAdapter adapter;
	private ListView special_cityinfo_listview;
	List<ReachStation> list;
	private LineInfoServer server;
	LinearLayout special_cityinfo_linear;
	private TextView tv_nodata_tip;
	ProgressBar pb;

	/**
	 * Created during field initialization, so it already exists before onCreate runs, and it is
	 * passed to every searchStations call.
	 */
	private MessageHandler<ReachStationResult> handler = new StationSearchHandler(
			this);
	TextView specialline_total_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_line_destinate);
		initViews();
		initServices();
	}

	private void initServices() {
		// 城市信息列表
		server = new LineInfoServer();
		// This list instance is shared with the adapter, so it must be cleared or changed in place
		// rather than replaced, or the adapter keeps showing the old list.
		list = new ArrayList<ReachStation>();
		adapter = new CityListAdapter(this, list);
		special_cityinfo_listview.setAdapter(adapter);
	}

	private void initViews() {
		special_station_et = (EditText) findViewById(R.id.special_station_et);
		pb = (ProgressBar) findViewById(R.id.ticket_searchcity_progressbar);
		special_cancel_tv = (TextView) findViewById(R.id.special_cancel_tv);
		special_cityinfo_listview = (ListView) findViewById(R.id.special_cityinfo_listview);
		special_cityinfo_linear = (LinearLayout) findViewById(R.id.special_cityinfo_linear);
		tv_nodata_tip = (TextView) findViewById(R.id.tv_nodata_tip);
		specialline_total_tv = (TextView) findViewById(R.id.specialline_total_tv);
		special_cityinfo_listview.setOnItemClickListener(this);
		special_station_et.addTextChangedListener(this);
		special_cancel_tv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.special_cancel_tv:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(this,"sl_dest_gotolinelist");
		Intent intent = new Intent(this, SpecialLineListActivity.class);
		// The position indexes the same list the adapter shows, so it picks the station in the
		// tapped row.
		intent.putExtra("reachname", list.get(position).getStationname());
		startActivity(intent);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Stops the previous search and removes every queued message from the handler, so a result
		// for older text is not handled after newer text has been typed.
		server.cancel(false);
		handler.removeCallbacksAndMessages(null);
		data = s + "";
		// Any non-empty text, even a single character, starts a search.
		if (data.length() > 0) {
			special_cityinfo_linear.setVisibility(View.GONE);
			tv_nodata_tip.setText("抱歉,暂时未匹配到相关线路");
			if (pb != null) {
				pb.setVisibility(View.VISIBLE);
			}
			// Falls back to an empty city code when no current city is set or its code is null.
			String cityCode = "";
			if (CoachAppState.currentCity != null) {
				String cityCode1 = CoachAppState.currentCity.getCitycode();
				cityCode = StringUtils.nullToEmpty(cityCode1);
			}
			server.searchStations(cityCode, data,"","", handler);
		} else {
			special_cityinfo_linear.setVisibility(View.VISIBLE);
			tv_nodata_tip.setText("矮油~~至少输入一个文字哦");
			// Clears the shared list in place so that matches from the previous text disappear
			// from the adapter.
			list.clear();
			adapter.notifyDataSetChanged();
			if (pb != null) {
				pb.setVisibility(View.GONE);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
