/*
 * Lets the user pick a charter-car city and returns its name and code to the caller as an activity
 * result. On start it takes the device's city from CoachConfig and asks the server whether that
 * city is open. It also fetches the hot cities and fetches the full city list with an empty
 * keyword. Each callback stores its data in fields and refreshes the shared departCityAdapter,
 * which reads the location text and the hot cities back through hotLoactionCityInter. The full
 * list is regrouped by first letter into tables that drive the pinned-header list and the
 * BladeView letter bar, while typed keywords re-query the server and fill a separate RecyclerView.
 * Every selection puts "city" and "citycode" extras, sets RESULT_OK and finishes.
 */
package cn.ralledor.phone.chartercar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.chartercar.adapter.ChartercarLocationDepartCityAdapter;
import cn.ralledor.phone.chartercar.adapter.ChartercarSearchCityAdapter;
import cn.ralledor.phone.chartercar.bean.HotCity;
import cn.ralledor.phone.chartercar.bean.LocationCity;
import cn.ralledor.phone.chartercar.bean.LocationcityVerify;
import cn.ralledor.phone.chartercar.server.CharterCarRouteServer;
import cn.ralledor.phone.chartercar.view.BladeView;
import cn.ralledor.phone.coach.config.CoachConfig;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包车选择城市
 */

public class ChartercarLocationDepartCityActivity extends BaseLocationActivity{
    /**
     * Tested in buildCityIndex against a single uppercased character; any city whose initial does
     * not match is grouped under "#".
     */
    private static final String FORMAT = "^[a-z,A-Z].*$";
    private LinearLayout search_cityinfo_bg,li_serach;
    private PinnedHeaderListView all_city_listview;
    private CharterCarRouteServer chartercarServer, channelService;
    // 按照首字母索引的城市集合
    private Map<String, List<LocationCity.CityBean>> departMap;
    /**
     * Full city list from the empty-keyword query; it is cleared and refilled, not appended, on
     * each such response and passed to the adapter together with the index tables.
     */
    private List<LocationCity.CityBean> OpenedCityResponses;
    /**
     * Start row of each header in initialList, kept in the same order as initialList; rebuilt by
     * buildCityIndex.
     */
    private List<Integer> initialPositionList = new ArrayList<Integer>();
    private ChartercarLocationDepartCityAdapter departCityAdapter;
    // 首字母集合
    private List<String> initialList;
    // 导航条显示的首字母数组
    private String[] initialArray;
    // 城市导航条
    private BladeView citys_bladeview;
    @TAInject
    private ImageView btn_cancle_edt;
    @TAInject
    private EditText et_station;
    private TextView locationText;
    /**
     * Maps each header label to its start row so the letter bar can jump the list.
     */
    private Map<String, Integer> index;
    private RelativeLayout rl_quick;
    /**
     * Last verification result for locCity; while it is null, taps on the current-location row and
     * on ll_local do nothing.
     */
    private LocationcityVerify locationcityVerify;
    private RecyclerView searchList;
    private ChartercarSearchCityAdapter searchCityAdapter;
    private List<LocationCity.CityBean> searchCityList;
    /**
     * Hot cities in server order; the grid rows are built in the same order, so a grid position
     * indexes this list directly.
     */
    List<HotCity.CityListBean> hotCityList;
    @TAInject
    private LinearLayout ll_local;

    /**
     * City name from positioning, returned as "city" when the current-location row is chosen.
     */
    private String locCity = "";
    /**
     * Text for the current-location row: "定位中" until the city is verified open, then the city
     * name.
     */
    private String showlocCity = "";


    /**
     * bindSearchInput and initData dereference view fields such as et_station and citys_bladeview,
     * so these must be bound once the layout is set; initData then starts the three network
     * requests.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chartercar_location_depart_city);
        initTitle("城市选择", R.drawable.back, 0);
        bindSearchInput();
        initData();
    }

    private void initData() {
        // Each object is created only if absent, so a second run reuses the existing server, lists
        // and adapter.
        if(chartercarServer==null)
            chartercarServer=new CharterCarRouteServer();
        if(OpenedCityResponses==null) {
            OpenedCityResponses = new ArrayList<>();
        }
        if(hotCityList==null)
            hotCityList=new ArrayList<>();
        if(departCityAdapter==null)
            departCityAdapter=new ChartercarLocationDepartCityAdapter(this,hotLoactionCityInter,clickListener);
        citys_bladeview.setOnItemClickListener(onItemClickListener);
        citys_bladeview.setCantouch(true);
        // Prefers the city from the stored location fix and falls back to CoachConfig.cityName; if
        // both are empty, loadLocation returns early and the row keeps showing "定位中".
        if (CoachConfig.location != null) {
            locCity = CoachConfig.location.getCity();
        } else {
            locCity=CoachConfig.cityName;
        }
        showlocCity="定位中";
        loadLocation(locCity);
        //加载热门城市
        loadHotCities();
        //加载城市列表
        loadCities("");
    }

    /**
     * Tests the field locCity rather than the parameter; initData passes locCity, so both hold the
     * same value.
     */
    private void loadLocation(String city) {
        if(StringUtils.isEmpty(locCity))
            return;
        if (channelService == null) {
            channelService = new CharterCarRouteServer();
        }
        // Only the success path acts; on failure showlocCity stays "定位中" and locationcityVerify
        // stays null, so the current-location row cannot be selected.
        channelService.verifyCity(city,(Handler) new RequestCallback(){
            @Override
            protected void handleSuccessMessage(Object bean) {
                onVerifyLoaded((LocationcityVerify)bean);
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogShow(String devMsg) {

            }

            @Override
            protected void dialogDissmiss(String devMsg) {

            }

            @Override
            protected void handleFailMessage(String devMsg) {

            }

            protected void onVerifyLoaded(LocationcityVerify locationcityVerify) {
                ChartercarLocationDepartCityActivity.this.locationcityVerify = locationcityVerify;
                // isopen "1" makes the located city selectable and shows its name; any other value
                // keeps the placeholder.
                if (locationcityVerify.isopen.equals("1")) {
                    showlocCity=locCity;
                } else {
                    showlocCity = "定位中";
                }
                // Redrawing makes the adapter call hotLoactionCityInter.locationCity again with
                // the updated text.
                if(departCityAdapter!=null)
                    departCityAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadHotCities() {
        chartercarServer.getHotCities(new RequestCallback(){
            @Override
            protected void handleSuccessMessage(Object bean) {
                onHotCitiesLoaded((HotCity)bean);
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogShow(String devMsg) {

            }

            @Override
            protected void dialogDissmiss(String devMsg) {

            }

            @Override
            protected void handleFailMessage(String devMsg) {

            }

            // A null or empty response leaves hotCityList unchanged; otherwise the cities are
            // appended, not substituted, and the redraw lets setHotCity rebuild the grid.
            protected void onHotCitiesLoaded(HotCity hotCity) {
                if(hotCity==null)
                    return;
                List<HotCity.CityListBean> _hotCityList = hotCity.getCityList();
                if (_hotCityList == null || _hotCityList.size() < 1) {
                    return;
                } else {
                    hotCityList.addAll(_hotCityList);
                    if(departCityAdapter!=null)
                        departCityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * keyword is final so the callback can tell which mode the response belongs to: empty means
     * the full indexed list, anything else means search results.
     */
    private void loadCities(final String keyword) {
        chartercarServer.getCities(keyword,new RequestCallback(){
            @Override
            protected void handleSuccessMessage(Object bean) {
                onCitiesLoaded((LocationCity)bean);
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogShow(String devMsg) {

            }

            @Override
            protected void dialogDissmiss(String devMsg) {

            }

            @Override
            protected void handleFailMessage(String devMsg) {

            }

            protected void onCitiesLoaded(LocationCity cityResponse) {
                if (cityResponse != null) {
                    List<LocationCity.CityBean> cl = new ArrayList<LocationCity.CityBean>();
                    // The server groups cities by letter; this flattens every non-empty group into
                    // one list in the map's iteration order, and buildCityIndex later regroups it
                    // locally.
                    for (Map.Entry<String, List<LocationCity.CityBean>> m : cityResponse.getLetters().entrySet()) {

                        if (m.getValue().size() > 0) {
                            cl.addAll(m.getValue());
                        }
                    }
                    // An empty keyword restores the indexed view and replaces the full list; a
                    // null response changes nothing in either mode.
                    if (StringUtils.isEmpty(keyword)) {
                        li_serach.setVisibility(View.GONE);
                        rl_quick.setVisibility(View.VISIBLE);
                        if(OpenedCityResponses!=null)
                            OpenedCityResponses.clear();
                        else
                            OpenedCityResponses = new ArrayList<LocationCity.CityBean>();
                        OpenedCityResponses.addAll(cl);
                        buildCityIndex(OpenedCityResponses);
                    } else {
                        rl_quick.setVisibility(View.GONE);
                        li_serach.setVisibility(View.VISIBLE);
                        showSearchResults(cl);
                    }
                }

            }
        });
    }


    /**
     * An empty result returns early, leaving the previous search results on screen.
     */
    private void showSearchResults(List<LocationCity.CityBean> cl) {
        if (cl == null || cl.size() < 1)
            return;
        if(searchCityList==null)
            searchCityList=new ArrayList<LocationCity.CityBean>();
        else
            searchCityList.clear();
        searchCityList.addAll(cl);
        if (searchCityAdapter == null) {
            searchCityAdapter = new ChartercarSearchCityAdapter(ChartercarLocationDepartCityActivity.this, searchCityList);
        }
        // The layout manager, adapter binding and click handler are set again on every response,
        // while the adapter object is created only once over searchCityList.
        searchList.setLayoutManager(new LinearLayoutManager(ChartercarLocationDepartCityActivity.this));
        searchList.setAdapter(searchCityAdapter);
        searchCityAdapter.setItemClick(new ChartercarSearchCityAdapter.ItemClick() {
            @Override
            public void onItemClickListener(LocationCity.CityBean bean) {
                Intent intent = new Intent();
                intent.putExtra("city", bean.getCityname());
                intent.putExtra("citycode", bean.getCitycode());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Rebuilds all four index structures from scratch; each city's initial must be non-empty,
     * because its first character is taken.
     */
    private void buildCityIndex(List<LocationCity.CityBean> result) {
        if (result == null || result.size() < 1) {
            return;
        }
        if (initialList == null) {
            initialList = new ArrayList<String>();
        } else {
            initialList.clear();
        }

        if (departMap == null) {
            departMap = new HashMap<String, List<LocationCity.CityBean>>();
        } else {
            departMap.clear();
        }
        if (initialPositionList == null) {
            initialPositionList = new ArrayList<Integer>();
        } else {
            initialPositionList.clear();
        }

        if (index == null) {
            index = new HashMap<String, Integer>();
        } else

        {
            index.clear();
        }

        // initialList and departMap are always updated together, so departMap.get finds a list for
        // every label already in initialList.
        for (LocationCity.CityBean city : result) {
            String initial = city.getInitial().substring(0, 1).toUpperCase();
            if (initial.matches(FORMAT)) {
                if (initialList.contains(initial)) {
                    departMap.get(initial).add(city);
                } else {
                    initialList.add(initial);
                    List<LocationCity.CityBean> cl = new ArrayList<LocationCity.CityBean>();
                    cl.add(city);
                    departMap.put(initial, cl);
                }
            } else {
                if (initialList.contains("#")) {
                    departMap.get("#").add(city);
                } else {
                    initialList.add("#");
                    List<LocationCity.CityBean> cl = new ArrayList<LocationCity.CityBean>();
                    cl.add(city);
                    departMap.put("#", cl);
                }
            }
        }
        //排序
        Collections.sort(initialList);
        // The sort uses String order, in which "#" comes before "A"; the two fixed sections are
        // inserted after sorting so they stay at the top.
        initialList.add(0, "当前");
        initialList.add(1, "热门");
        //加入当前与热门
        departMap.put("当前", new ArrayList<LocationCity.CityBean>());
        departMap.put("热门", new ArrayList<LocationCity.CityBean>());
        // Each header starts where the previous groups end. The two fixed sections have no cities
        // but take one row each, so a running total of 0 or 1 is bumped by one. Example: "当前" gets
        // 0 and the total becomes 1; "热门" gets 1 and the total becomes 2; "A" with 3 cities gets 2
        // and the total becomes 5; "B" gets 5. Past the fixed sections the total is at least 2, so
        // the bump no longer fires.
        int ini_position = 0;
        for (int i = 0; i < initialList.size(); i++) {
            index.put(initialList.get(i), ini_position);
            initialPositionList.add(ini_position);
            ini_position += departMap.get(initialList.get(i)).size();
            if (ini_position == 0 || ini_position == 1) {
                ini_position += 1;
            }
        }
        refreshCityList();
    }

    private void refreshCityList() {
        if(departCityAdapter==null)
            departCityAdapter=new ChartercarLocationDepartCityAdapter(this,hotLoactionCityInter,clickListener);
        // The first call attaches the adapter to the list; later calls push the new tables and
        // notify.
        if(all_city_listview.getAdapter()==null) {
            departCityAdapter.setDatas(OpenedCityResponses, departMap, initialList, initialPositionList);
            all_city_listview.setAdapter(departCityAdapter);
        } else {
            departCityAdapter.setDatas(OpenedCityResponses, departMap, initialList, initialPositionList);
            departCityAdapter.notifyDataSetChanged();
        }
        //转化为字符串数组
        initialArray = new String[initialList.size()];
        // Labels longer than two characters are cut to two for the narrow bar; "当前", "热门" and
        // single letters already fit, so labels still equal the index keys.
        for (int i = 0; i < initialList.size(); i++) {
            String a = StringUtils.nullToEmpty(initialList.get(i));
            if (a.length() > 2) {
                a = a.substring(0, 2);
            }
            initialArray[i] = a;
        }
        citys_bladeview.setHaha(initialArray);
        //设定右侧导航条的高度
        ViewGroup.LayoutParams layoutParams = citys_bladeview.getLayoutParams();
        // 16dp per label; for example 2 fixed labels plus 20 letters gives 22 × 16 = 352dp.
        layoutParams.height = initialArray.length * DensityUtils.dip2px(this, 16.0F);
        citys_bladeview.setLayoutParams(layoutParams);
        citys_bladeview.postInvalidate();
        citys_bladeview.setVisibility(View.VISIBLE);
    }


    private void bindSearchInput() {
        et_station.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace is stripped, so input made only of spaces counts as empty; each
                // non-empty change sends a new request.
                String str = s.toString();
                str = str.replaceAll("\\s*", "");
                if (StringUtils.isNotEmpty(str)) {
                    rl_quick.setVisibility(View.GONE);
                    btn_cancle_edt.setVisibility(View.VISIBLE);
                    li_serach.setVisibility(View.VISIBLE);
                    locationText.setText(showlocCity);
                    loadCities(str);
                } else {
                    // The empty branch shows the indexed list again but does not clear the last
                    // search results.
                    search_cityinfo_bg.setVisibility(View.GONE);
                    btn_cancle_edt.setVisibility(View.GONE);
                    rl_quick.setVisibility(View.VISIBLE);
                    li_serach.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 右侧导航条点击
     */
    BladeView.OnItemClickListener onItemClickListener = new BladeView.OnItemClickListener() {
        @Override
        public void onItemClick(String s) {
            // The lookup returns the header's start row from buildCityIndex; unknown labels and
            // taps before the index is built are ignored.
            if (StringUtils.isNotEmpty(s)) {
                if (index != null && index.size() > 0) {
                    Integer integer = index.get(s);
                    if (integer != null) {
                        all_city_listview.setSelection(integer);
                    }
                }
            }
        }
    };

    /**
     * 热门城市点击和定位
     */
    HotLoactionCityInter hotLoactionCityInter = new HotLoactionCityInter() {
        @Override
        public void locationCity(TextView textView) {
            // Called by the adapter when it binds the current-location row; an empty showlocCity
            // leaves the view's text as it was.
            if (textView == null) {
                return;
            }
            if (StringUtils.isEmpty(showlocCity)) {
                return;
            } else {
                textView.setText(showlocCity);
            }
        }

        @Override
        public void setHotCity(GridView gridView) {
            if (gridView == null) {
                return;
            }
            if (hotCityList == null || hotCityList.size() < 1) {
                return;
            } else {
                // SimpleAdapter copies each "ItemText" value into R.id.name of
                // special_searchsite_item.
                List<Map<String, String>> grid_list = new ArrayList<Map<String, String>>();
                for (int i = 0; i < hotCityList.size(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("ItemText", hotCityList.get(i).getCityname());
                    grid_list.add(map);
                }
                gridView.setAdapter(new HotCityGridAdapter(ChartercarLocationDepartCityActivity.this, grid_list, R.layout.special_searchsite_item, new String[]{"ItemText"}, new int[]{R.id.name}));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes hotCityList because grid_list was built from it in
                        // the same order.
                        Intent intent = new Intent();
                        intent.putExtra("city", hotCityList.get(position).getCityname());
                        intent.putExtra("citycode", hotCityList.get(position).getCitycode());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }
    };

    ChartercarLocationDepartCityAdapter.ClickListener clickListener = new ChartercarLocationDepartCityAdapter.ClickListener() {
        @Override
        public void select() {
            // Only a verified, open city is returned; otherwise the tap does nothing and the page
            // stays open.
            if(locationcityVerify!=null&&locationcityVerify.isopen.equals("1")){
                Intent intent = new Intent();
                intent.putExtra("city", locCity);
                intent.putExtra("citycode", locationcityVerify.citycode);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }

        @Override
        public void selectCity(LocationCity.CityBean cityBean) {
            Intent intent = new Intent();
            intent.putExtra("city", cityBean.getCityname());
            intent.putExtra("citycode", cityBean.getCitycode());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    @Override
    public void setListenerAction(View view) {
        switch (view.getId()){
            case R.id.btn_cancle_edt:
                // Clearing the text fires the TextWatcher's empty branch, which restores the
                // indexed list.
                et_station.setText("");
                btn_cancle_edt.setVisibility(View.GONE);
                break;
            case R.id.ll_local:
                // Same rule as clickListener.select: the located city is returned only if it was
                // verified open.
                if(locationcityVerify!=null&&locationcityVerify.isopen.equals("1")){
                    Intent intent = new Intent();
                    intent.putExtra("city", locCity);
                    intent.putExtra("citycode", locationcityVerify.citycode);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 热门城市adapter
     */
    public class HotCityGridAdapter extends SimpleAdapter{
        public HotCityGridAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }
        @Override
        public void setViewText(TextView v, String text) {
            super.setViewText(v, text);
        }
    }
}
