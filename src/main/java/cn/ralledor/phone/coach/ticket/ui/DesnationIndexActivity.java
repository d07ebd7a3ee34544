/*
 * Lets the user pick a destination station and hands it back to the caller as the activity result.
 * On start, one request loads stations grouped by initial letter and another loads hot cities;
 * saved history is read locally. All of these feed one sectioned list: location, history and
 * hot-city rows at positions 0 to 2, then one section per letter, with a letter sidebar for
 * jumping. Typing in the search box runs a debounced remote search through the shared handler and
 * shows the matches in a separate list. Every selection path stores the station in the static
 * mStationMessage and then calls finishWithStation.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestHandler;
import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.inter.MiddleWareInter;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.coach.history.BusHistoryManager;
import cn.ralledor.phone.coach.ticket.server.CityIndexServer;
import cn.ralledor.phone.coach.ticket.adapter.EndCityQuickAdapter;
import cn.ralledor.phone.coach.ticket.adapter.EndSearchAdapter;
import cn.ralledor.phone.coach.ticket.bean.LetterStationInfo;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessageResult;
import cn.ralledor.phone.coach.view.BladeView;
import cn.ralledor.phone.ui.bean.BusHistoryData;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DesnationIndexActivity extends BaseTranslucentActivity implements TextWatcher{
    /**
     * Quiet time in milliseconds that must pass after the last keystroke before the delayed
     * message is allowed to start a search.
     */
    private static final long editTime = 500;
    private TextView tv_myonetitle;
    private LinearLayout search_cityinfo_bg = null;
    private ListView list_search_cityinfo = null;
    private TextView tv_no_city_data = null;
    @TAInject
    private TextView btn_left;
    @TAInject
    private ImageView btn_cancle_edt;
    private EditText et_station;
    private CityIndexServer cityIndexServer;
    private EndSearchAdapter adapter;
    private List<StationMessage> stationMessages;
    private StationMessageResult stationMessageResult;

    @TAInject
    private GridView heardGridView;
    
    private PinnedHeaderListView all_city_listview;

    /**
     * Latest trimmed, non-empty search text; it is the query and also the name of the free-text
     * entry offered when nothing better matches.
     */
    private String conent = "";
	private List<StationMessage> localCities;
	private List<StationMessage> historyCities;
	private List<StationMessage> hotCities;
	private List<StationMessage> departStationMessages;
	/**
	 * Static, so the last selected station is shared by every instance of this activity;
	 * finishWithStation returns early while it is null.
	 */
	public static StationMessage mStationMessage;
	BladeView citys_bladeview;
    private String selectedtext = "";
    private String departid;
    /**
     * True while the search panel or result list is showing; clearing the text uses it to decide
     * whether to switch back to the quick list.
     */
    private boolean bgFlag=false;
    private String departtype ;
    /**
     * Set while a search request is in flight, so the next keystroke cancels it; both result
     * callbacks reset it.
     */
    boolean isCalCelRequest;
	String[] initialArray;
    private ProgressDialog progressDialog;
    RelativeLayout rl_quick;
    /**
     * Maps each initial letter to the list position of its first station, already offset by the
     * three header rows, for the sidebar jump.
     */
    private Map<String, Integer> index;
    EndCityQuickAdapter cityQuickAdapter;
    /**
     * All stations from every letter section, flattened in response order; list position p (p > 2)
     * maps to element p - 3.
     */
    List<LetterStationInfo.StationinfosBean> departuresBeans;
    /**
     * Section titles: three fixed header titles, followed by the letters that have stations.
     */
    List<String> initialList;
    Map<String, List<LetterStationInfo.StationinfosBean>> map;
    /**
     * Start position of each section in initialList order, for example [0, 1, 2, 3, 5] when A has
     * two stations and B three.
     */
    List<Integer> initialPositionList;
    List<LetterStationInfo> mLetterStationInfos;
    @Override
    public void initActivity(Bundle savedInstanceState) {
        setContentView(R.layout.newindex);
        setTitleBar("目的地",R.drawable.back,0);
        // The order matters: readIntentExtras creates cityIndexServer, which the loads below need,
        // and initLists creates historyCities and hotCities before loadHistoryCities fills them.
        readIntentExtras();
        initSearchInput();

        initViews();
        initLists();
        loadHistoryCities();

    }
    private void readIntentExtras() {
        selectedtext = getIntent().getStringExtra("selectedtext");
        departid = getIntent().getStringExtra("departid");
        departtype = getIntent().getStringExtra("departtype");
        cityIndexServer = new CityIndexServer();
        progressDialog = new ProgressDialog(DesnationIndexActivity.this,cityIndexServer);
    }
    @Override
    protected void onResume() {
    	super.onResume();
        // Re-read on every resume so the highlighted grid cell follows the current intent.
        selectedtext = getIntent().getStringExtra("selectedtext");
        LogUtils.log("woxx","lianxi");
    }
    public void searchStations() {
    	if(cityIndexServer==null){
    		cityIndexServer = new CityIndexServer();
    	}
        isCalCelRequest = true;
        // Asks for page "1" with up to "100" rows; the reply arrives in handler as handleResult or
        // handleFailMessage.
        cityIndexServer.searchDestination(conent,  departid, departtype,"1", "100",handler);
    }
    private void filterStations(String text) {
        // An empty query would leave the adapter's previous filter in place.
        if (!TextUtils.isEmpty(text)) {
            adapter.getFilter().filter(text);
        }
    }
    private void refreshSearchAdapter() {
        try {
            // A new adapter is built for every result, carrying the query and the result code; any
            // exception is caught and printed, leaving the previous adapter in place.
            adapter = new EndSearchAdapter(DesnationIndexActivity.this,
                    stationMessages,conent,stationMessageResult.code);
            list_search_cityinfo.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initSearchInput() {
		et_station.addTextChangedListener(this);
		et_station.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId,KeyEvent event) {
				// On the keyboard's search key, the typed text is accepted as a free-text station
				// with an empty city id, even when it matches no result.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if(StringUtil.isNotEmpty(conent)){
						StationMessage station = new StationMessage();
						station.setCityname(conent);
						station.setCityid("");
						station.setName(conent);
						selectStation(station);
					}
				}
				// Returning false lets the default editor-action handling still run.
				return false;
			}
		});
    }
    private void loadHistoryCities(){
        try {
            // Takes at most three stored histories, skipping names already taken; for stored names
            // A, B, A, C, D the result is [A, B, C].
            List<BusHistoryData> list= BusHistoryManager.getHistories(true);
            if(departStationMessages==null){
            	departStationMessages = new ArrayList<StationMessage>();
            }
    		if(list!=null&&list.size()>0){
    			for(int i = 0 ; i < list.size(); i++){
    				if(historyCities.size()<3){
    					StationMessage sm = JsonUtils.fromJson(list.get(i).getStationMessage(), StationMessage.class);
     					boolean isadd = true;
     					for(StationMessage s : historyCities){
     						if(s.getName().equals(sm.getName())){
     							isadd = false;
     						}
     					}
     					if(isadd){
     						historyCities.add(sm);
     						// Each accepted entry goes into both lists in the same order, so the
     						// grid click, which indexes historyCities, matches the rows the
     						// adapter builds from departStationMessages.
     						departStationMessages.add(sm);
     					}
    				}
    			}
    		}
    		// This call sits inside the try, so an exception while parsing history also skips the
    		// hot-city load.
    		loadHotCities();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    @SuppressLint("HandlerLeak")
	private void loadHotCities() {
        cityIndexServer.getHotCities(departid, "1", "100",new RequestHandler() {
			@Override
			@SuppressLint("DefaultLocale")
			protected void handleSuccessMessage(Object obj) {
				@SuppressWarnings("unchecked")
				List<StationMessage> cities = (List<StationMessage>)obj;
				handleHotCities(cities);
				
			}
			
			@SuppressLint("DefaultLocale")
			protected void handleHotCities(List<StationMessage> cities){
				// A null or empty reply keeps the previous hot cities and skips the refresh.
				if(cities != null&&cities.size()>0){
					hotCities.clear();
					for(StationMessage s : cities){
						StationMessage station = new StationMessage();
						// The reply's city id is stored as the citycode; cityid stays unset on
						// these copies.
						station.setCitycode(s.getCityid());
						station.setDestinationtype(s.getDestinationtype());
						station.setName(s.getName());
						station.setCityname(s.getCityname());
						station.setNetname(s.getNetname());
						station.setNetaddress(s.getNetaddress());
						station.setReachidentifierid(s.getReachidentifierid());
						hotCities.add(station);
					}
					// Does nothing until the letter index has been built; buildCityIndex refreshes
					// again later and then shows these cities.
					refreshCityList ();
				}
			}
			@Override
			protected void dialogDissmiss(String mes) {
				progressDialog.dismiss();
			}
			@Override
			protected void dialogShow(String mes) {
				progressDialog.show();
			}
			
			@Override
			protected void handleFailMessage(String mes) {}
			@Override
			protected void mHandleMessage(Message msg) {}
		});
    }
    private void initLists(){
        localCities = new ArrayList<>();
        // A single blank placeholder entry.
        StationMessage oldStationMessage = new StationMessage();
        localCities.add(oldStationMessage);
        historyCities = new ArrayList<>();
        hotCities=new ArrayList<StationMessage>();
        citys_bladeview.setOnItemClickListener(onItemClickListener);
		citys_bladeview.setCantouch(true);
		// Asynchronous: the letter sections arrive later through buildCityIndex.
		loadLetterStations();

    }
	BladeView.OnItemClickListener onItemClickListener=new BladeView.OnItemClickListener(){
		@Override
		public void onItemClick(String s) {
			Log.i("mira", "字母点击:" + s);
			// Works only for letters that buildCityIndex put into index, which are the same
			// letters given to the sidebar.
			all_city_listview.setSelection(index.get(s));
		}
	};
    private void initViews(){
        all_city_listview = (PinnedHeaderListView) findViewById(R.id.all_city_listview);
    }
    @Override
    public void setListenerAction(View v) {
        switch(v.getId()) {
            case R.id.btn_cancle_edt:
            	// Clearing the text also fires onTextChanged, which cancels any pending search.
            	et_station.setText("");
            	search_cityinfo_bg.setVisibility(View.GONE);
            	list_search_cityinfo.setVisibility(View.GONE);
                rl_quick.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Time of the last keystroke that left text in the box, read by the debounce check.
     */
    private long lasteditTime = 500;
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke cancels the running search, and the line below drops the pending delayed
        // message, so only the last pause in typing triggers a request.
        if (isCalCelRequest) {
            cityIndexServer.cancel(true);
        }
        handler.removeCallbacksAndMessages(null);
        String etSearchStr = et_station.getText ().toString ().trim ();
        if (TextUtils.isEmpty(etSearchStr)){
       	  	btn_cancle_edt.setVisibility(View.GONE);
      	  	tv_no_city_data.setVisibility(View.GONE);
       	  // Restores the quick list only if the search view was showing.
       	  if(bgFlag){
       		  search_cityinfo_bg.setVisibility(View.GONE);
          	  list_search_cityinfo.setVisibility(View.GONE);
    		  rl_quick.setVisibility(View.VISIBLE);
    		  bgFlag=false;
       	  }
        }
        // The first character switches from the quick list to the empty search panel until results
        // arrive.
        if (etSearchStr.length() == 1){
            showSearchPanel();
        }
        if(etSearchStr.length()>0){
            conent = etSearchStr;
            lasteditTime = System.currentTimeMillis();
            // Typing "b" at 0 ms and "be" at 300 ms removes the first message; the second fires at
            // 800 ms, finds 500 ms elapsed, which is not under editTime, and searches for "be".
            handler.sendEmptyMessageDelayed(1000,500);
        }
        // The listener is set again on every change; each new one replaces the last.
        bindSearchItemClick ();
    }
    
    public void bindSearchItemClick (){
    	list_search_cityinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
    			rl_quick.setVisibility(View.VISIBLE);
          	  	list_search_cityinfo.setVisibility(View.GONE);
          	  	search_cityinfo_bg.setVisibility(View.GONE);
				// Reads from the current adapter, so the position refers to the filtered result
				// list.
				selectStation ((StationMessage) adapter.getItem (position));
			}

		});
    }
    private void selectStation(StationMessage station) {
		if(station==null){
			return;
		}
		mStationMessage = station;
		finishWithStation ();
	}
    @SuppressLint("HandlerLeak")
	private final RequestHandler<StationMessageResult> handler  = new RequestHandler<StationMessageResult>(){
		@Override
		protected void handleSuccessMessage(StationMessageResult data) {
			handleResult(data);
		}
		@Override
		protected void mHandleMessage(Message msg) {
			// debounced search: only run once typing has paused
			if (msg.what == 1000) {
				// Also guards against a message that outlived a later keystroke; a gap under
				// editTime just returns.
				long time = System.currentTimeMillis() - lasteditTime;
				if (time < editTime)return;
				searchStations();
			}
		}
		@Override
		protected void handleFailMessage(String mes) {
			// On failure the list shows only the free-text entry built from the current query.
			isCalCelRequest = false;
			stationMessageResult = new StationMessageResult();
			bgFlag= true;
			search_cityinfo_bg.setVisibility(View.GONE);
			rl_quick.setVisibility(View.GONE);
 			list_search_cityinfo.setVisibility(View.VISIBLE);
			btn_cancle_edt.setVisibility(View.VISIBLE);
			
			if (stationMessages == null) {
				stationMessages = new ArrayList<>();
			} else {
				stationMessages.clear();
			}
			StationMessage oldStationMessage = new StationMessage();
			oldStationMessage.setCityname(conent);
			oldStationMessage.setCityid("");
			oldStationMessage.setName(conent);
			stationMessages.add(0, oldStationMessage);
			et_station.setVisibility(View.VISIBLE);
			refreshSearchAdapter();
			filterStations(conent);
		}
		@Override
		protected void dialogDissmiss(String mes) {
		}
		@Override
		protected void dialogShow(String mes) {
			// Hides the title while a search request is running.
			tv_myonetitle.setVisibility(View.GONE);
		}
		
		protected void handleResult(StationMessageResult result) {
			isCalCelRequest = false;
			stationMessageResult = result;
			// A non-empty data list becomes the shown list itself; the free-text entry is put on
			// top unless the code is "0000".
			if (stationMessageResult != null
					&& stationMessageResult.data != null
					&& stationMessageResult.data.size() > 0) {
				bgFlag= true;
				search_cityinfo_bg.setVisibility(View.GONE);
				rl_quick.setVisibility(View.GONE);
				list_search_cityinfo.setVisibility(View.VISIBLE);
				btn_cancle_edt.setVisibility(View.VISIBLE);
				stationMessages = stationMessageResult.data;
				if (!"0000".equals(stationMessageResult.code)) {
					StationMessage oldStationMessage = new StationMessage();
					oldStationMessage.setCityname(conent);
					oldStationMessage.setCityid("");
					oldStationMessage.setName(conent);
					stationMessages.add(0, oldStationMessage);
				}
				et_station.setVisibility(View.VISIBLE);
				refreshSearchAdapter();
				filterStations(conent);
			} else {
				bgFlag= true;
				search_cityinfo_bg.setVisibility(View.GONE);
				rl_quick.setVisibility(View.GONE);
				list_search_cityinfo.setVisibility(View.VISIBLE);
				btn_cancle_edt.setVisibility(View.VISIBLE);
				if (stationMessages == null) {
					stationMessages = new ArrayList<>();
				} else {
					stationMessages.clear();
				}
				StationMessage oldStationMessage = new StationMessage();
				oldStationMessage.setCityname(conent);
				oldStationMessage.setCityid("");
				oldStationMessage.setName(conent);
				stationMessages.add(0, oldStationMessage);
				et_station.setVisibility(View.VISIBLE);
				refreshSearchAdapter();
				filterStations(conent);
			}
		}
    };
	private void finishWithStation() {
		// Every selection path goes through here; RESULT_OK is set only once a station has been
		// chosen.
		if (mStationMessage == null) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("stationMessage", mStationMessage);
		// The caller receives the station under the "stationMessage" extra.
		setResult(RESULT_OK, intent);
		finish();
    }
    /**
     * Shows the search backdrop and hides both lists until a search result arrives.
     */
    public void showSearchPanel () {
    	bgFlag= true;
    	search_cityinfo_bg.setVisibility (View.VISIBLE);
    	tv_myonetitle.setVisibility (View.VISIBLE);
    	btn_cancle_edt.setVisibility (View.VISIBLE);
		tv_no_city_data.setVisibility (View.GONE);
		rl_quick.setVisibility(View.GONE);
		list_search_cityinfo.setVisibility (View.GONE);
	}
    @Override
    public void finish() {
    	super.finish();
		// Slide animation applied when the activity closes.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
    @Override
    public void afterTextChanged(Editable s) {
    }
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
    }
    HotLoactionCityInter hotLoactionCityInter = new HotLoactionCityInter() {
		@Override
		public void setHotCity(GridView gridView) {
			// The adapter supplies the header grid; each grid cell i is built from
			// hotCities.get(i), so a click on cell i selects that city directly.
			if(gridView==null){
				return;
			}
			heardGridView = gridView;
			ArrayList<HashMap<String, String>> items = new ArrayList<>();
			for (int i = 0; i < hotCities.size(); i++) {
				HashMap<String, String> hashMap = new HashMap<>();
				hashMap.put("ItemText", hotCities.get(i).getName());
				items.add(hashMap);
			}
			ColorSimpleAdapter adapter = new ColorSimpleAdapter(DesnationIndexActivity.this, items,
					R.layout.generate_item_city,
					new String[] { "ItemText" },
					new int[] { R.id.name });
			heardGridView.setAdapter(adapter);
			heardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					mStationMessage = hotCities.get(i);
					finishWithStation();
				}
			});
		}
		@Override
		public void locationCity(TextView mButton) {}
	};
	MiddleWareInter middleWareInterFace = new MiddleWareInter() {

		@Override
		public void setHistoryCity(GridView gd) {
			// Builds the history grid the same way, so cell i maps to historyCities.get(i).
			ArrayList<HashMap<String, String>> items = new ArrayList<>();
			for (int i = 0; i < historyCities.size(); i++) {
				HashMap<String, String> hashMap = new HashMap<>();
				hashMap.put("ItemText", historyCities.get(i).getName());
				items.add(hashMap);
			}
			gd.setAdapter(new ColorSimpleAdapter(DesnationIndexActivity.this, items,
					R.layout.generate_item_city,
					new String[] { "ItemText" },
					new int[] { R.id.name }));
			gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int i, long l) {
					mStationMessage = historyCities.get(i);
					finishWithStation();
				}
			});
		}
	};

	public class ColorSimpleAdapter extends SimpleAdapter{

		public ColorSimpleAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public void setViewText(TextView v, String text) {
			// The cell whose text equals selectedtext (null is treated as empty) is blue; all
			// other cells get the normal text colour, which also resets recycled views.
			if(StringUtil.nullToEmpty(selectedtext).equals(text)){
				v.setTextColor(getResources().getColor(R.color.blue));
			}else{
				v.setTextColor(getResources().getColor(R.color.common_text));
			}
			super.setViewText(v, text);
		}
	}
	EndCityQuickAdapter.ClickListener clickListener = new EndCityQuickAdapter.ClickListener() {
		@Override
		public void select(int position) {
			// the first three rows are location, history and hot cities
			if(position>2){
				StationMessage msg = new StationMessage();
				// Position 5, for example, reads departuresBeans index 2; numeric fields are
				// copied as strings.
				msg.setCityid(String.valueOf(departuresBeans.get(position-3).cityid));
				msg.setCitycode(String.valueOf(departuresBeans.get(position-3).citycode));
				msg.setCityname(departuresBeans.get(position-3).cityname);
				msg.setDestinationtype(String.valueOf(departuresBeans.get(position-3).destinationtype));
				msg.setName(departuresBeans.get(position-3).name);
				msg.setReachidentifierid(departuresBeans.get(position-3).reachidentifierid);
				msg.setNetaddress(departuresBeans.get(position-3).netaddress);
				msg.setNetname(departuresBeans.get(position-3).netname);
				selectStation(msg );
			}
		}
	};
	private void loadLetterStations() {
		cityIndexServer.getLetterStations(departid, departtype, new RequestHandler() {

			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void handleFailMessage(String mes) {

			}

			@Override
			protected void dialogShow(String mes) {

			}

			@Override
			protected void dialogDissmiss(String mes) {

			}

			@Override
			protected void handleSuccessMessage(Object obj) {
				// A null or empty reply becomes an empty list, so the index still gets its three
				// header rows.
				List<LetterStationInfo> lists = (List<LetterStationInfo>) obj;
				handleLetterStations(lists);
			}

			protected void handleLetterStations (List<LetterStationInfo> lists){
				if(lists!=null&&lists.size()>0){
					mLetterStationInfos = lists;
				}else{
					mLetterStationInfos =  new ArrayList<>();
				}
				// Any exception while building is caught and printed, so the list simply stays as
				// it was.
				try{
				buildCityIndex();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	private void buildCityIndex() {
		// The collections are reused and cleared, so the adapter's references to them remain valid
		// on a rebuild.
		if (departuresBeans == null) {
			departuresBeans = new ArrayList<>();
		} else {
			departuresBeans.clear();
		}
		if (initialList == null) {
			initialList = new ArrayList<>();
		} else {
			initialList.clear();
		}
		if (initialPositionList == null) {
			initialPositionList = new ArrayList<>();
		} else {
			initialPositionList.clear();
		}
		if (index == null) {
			index = new HashMap<>();
		} else {
			index.clear();
		}
		if (map == null) {
			map = new HashMap<>();
		}else{
			map.clear();
		}

		initialList.add(0, "定位城市");
		initialList.add(1, "历史选择城市");
		initialList.add(2, "热门城市");
		// The three header sections start at positions 0, 1 and 2.
		initialPositionList.add(0);
		initialPositionList.add(1);
		initialPositionList.add(2);

		for (int i = 0; i < mLetterStationInfos.size(); i++) {
			LetterStationInfo letterStationInfo = mLetterStationInfos.get(i);
			// Entries that are null, have no letter or have no stations are skipped and get no
			// section.
			if(letterStationInfo!=null && !StringUtil.isEmpty(letterStationInfo.uppercaseletter)&& letterStationInfo.stationinfos!=null
					&& letterStationInfo.stationinfos.size() > 0) {
				if (letterStationInfo.stationinfos.size() != 0) {
					// The section start is the count of stations placed so far plus three: with A
					// holding two stations and B three, A starts at 3 and B at 5.
					initialPositionList.add(departuresBeans.size() + 3);
					index.put(letterStationInfo.uppercaseletter, departuresBeans.size() + 3);
				}
				List<LetterStationInfo.StationinfosBean> infosBeanList = new ArrayList<>();
				for (int j = 0; j < letterStationInfo.stationinfos.size(); j++) {
					LetterStationInfo.StationinfosBean infosBean = letterStationInfo.stationinfos.get(j);
					departuresBeans.add(infosBean);
					infosBeanList.add(infosBean);
				}
				if (infosBeanList.size() != 0) {
					map.put(letterStationInfo.uppercaseletter, infosBeanList);
					initialList.add(letterStationInfo.uppercaseletter);
				}
			}
		}
		refreshCityList ();
	}
	private void refreshCityList (){
		// Still null means the letter data has not arrived yet; the hot-city reply can land here
		// first.
		if(departuresBeans == null){
			return;
		}
		// The adapter is created once; later calls pass the same collections again and notify it.
		if (cityQuickAdapter == null) {
			cityQuickAdapter = new EndCityQuickAdapter(DesnationIndexActivity.this, hotLoactionCityInter, middleWareInterFace, clickListener);
			cityQuickAdapter.setDatas(departuresBeans, map, initialList, initialPositionList);
			cityQuickAdapter.setHistories(departStationMessages);
			cityQuickAdapter.setHotCitys(hotCities);
			cityQuickAdapter.setLocIsShow(false);
			all_city_listview.setAdapter(cityQuickAdapter);
		} else {
			cityQuickAdapter.setDatas(departuresBeans, map, initialList, initialPositionList);
			cityQuickAdapter.setHistories(departStationMessages);
			cityQuickAdapter.setHotCitys(hotCities);
			cityQuickAdapter.notifyDataSetChanged();
		}

		// The sidebar gets only the letters, without the three header titles; with sections A and
		// B it receives [A, B].
		initialArray = new String[initialList.size() - 3];
		for (int i = 3; i < initialList.size(); i++) {
			initialArray[i - 3] = initialList.get(i);
		}
		citys_bladeview.setHaha(initialArray);
		ViewGroup.LayoutParams lp = citys_bladeview.getLayoutParams();
		int itemHeight = 16;
		// The sidebar height is 16 dp per letter, converted to pixels, so it grows with the number
		// of letters.
		lp.height = initialArray.length * DensityUtils.dip2px(this, itemHeight);
		citys_bladeview.setLayoutParams(lp);
		citys_bladeview.postInvalidate();
		citys_bladeview.setVisibility(View.VISIBLE);
	}
}
