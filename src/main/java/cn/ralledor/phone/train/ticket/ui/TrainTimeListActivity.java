/*
 * Displays one train's stops from the launching Intent in a ListView, highlighting the trip's
 * departure and arrival stations. initContent hides the title bar, reads the extras "traintimes",
 * "departstation" and "arrivestation", and hands the list to the inner adapter. The adapter
 * recycles row views through a ViewHolder tag and formats each time field. The back area finishes
 * the activity with a fade transition.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.train.ticket.bean.TrainTime;

import java.util.List;

public class TrainTimeListActivity extends BaseTranslucentActivity implements View.OnClickListener {

	private List<TrainTime> traintimes;
	private ListView xlist;
	private String departstation;
	private String arrivestation;
	private MyAdapter mAdapter;
	private LinearLayout ll_backhome;

	@Override
	public void initContent(Bundle savedInstanceState) {
		setTitle(null);
		setTitleBarVisible(false);
		setStatusBarColor(R.color.alltransparent);
		setContentView(R.layout.activity_timelist);
		
		xlist=(ListView) findViewById(R.id.list);
		ll_backhome=(LinearLayout) findViewById(R.id.ll_backhome);
		ll_backhome.setOnClickListener(this);
		// All three extras are read without checks, and "traintimes" must hold a List<TrainTime>,
		// because the generic cast is unchecked.
		traintimes=(List<TrainTime>) getIntent().getExtras().get("traintimes");
		departstation=(String) getIntent().getExtras().get("departstation");
		arrivestation=(String) getIntent().getExtras().get("arrivestation");
		mAdapter=new MyAdapter(traintimes);
		xlist.setAdapter(mAdapter);

	}

	/**
	 * The back button is wired to onClick from View.OnClickListener instead, so nothing is handled
	 * here.
	 */
	@Override
	public void setListenerAction(View view) {

	}


	/**
	 * Backed directly by the list from the Intent; item ids are just positions.
	 */
	class MyAdapter extends BaseAdapter {
		List<TrainTime> items;

		public MyAdapter(List<TrainTime> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return  items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when no recycled view is offered; otherwise the holder
			// stored in the tag is reused, so every field below must be set on each call.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(TrainTimeListActivity.this, R.layout.item_timelist, null);
				holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
				holder.tv_reach = (TextView) convertView.findViewById(R.id.tv_reach);
				holder.starttime = (TextView) convertView.findViewById(R.id.starttime);
				holder.stay_time = (TextView) convertView.findViewById(R.id.stay_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String tvst=items.get(position).getStationName();
			holder.tv_start.setText(tvst);

			String tvr=items.get(position).getArrivalTime();//到达时间
			// A time counts as missing when it is empty, exactly "0", or contains '-', and then
			// shows as "---"; e.g. "08:15" is shown as is, while "0" or "--" become "---".
			if ( StringUtils.isEmpty(tvr) || "0".equals(tvr) || tvr.contains("-")) {
				holder.tv_reach.setText("---");
			}else{
				holder.tv_reach.setText(tvr);
			}


			String sta=items.get(position).getDepartTime();
			if ( StringUtils.isEmpty(sta) || "0".equals(sta) || sta.contains("-")) {
				holder.starttime.setText("---");
			}else{
				holder.starttime.setText(sta);
			}

			String stayt=items.get(position).getStopTime();
			if ( StringUtils.isEmpty(stayt) || "0".equals(stayt) || stayt.contains("-")) {
				holder.stay_time.setText("---");
			}else{
				// The stop time gets a minutes suffix, e.g. "3" is shown as "3分钟".
				holder.stay_time.setText(stayt+"分钟");
			}

			// Both branches set all four colors, because a recycled row would otherwise keep the
			// previous row's highlight; the match is an exact string comparison with the station
			// names from the Intent.
			if (tvst.equals(departstation) || tvst.equals(arrivestation)) {
				holder.tv_start.setTextColor(getResources().getColor(R.color.blue_title));
				holder.tv_reach.setTextColor(getResources().getColor(R.color.blue_title));
				holder.starttime.setTextColor(getResources().getColor(R.color.blue_title));
				holder.stay_time.setTextColor(getResources().getColor(R.color.blue_title));
			}else{
				holder.tv_start.setTextColor(getResources().getColor(R.color.station_gray));
				holder.tv_reach.setTextColor(getResources().getColor(R.color.station_gray));
				holder.starttime.setTextColor(getResources().getColor(R.color.station_gray));
				holder.stay_time.setTextColor(getResources().getColor(R.color.station_gray));
			}
			return convertView;
		}
		class ViewHolder {
			TextView tv_start;
			TextView tv_reach;
			TextView starttime;
			TextView stay_time;
		}


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_backhome:
				finish();
				// The fade transition is applied right after finish, so the list closes with a
				// fade animation.
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
		}
	}
}
