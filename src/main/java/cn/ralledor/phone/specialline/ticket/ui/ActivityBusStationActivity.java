/*
 * Lets the user pick an airport or campus station, chosen by the stationtype extra, and returns it
 * as the "station" extra with RESULT_OK. onCreateFinish builds the title from stationorder and
 * stationtype, and creates one LineInfoServer for the full list and a second for searches. It then
 * wires the search watcher and three adapters, loads up to three recent stations of the current
 * type from local storage and requests the full list. Typing switches between the full list and
 * search queries, and a tap at a valid position in any list ends the screen with that station.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.db.EntityDao;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.bean.BusStation;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车票站点选择界面
 * 1.显示搜索站点列表
 * 2.显示默认站点列表
 */
public class ActivityBusStationActivity extends BaseActivity {
	
	ArrayAdapter<BusStation> adapterAll;
	ArrayAdapter<BusStation> adapterSearch;
	private ArrayAdapter<BusStation> adapterRecord;
	ListViewInScrollView list_all;
	ListViewInScrollView list_station;
	ListViewInScrollView list_record;
	RelativeLayout rv_havenoresult;
	RelativeLayout rl_title_record;
	TextView tv_title_all;
	
	/**
	 * Backing lists of the three adapters, changed in place and refreshed with
	 * notifyDataSetChanged.
	 */
	final List<BusStation> stationAll = new ArrayList<BusStation>();
	final List<BusStation> stationSearch = new ArrayList<BusStation>();
	final List<BusStation> stationRecords = new ArrayList<BusStation>();
	
	private InputMethodManager inputMethodManager;
	@com.ta.a.b
	private ImageButton ib_clear_text;
	@com.ta.a.b
	private LinearLayout ll_delete;
	private StringBuilder titleBuilder;
	
	/**机场：1，校园：2*/
	private String stationtype = "1";
	/**车票出发地：1，目的地：2*/
	private String stationorder = "1";
	EditText search_edit;
	LineInfoServer lineInfoServer;
	LineInfoServer searchServer;
	ProgressDialog progressDialog;
	@Override
	public void onCreateFinish() {
		Intent intent = getIntent();
		titleBuilder = new StringBuilder();
		// Extras replace the "1" defaults, and a missing extra becomes null and counts as the
		// non-"2" case. Example: stationorder "2" with stationtype "2" gives "到达校园", while nulls
		// give "出发机场".
		if (intent != null) {
			stationtype = intent.getStringExtra("stationtype");
			stationorder = intent.getStringExtra("stationorder");
			if("2".equals(stationorder)){
				titleBuilder.append("到达");
			}else{
				titleBuilder.append("出发");
			}
			if ("2".equals(stationtype)) {
				titleBuilder.append("校园");
			}else {
				titleBuilder.append("机场");
			}
			
		}else {
			titleBuilder.append("站点选择");
			
		}
		setTitle(titleBuilder.toString(),R.drawable.top_menu_back_selector,0);
		lineInfoServer = new LineInfoServer();
		// A second server lets searchStations cancel only searches, while the full-list query on
		// lineInfoServer goes on.
		searchServer = new LineInfoServer();
		// The progress dialog is tied to lineInfoServer only, not to searchServer.
		progressDialog = new ProgressDialog(this, lineInfoServer);
		inputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		search_edit.addTextChangedListener(searchWatcher);
		initAdapters();
		loadRecords();
		loadAllStations();
	}
	
	/**
	 * 设置监听事件
	 */
	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.search_clear:
			// Does nothing on empty text; otherwise clearing fires onTextChanged, which restores
			// the full list.
			if(TextUtils.isEmpty(search_edit.getText().toString())){return ;}
			search_edit.setText("");
			inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0); 
			break;
		case R.id.ll_title_delete:
			//删除历史搜索站点记录
			EntityDao<BusStation> dao = new EntityDao<BusStation>(BusStation.class);
			dao.deleteAll();
			dao.close();
			stationRecords.clear();
			adapterRecord.notifyDataSetChanged();
			break;
		}
	}
	
	
	void initAdapters() {

		
		adapterAll = new ArrayAdapter<BusStation>(this,
				R.layout.activity_busstation_list_item, stationAll);
		list_all.setAdapter(adapterAll);
		
		adapterSearch = new ArrayAdapter<BusStation>(this,
				R.layout.activity_busstation_list_item, stationSearch);
		list_station.setAdapter(adapterSearch);
		
		adapterRecord = new ArrayAdapter<BusStation>(this,
				R.layout.activity_busstation_list_item, stationRecords);
		list_record.setAdapter(adapterRecord);
		
		list_record.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Skips positions past the end of the list, e.g. 3 when three records are shown.
				if (position > stationRecords.size()-1) {
					return;
				}
				BusStation station = stationRecords.get(position);
				if (station != null) {
					Intent intent = new Intent();
					intent.putExtra("station", station);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		
		list_all.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position > stationAll.size()-1) {
					return;
				}
				BusStation station = stationAll.get(position);
				if (station != null) {
					Intent intent = new Intent();
					intent.putExtra("station", station);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		
		list_station.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position > stationSearch.size()-1) {
					return;
				}
				BusStation station = stationSearch.get(position);
				if ( station != null) {
					Intent intent = new Intent();
					intent.putExtra("station", station);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		
	}
	
	TextWatcher searchWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s,int start, int before, int count) {
			String key =  s.toString();
			// An empty key shows the full list and hides the search list and clear button; any
			// other key starts a search.
			if (TextUtils.isEmpty(key)  || key.length() == 0) {
				list_all.setVisibility(View.VISIBLE);
				list_station.setVisibility(View.GONE);
				ib_clear_text.setVisibility(View.GONE);
				
			} else {
				ib_clear_text.setVisibility(View.VISIBLE);
				searchStations(key);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	
	void loadRecords(){
		// Maps stationtype "2" to stored type 1 and every other value to 0, e.g. "1" gives the
		// clause "type=0".
		int type = "2".equals(stationtype) ? 1 : 0;
		EntityDao<BusStation> dao = new EntityDao<BusStation>(BusStation.class);
		// Asks for rows of that type ordered by id descending with "3" as the limit.
		List<BusStation> list = dao.query(true,"type=" + type,null,null, "id DESC", "3");
		dao.close();
		if (list != null && list.size() > 0) {
			stationRecords.addAll(list);
		}
		// The record list and its title are visible only when at least one record was loaded.
		if (stationRecords != null && stationRecords.size()>0) {
			list_record.setVisibility(View.VISIBLE);
			rl_title_record.setVisibility(View.VISIBLE);
		}else {
			list_record.setVisibility(View.GONE);
			rl_title_record.setVisibility(View.GONE);
		}
	}
	
	void loadAllStations(){
		// An empty key requests every station of the current type and order.
		lineInfoServer.queryStations("",stationtype,stationorder, new AllStationsCallback(this));
	}
	
	void searchStations(String searchKey){
		// Cancels the previous search through the search server before each new search query.
		searchServer.cancel(true);
		searchServer.queryStations(searchKey,stationtype,stationorder, new SearchStationsCallback(this));
	}
	

}
