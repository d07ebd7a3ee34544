/*
 * Lets the user pick a destination address, either from a place search or from addresses picked
 * before. Typing into the search box sends a query through SelectLineServer, scoped to the
 * destination city taken from CoachAppState.reachInfo. SearchResultHandler then refills
 * baiduCityAddrList and switches which list is visible. Picking a search result first writes it to
 * the local SearchCitySave table for that city. Both kinds of pick then store a BaiduCityAddr in
 * CoachAppState.reachAddr and finish the activity, and saved picks for the city are read once at
 * creation, newest first.
 */
package cn.ralledor.phone.tortavik.appointment.ui;

import android.database.DatabaseUtils;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.db.EntityDao;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.tortavik.appointment.server.SelectLineServer;
import cn.ralledor.phone.tortavik.appointment.adapter.BaiduCityAddrAdapter;
import cn.ralledor.phone.tortavik.appointment.adapter.SearchCityAddrAdapter;
import cn.ralledor.phone.tortavik.appointment.bean.BaiduCityAddr;
import cn.ralledor.phone.tortavik.appointment.bean.SearchCitySave;
import cn.ralledor.phone.coach.config.CoachAppState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import android.widget.AdapterView;
import cn.ralledor.phone.app.net.ResultHandler;

/**
 * 更改常用目的地
 * 
 */
public class SearchCityEndActivity extends BaseActivity implements TextWatcher {
    @com.ta.a.b
    ListView lvShow;
    @com.ta.a.b
    ListView lv_show_save;
    private EditText edSearch;
    private SelectLineServer selectLineServer;
    private List<NameValuePair> params;
    private Handler handler;
    /**
     * Filled in place by SearchResultHandler and indexed by taps on lvShow.
     */
    List<BaiduCityAddr> baiduCityAddrList = new ArrayList<BaiduCityAddr>();
    BaiduCityAddrAdapter baiduCityAddrAdapter = null;
    private EntityDao<SearchCitySave> sqliteHanler;
    /**
     * Rows shown in lv_show_save; addSave also uses it to choose which older rows to delete.
     */
    private List<SearchCitySave> searchCitySaves = new ArrayList<SearchCitySave>();
    private List<SearchCitySave> selectList = new ArrayList<SearchCitySave>();
    private SearchCityAddrAdapter searchCityAddrAdapter;
    boolean searching;// 掉用百度接口前判断是否有掉用过
    /**
     * Reach name from CoachAppState.reachInfo, used both as the search region and as the cityName
     * filter for saved rows.
     */
    private String endcitycode;
    RelativeLayout rv_havenoresult;

    @com.ta.a.b
    private ImageView img_cancel;

    /**
     * Order matters: endcitycode must be set before loadSaves filters by it, initViews assigns
     * lvShow before initListeners attaches its click listener, and initListeners creates the DAO
     * that loadSaves queries.
     */
    @Override
    public void onCreateFinish() {
        setContentView(R.layout.searchcityendactivity);
        setTitle("目的地点", R.drawable.topbar_back_selector, 0);
        endcitycode = CoachAppState.reachInfo.getReachname();
        initViews();
        initListeners();
        loadSaves();
        showSavesIfAny();
    }

    /**
     * The clear icon empties the box; that edit reaches afterTextChanged with empty text, which
     * hides the results and shows the saved list again.
     */
    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.img_cancel:
                edSearch.setText("");
                break;

            default:
                break;
        }
    }

    private void initViews() {
        this.edSearch = (EditText) findViewById(R.id.ed_search);
        this.lvShow = (ListView) findViewById(R.id.lv_show);
        edSearch.addTextChangedListener(this);

    }

    private void initListeners() {
        this.sqliteHanler = new EntityDao<SearchCitySave>(SearchCitySave.class);
        handler = new SearchResultHandler(this);
        lvShow.setOnItemClickListener(new BaiduAddrItemClickListener(this));
        lv_show_save.setOnItemClickListener(new SavedAddrItemClickListener(this));
        selectLineServer = new SelectLineServer();
    }

    private void searchAddr(String q) {
        // Each call builds a fresh parameter list holding the query text and the destination city
        // as region.
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("q", q));
        params.add(new BasicNameValuePair("region", endcitycode));
        if (searching) {
            selectLineServer.cancel(true);
        }
        searching = true;
        selectLineServer.searchPlaces(params, handler);
    }

    // The field is never assigned, so a fresh adapter is set on every update
    final void updateBaiduAdapter() {
        if (baiduCityAddrAdapter == null) {
            BaiduCityAddrAdapter adapter = new BaiduCityAddrAdapter(this);
            adapter.setBaiduCityAddrList(this.baiduCityAddrList);
            lvShow.setAdapter(adapter);
        } else {
            baiduCityAddrAdapter.setBaiduCityAddrList(this.baiduCityAddrList);
            baiduCityAddrAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, so each non-empty text starts a new search; typing "abc" one letter
        // at a time sends "a", "ab", then "abc", and any request still marked as searching is
        // cancelled before the next one is sent.
        String q = edSearch.getText().toString();
        if (TextUtils.isEmpty(q)) {
            lvShow.setVisibility(View.GONE);
            lv_show_save.setVisibility(View.VISIBLE);
            img_cancel.setVisibility(View.GONE);
        } else {
            searchAddr(q.toString());
            img_cancel.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private void selectBaiduAddr(int position) {
        new BaiduCityAddr();
        // The position indexes baiduCityAddrList, the same list the results adapter was given, so
        // it matches the tapped row.
        CoachAppState.reachAddr = baiduCityAddrList.get(position);
        finish();
    }

    private void saveBaiduAddr(int position) {
        SearchCitySave sqliteAddr = new SearchCitySave();
        // Copies name, city, district and coordinates; flag 1 is what loadSaves filters on, so
        // only rows saved here are listed.
        sqliteAddr.setAddrname(baiduCityAddrList.get(position).getName());
        sqliteAddr.setCityName(baiduCityAddrList.get(position).getCity());
        sqliteAddr.setDistrict(baiduCityAddrList.get(position).getDistrict());
        sqliteAddr.setLat(baiduCityAddrList.get(position).getLocation().getLat());

        sqliteAddr.setLng(baiduCityAddrList.get(position).getLocation().getLng());
        sqliteAddr.setFlag(1);
        addSave(sqliteAddr);
    }

    private void deleteSave(SearchCitySave addr) {
        sqliteHanler.delete(addr);
    }

    /**
     * This deletes database rows only; searchCitySaves is not changed here. With 8 saves, the rows
     * at positions 5, 6 and 7 (the oldest) are removed before the new row is inserted.
     */
    private void addSave(SearchCitySave addr) {
        for (int i = 5; i < searchCitySaves.size(); i++) {
            deleteSave(searchCitySaves.get(i));
        }
        // The id is the current time in milliseconds as a decimal string, and loadSaves sorts by
        // "id desc", so later saves come first.
        addr.setId(Calendar.getInstance().getTime().getTime() + "");
        sqliteHanler.insert(addr);
    }

    private void loadSaves() {
        if (null == searchCitySaves) {
            searchCitySaves = new ArrayList<SearchCitySave>();
        }

        // Keeps only rows for the current destination city with flag 1; sqlEscapeString quotes the
        // city value, and a null city becomes the text "null" through String.valueOf.
        selectList = sqliteHanler.query(true, "cityName=" + DatabaseUtils.sqlEscapeString(String.valueOf(endcitycode)) + " and flag=1", null, null, "id desc", null);
        // Appends only rows not already present according to equals, so calling loadSaves again
        // does not duplicate entries.
        for (SearchCitySave tmp : selectList) {
            if (!searchCitySaves.contains(tmp)) searchCitySaves.add(tmp);
        }
    }

    private void refreshSaveAdapter() {
        if (searchCityAddrAdapter == null) {
            searchCityAddrAdapter = new SearchCityAddrAdapter(this);
            searchCityAddrAdapter.setBaiduCityAddrList(this.searchCitySaves);
            lv_show_save.setAdapter(searchCityAddrAdapter);
        } else {
            searchCityAddrAdapter.setBaiduCityAddrList(this.searchCitySaves);
            searchCityAddrAdapter.notifyDataSetChanged();
        }
    }

    private void showSavesIfAny() {
        // With no saved rows no adapter is set, so the saved list stays empty.
        if (searchCitySaves.size() > 0) {
            refreshSaveAdapter();
        }
    }

    final void selectSavedAddr(int position) {
        // Converts the saved row back into a BaiduCityAddr, the type CoachAppState.reachAddr
        // holds; position indexes searchCitySaves, the list the saved adapter shows.
        BaiduCityAddr baiduCityAddr = new BaiduCityAddr();
        baiduCityAddr.setCity(searchCitySaves.get(position).getCityName());
        baiduCityAddr.setDistrict(searchCitySaves.get(position).getDistrict());
        baiduCityAddr.setLat(searchCitySaves.get(position).getLat());
        baiduCityAddr.setLng(searchCitySaves.get(position).getLng());
        baiduCityAddr.setName(searchCitySaves.get(position).getAddrname());
        CoachAppState.reachAddr = baiduCityAddr;
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the DAO created in initListeners before the base class tears down.
        sqliteHanler.close();
        super.onDestroy();
    }

    /**
     * 地点搜索结果替换已保存地址显示
     */
    static class SearchResultHandler extends ResultHandler<List<BaiduCityAddr>> {
        /**
         * The activity whose fields each callback reads and updates.
         */
        private final SearchCityEndActivity activity;

        SearchResultHandler(SearchCityEndActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(List<BaiduCityAddr> addrs) {
            // Clearing the flag lets the next keystroke send without cancelling. A null result is
            // treated like an empty one: with 0 addresses the saved list and the no-result view
            // show and the results list hides; with 3 addresses the results list shows and both
            // others hide.
            activity.searching = false;
            activity.baiduCityAddrList.clear();
            if (addrs != null) {
                activity.baiduCityAddrList.addAll(addrs);
            }
            activity.updateBaiduAdapter();
            boolean empty = activity.baiduCityAddrList.isEmpty();
            activity.lvShow.setVisibility(empty ? View.GONE : View.VISIBLE);
            activity.lv_show_save.setVisibility(empty ? View.VISIBLE : View.GONE);
            activity.rv_havenoresult.setVisibility(empty ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void handleFailMessage(String message) {
            // Only the flag is reset; earlier results and the current visibility stay as they
            // were.
            activity.searching = false;
        }
    }

    /**
     * 选中搜索到的地点：记入已保存地址并作为目的地址
     */
    static class BaiduAddrItemClickListener implements AdapterView.OnItemClickListener {
        private final SearchCityEndActivity activity;

        BaiduAddrItemClickListener(SearchCityEndActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Saves the tapped result first, then makes it the destination, which finishes the
            // activity.
            activity.saveBaiduAddr(position);
            activity.selectBaiduAddr(position);
        }
    }

    static class SavedAddrItemClickListener implements AdapterView.OnItemClickListener {
        private final SearchCityEndActivity activity;

        SavedAddrItemClickListener(SearchCityEndActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A saved row is only selected, not written to the table again.
            activity.selectSavedAddr(position);
        }
    }
}
