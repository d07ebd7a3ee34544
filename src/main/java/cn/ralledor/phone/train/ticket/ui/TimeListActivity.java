/*
 * Shows one train's stop-by-stop timetable as a list and lets the user close it with a back
 * control. onCreate reads the stop list and the two chosen station names from the launching
 * intent's extras, then hands the list to an inner adapter. The adapter builds each row, shows
 * "---" in place of missing times, and colours rows orange when their station matches either
 * chosen station, blue otherwise. The station names are read by the adapter from the activity's
 * fields while rows are drawn.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.train.ticket.bean.TrainTime;

import java.util.List;

public class TimeListActivity extends Activity implements View.OnClickListener {
	private ListView xlist;
	private LinearLayout ll_backhome;
	private List<TrainTime> traintimes ;
	private MyAdapter mAdapter;
	/**
	 * Compared against each row's station name by exact string equality to decide the highlight
	 * colour.
	 */
	String departstation,arrivestation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timetable);
		xlist = (ListView) findViewById(R.id.xlist);
		ll_backhome = (LinearLayout) findViewById(R.id.ll_backhome);
		ll_backhome.setOnClickListener(this);
		// The extras must be present under these keys; the list is cast unchecked to a list of
		// TrainTime, so other element types only fail later when a row reads them.
		traintimes = (List<TrainTime>) getIntent().getExtras().get("traintimes");
		departstation = (String) getIntent().getExtras().get("departstation");
		arrivestation = (String) getIntent().getExtras().get("arrivestation");		
		mAdapter = new MyAdapter(traintimes);
		xlist.setAdapter(mAdapter);
	
	}
	
	  /**
     * 时刻表适配器
     * 
     */
    class MyAdapter extends BaseAdapter {
    	/**
    	 * Holds the same list instance passed from onCreate; count, items and rows are all read
    	 * from it by position.
    	 */
    	List<TrainTime> trainTimes;

        public MyAdapter(List trainTimes) {
            this.trainTimes = trainTimes;
        }

        @Override
        public int getCount() {
            return trainTimes.size();
        }

        @Override
        public Object getItem(int position) {
            return trainTimes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as its id, so ids are 0 to count minus one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and looks up the four text views only for a new row; recycled rows reuse
            // the views cached in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(TimeListActivity.this, R.layout.insert_setinfo_item, null);
                holder.tv_start = (TextView) convertView.findViewById(R.id.started_part);
                holder.tv_reach = (TextView) convertView.findViewById(R.id.reach_part);
                holder.starttime = (TextView) convertView.findViewById(R.id.starttime);
                holder.stay_time = (TextView) convertView.findViewById(R.id.stay_time);
                convertView.setTag(holder);
            }
            // Read back from the tag in both cases, so a fresh row and a recycled one take the
            // same path below.
            holder = (ViewHolder) convertView.getTag();

            String stationname = trainTimes.get(position).getStationName();
            holder.tv_start.setText(stationname);
            String reach = trainTimes.get(position).getArrivalTime();
            // A time that is empty, exactly "0", or contains a hyphen is shown as "---"; for
            // example "0" and "--:--" both become "---".
            if (StringUtil.isEmpty(reach) || "0".equals(reach)||reach.contains("-")) {
            	holder.tv_reach.setText("---");
			}else {
				holder.tv_reach.setText(reach); 
			}
            String starttime = trainTimes.get(position).getDepartTime();
            if (StringUtil.isEmpty(starttime) || "0".equals(starttime)||starttime.contains("-")) {
            	holder.starttime.setText("---");
			}else {
				holder.starttime.setText(starttime);
			}
            String stay_time = trainTimes.get(position).getStopTime();
            if (StringUtil.isEmpty(stay_time) || "0".equals(stay_time)||stay_time.contains("-")) {
            	holder.stay_time.setText("---");
			}else {
				// Appends the minutes unit to the stop length, so "5" is shown as "5分钟".
				holder.stay_time.setText(stay_time+"分钟");
				}
            
        	// Both branches set all four colours because a recycled row keeps whatever colour its
        	// previous station gave it.
        	if (stationname.equals(departstation)||stationname.equals(arrivestation)) {
        		 holder.tv_start.setTextColor(getResources().getColor(R.color.common_orange));
                 holder.tv_reach.setTextColor(getResources().getColor(R.color.common_orange));
                 holder.starttime.setTextColor(getResources().getColor(R.color.common_orange));
                 holder.stay_time.setTextColor(getResources().getColor(R.color.common_orange));
			}else {
				 holder.tv_start.setTextColor(getResources().getColor(R.color.common_blue));
                 holder.tv_reach.setTextColor(getResources().getColor(R.color.common_blue));
                 holder.starttime.setTextColor(getResources().getColor(R.color.common_blue));
                 holder.stay_time.setTextColor(getResources().getColor(R.color.common_blue));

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
		// The back control is the only view registered with this listener in onCreate.
		case R.id.ll_backhome:
			finish();
			break;
		default:
			break;
		}
	}

}
