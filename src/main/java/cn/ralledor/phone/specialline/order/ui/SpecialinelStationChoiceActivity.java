/*
 * Lets the user pick boarding and alighting stations from two lists passed in the intent, then
 * saves the choice to SpecialLineCache. On start, each list preselects the entry that matches the
 * cached station by both code and name. Taps only change the local selection. Nothing reaches the
 * cache until the confirm button, which stores each side only if a station was chosen and then
 * closes the screen.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.specialline.common.SpecialLineCache;
import cn.ralledor.phone.specialline.order.adapter.StationChoiceAdapter;
import cn.ralledor.phone.specialline.ticket.bean.ScheduleRoutevia;

import java.util.ArrayList;

/**
 * 选择上下车站点界面
 */
public class SpecialinelStationChoiceActivity extends BaseActivity {

	@com.ta.a.b
	private Button btn_commint;// 确认并返回
	ListViewInScrollView lv_startstation,lv_endstation;
	ArrayList<ScheduleRoutevia> startStations,endStations;
	ScheduleRoutevia startVia,endVia;
	StationChoiceAdapter startAdapter,endAdapter;

	@Override
	public void onCreateFinish() {
		setTitle(getString(R.string.traffic_title33), R.drawable.ico_return, 0);
		setContentView(R.layout.act_stationchoice);
		Intent intent=getIntent();
		if(intent!=null){
			// If reading either extra throws, both lists fall back to new empty lists.
			try {
				startStations = intent.getParcelableArrayListExtra("startstations");
				endStations=intent.getParcelableArrayListExtra("endstations");
			} catch (Exception e) {
				startStations = new ArrayList<ScheduleRoutevia>();
				endStations =  new ArrayList<ScheduleRoutevia>();
			}
		}
		//起点站
		if(SpecialLineCache.startStation!=null&&startStations!=null&&startStations.size()>0){
			// An entry matches only if both its code and its name equal the cached station's. When
			// several entries match, the last one wins.
			for(ScheduleRoutevia via :startStations){
				if(SpecialLineCache.startStation.getStationcode().equals(via.getStationcode())&&
						SpecialLineCache.startStation.getStationname().equals(via.getStationname())){
				 	startVia=via;
				}
			}
		}
		 // startVia may still be null here, which means no start station is preselected.
		 startAdapter=new StationChoiceAdapter(this, startStations);
		 startAdapter.setChoiceRoutevia(startVia);
		 lv_startstation.setAdapter(startAdapter);
		 lv_startstation.setOnItemClickListener(startItemClickListener);
		 //终点站
		 if(SpecialLineCache.endStation!=null&&endStations!=null&&endStations.size()>0){
				for(ScheduleRoutevia via :endStations){
					if(SpecialLineCache.endStation.getStationcode().equals(via.getStationcode())&&
							SpecialLineCache.endStation.getStationname().equals(via.getStationname())){
						endVia=via;
					}
				}
			}
			 endAdapter=new StationChoiceAdapter(this, endStations);
			 endAdapter.setChoiceRoutevia(endVia);
			 lv_endstation.setAdapter(endAdapter);
			 lv_endstation.setOnItemClickListener(endItemClickListener);
		 
		 startAdapter.notifyDataSetChanged();
		 endAdapter.notifyDataSetChanged();
	}
	AdapterView.OnItemClickListener startItemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The selection is kept in startVia and mirrored into the adapter, then the list is
			// redrawn; the cache is untouched until confirm.
			startVia=(ScheduleRoutevia) startAdapter.getItem(position);
			startAdapter.setChoiceRoutevia(startVia);
			startAdapter.notifyDataSetChanged();
		}
	};
	AdapterView.OnItemClickListener endItemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Same as the start list: endVia holds the pick, and the cache waits for confirm.
			endVia=(ScheduleRoutevia) endAdapter.getItem(position);
			endAdapter.setChoiceRoutevia(endVia);
			endAdapter.notifyDataSetChanged();
		}
	};

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.btn_commint:// 确认并返回
			// A side left without a choice keeps its previous cached station rather than being
			// cleared.
			if(startVia!=null){
				SpecialLineCache.startStation=startVia;
			}
			if(endVia!=null){
				SpecialLineCache.endStation=endVia;
			}
			finish();
			break;

		default:
			break;
		}

	}

}
