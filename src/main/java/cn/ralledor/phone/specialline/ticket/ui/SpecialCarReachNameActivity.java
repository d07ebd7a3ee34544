/*
 * Lets the user pick an arrival place and returns it to the calling screen as an activity result.
 * On start, and each time the search box changes, searchPlaces queries QtripGlobalServer with the
 * keyword, an optional city and the current fix kept in GlobalConfig.currentLocation. The reply
 * fills the suggestions list that MyAdapter renders with keyword highlighting. loadCurrentCity
 * reverse-geocodes the fix into a current-position row, and the city label opens a picker whose
 * result narrows later keyword searches. Tapping a suggestion or the current-position row ends the
 * activity with RESULT_OK and a Suggestion under "suggestionresponse".
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.util.ResponseHandler;
import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.bean.Suggestion;
import cn.ralledor.phone.bean.SwLocation;
import cn.ralledor.phone.tortavik.ticket.bean.BaiDuPlace;
import cn.ralledor.phone.tortavik.ticket.server.TortaVikNewServer;
import cn.ralledor.phone.coach.config.GlobalConfig;
import cn.ralledor.phone.server.QtripGlobalServer;
import cn.ralledor.phone.specialline.ticket.bean.AllCityResults;
import cn.ralledor.phone.usercar.bean.PlaceVO;
import cn.ralledor.phone.user.bean.OpenedCity;

import com.amap.api.location.AMapLocation;
import com.ta.annotation.TAInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SpecialCarReachNameActivity extends BaseLocationActivity {
    @TAInject
    private TextView tv_cancel;
    private ListView listview, newlistview;
    private EditText et_word;
    private MyAdapter mAdapter;
    private OpenedCityAdapter newAdapter;
    /**
     * Same list object that MyAdapter holds, so showPlaces and the TextWatcher change it in place
     * and then call notifyDataSetChanged instead of building a new adapter.
     */
    private List<Suggestion> suggestions;
    QtripGlobalServer qtripglobalserver;
    /**
     * Read from the "isselectcity" extra; 1 hides tv_haveopen and makes a tap on the city label do
     * nothing, which locks the search city.
     */
    private int isselectcity;
    private ProgressDialog progressDialog;
    @TAInject
    private LinearLayout ll_local_city;
    @TAInject
    private TextView local_city_name;
    private boolean fuzhi;
    private TextView tv_haveopen;
    private RelativeLayout rv_havenoresult;
    private TextView tv_result_tip;
    /**
     * Backing list of OpenedCityAdapter; onOpenedCitySelected checks positions against its size
     * before reading from it.
     */
    private List<OpenedCity> openedCities = new ArrayList<OpenedCity>();
    /**
     * From the "index" extra; in onOpenedCitySelected, 1 writes the chosen city to the
     * GlobalConfig reach fields and any other value writes to the start fields.
     */
    private int index;
    private AllCityResults.City start_city;
    private TextView tv_recommand_header;
    /**
     * Request code for the city picker started by tapping the label, matched again in
     * onActivityResult.
     */
    private final int STARTCITY_CODE = 400;
    /**
     * Last reverse-geocoded place from loadCurrentCity; the current-position row uses it only when
     * GlobalConfig.currentLocation is null.
     */
    private BaiDuPlace swPlace;
    private TextView tv_local_city;
    private TextView tv_local_address;
    private TortaVikNewServer tortaVikNewServer;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.specialbus_reachcity_line);
        initTitle("选择到达地点", R.drawable.back, 0);

        // The label takes the "region" extra only when the caller passes "from"; otherwise it
        // keeps the layout's text, which the visibility check below compares with the located
        // city.
        if (getIntent().getStringExtra("from") != null) {
            local_city_name.setText(getIntent().getStringExtra("region"));
        }

        // With a known fix the current place is looked up at once. Without one, a new fix is
        // requested and the current-position row stays hidden until a reverse-geocoded place
        // arrives.
        if (GlobalConfig.currentLocation != null) {
            loadCurrentCity(GlobalConfig.currentLocation);
        }else{
        	startLocation();
        	ll_local_city.setVisibility(View.GONE);
        }

        String cityName = local_city_name.getText().toString();
        // The row shows only when the label text equals the fix's city exactly, so any difference
        // in spelling or suffix hides it; the async reply in loadCurrentCity can show it again
        // later.
        if (GlobalConfig.currentLocation != null) {
            if (!cityName.equals(GlobalConfig.currentLocation.getCity())) {
                ll_local_city.setVisibility(View.GONE);
            } else {
                ll_local_city.setVisibility(View.VISIBLE);
            }
        } else {
            ll_local_city.setVisibility(View.GONE);
        }

        index = getIntent().getIntExtra("index", 0);
        isselectcity = getIntent().getIntExtra("isselectcity", 0);
        if (isselectcity == 1) {
            tv_haveopen.setVisibility(View.GONE);
        }
        if (index == 0) {
            tv_title.setText("选择到达地点");
        } else {
            tv_title.setText("选择到达地点");
        }
        qtripglobalserver = new QtripGlobalServer();
        progressDialog = new ProgressDialog(this);

        // The adapter keeps this list reference, so later clear and add calls change what it
        // displays.
        suggestions = new ArrayList<Suggestion>();
        mAdapter = new MyAdapter(suggestions);
        newAdapter = new OpenedCityAdapter(openedCities);

        newlistview.setAdapter(newAdapter);
        newlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onOpenedCitySelected(position);
            }
        });

        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Analytics errors are caught and printed, so the selection below is still
                // returned.
                try {
                    JSONObject json = new JSONObject();
                    json.putOpt("到达地点所属城市", suggestions.get(position).city);
                    json.putOpt("到达地点位置", suggestions.get(position).address);
                    MyApplication.trackEvent("专线巴士_首页_我要出发_选择到达地点", json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The caller reads the chosen Suggestion from "suggestionresponse"; the cast
                // throws ClassCastException on tap unless Suggestion is Serializable.
                Intent intent = new Intent();
                intent.putExtra("suggestionresponse", (Serializable) suggestions.get(position));
                intent.putExtra("from", "SpecialCarStartNameActivity");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        et_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box resets to the default list. It clears old matches and the highlight
                // at once, then reloads recommendations with no keyword and no city.
                String keyword = s.toString();
                if (keyword == null || "".equals(keyword)) {
                    tv_cancel.setVisibility(View.GONE);
                    rv_havenoresult.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    suggestions.clear();
                    mAdapter.setKeyword("");
                    mAdapter.notifyDataSetChanged();
                    searchPlaces(null, null);
                    return;
                }

                // Keyword searches from typing pass no city; only the picker result in
                // onActivityResult narrows a search to the label's city.
                rv_havenoresult.setVisibility(View.GONE);
                searchPlaces(null, keyword);
                tv_cancel.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Initial load of the default list, with neither keyword nor city.
        searchPlaces(null, null);

    }


    /**
     * Applies a city tapped in the second list: it updates the label and stores name and code in
     * GlobalConfig in the slot chosen by index, without finishing the activity.
     */
    private void onOpenedCitySelected(int position) {
        // Guards against a tap index past the end of the list; for example, position 3 with two
        // cities yields null and the method returns.
        OpenedCity c = openedCities != null && openedCities.size() > position ? openedCities.get(position) : null;
        if (c == null) {
            return;
        }
        local_city_name.setText(c.cityname);

        if (index == 1) {
            GlobalConfig.reachCityName = c.cityname;
            GlobalConfig.reachCityCode = c.citycode;
        } else {
            GlobalConfig.startCityName = c.cityname;
            GlobalConfig.startCityCode = c.citycode;
        }
    }

    /**
     * Stores each new fix globally so that searchPlaces sends it as the search location. The
     * current place is reloaded only while the search box is empty, because loadCurrentCity shows
     * the current-position row that keyword searches hide.
     */
    @Override
    protected void onLocationResult(AMapLocation aMapLocation) {
        GlobalConfig.currentLocation = aMapLocation;
        if (TextUtils.isEmpty(et_word.getText())) {
            loadCurrentCity(aMapLocation);
        }

    }

    /**
     * Renders suggestions with the current search keyword highlighted in each item's name and
     * address.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Empty means no highlighting; showPlaces sets it after keyword results arrive, and the
         * TextWatcher resets it when the box is cleared.
         */
        private String keyword = "";
        List<Suggestion> suggestions;

        public MyAdapter(List<Suggestion> suggestions) {
            this.suggestions = suggestions;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public int getCount() {

            return suggestions.size();
        }

        @Override
        public Object getItem(int position) {
            return suggestions.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // Holder pattern: views are looked up once per inflated row, and recycled rows reach
            // them again through the tag.
            if (convertView == null) {
                convertView = View.inflate(SpecialCarReachNameActivity.this, R.layout.specialbus_select_line_item, null);
                vh = new ViewHolder();
                vh.city_word = (TextView) convertView.findViewById(R.id.city_word);
                vh.city_des = (TextView) convertView.findViewById(R.id.city_des);
                vh.city_des_next = (TextView) convertView.findViewById(R.id.city_des_next);
                vh.city_des_last = (TextView) convertView.findViewById(R.id.city_des_last);
                vh.city_des_comma = (TextView) convertView.findViewById(R.id.city_des_comma);
                vh.city_des_next_comma = (TextView) convertView.findViewById(R.id.city_des_next_comma);
                convertView.setTag(vh);

            } else {
                vh = (ViewHolder) convertView.getTag();

            }

            String name = suggestions.get(position).name;
            String address = suggestions.get(position).address;
            if (!keyword.equals("")) {
                // Pattern.quote makes the keyword match literally, so input such as "(" or "."
                // cannot act as regex syntax. Every occurrence gets colored; for example, keyword
                // "广场" in "西湖广场" colors characters 2 to 4.
                Pattern pattern = Pattern.compile(Pattern.quote("" + keyword));
                // 利用正则表达式进行文字高亮匹配
                Matcher matcher = pattern.matcher(name);
                SpannableString spannableString = new SpannableString(name);
                while (matcher.find()) {
                    if (name.contains(matcher.group())) {
                        spannableString.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#1FCC9E")), matcher.start(), matcher
                                        .end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                vh.city_word.setText(spannableString);

            } else {
                SpannableString spannableString = new SpannableString(name);

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5B5B5B")), 0,
                        name.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh.city_word.setText(spannableString);
            }

            // Address highlighting works the same way as the name; a null address falls through to
            // the else branch, where the name is shown as the description instead.
            if (!keyword.equals("") && address != null) {
                Pattern pattern = Pattern.compile(Pattern.quote("" + keyword));
                // 利用正则表达式进行文字高亮匹配
                Matcher matcher = pattern.matcher(address);
                SpannableString spannableString = new SpannableString(address);
                while (matcher.find()) {
                    if (address.contains(matcher.group())) {
                        spannableString.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#1FCC9E")), matcher.start(), matcher
                                        .end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                vh.city_des.setText(spannableString);

            } else {
                // With no address, the name doubles as the description line, colored light gray
                // across its full length.
                if (TextUtils.isEmpty(suggestions.get(position).address)) {
                    SpannableString spannableString = new SpannableString(name);

                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                            0,
                            name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    vh.city_des.setText(spannableString);
                } else {
                    vh.city_des.setText(suggestions.get(position).address);
                }

            }

            // This layout's extra description and comma views are hidden on every row, leaving
            // only the name and address lines.
            vh.city_des_next.setVisibility(View.GONE);
            vh.city_des_last.setVisibility(View.GONE);
            vh.city_des_comma.setVisibility(View.GONE);
            vh.city_des_next_comma.setVisibility(View.GONE);

            return convertView;
        }

        class ViewHolder {
            TextView city_word;
            TextView city_des;
            TextView city_des_next;
            TextView city_des_last;
            TextView city_des_comma;
            TextView city_des_next_comma;

        }

    }

    /**
     * Queries places for an optional keyword and city near the current fix, then replaces the
     * suggestions list in the callback; null for both loads the default recommendations.
     */
    @SuppressLint("HandlerLeak")
    protected void searchPlaces(String city, String keyword) {
        // Keyword searches hide the current-position row and the recommendation header, so only
        // matches stay visible.
        if (!TextUtils.isEmpty(keyword)) {
            ll_local_city.setVisibility(View.GONE);
            tv_recommand_header.setVisibility(View.GONE);
        }

        // The fix is sent as "lat,lng"; for example, 30.25 and 120.16 give "30.25,120.16". Without
        // a fix the location stays null.
        String location = null;
        if (GlobalConfig.currentLocation != null) {
            location = GlobalConfig.currentLocation.getLatitude() + "," + GlobalConfig.currentLocation.getLongitude();
        }

        qtripglobalserver.searchPlaces(keyword, city, location, new ResponseHandler() {

            @SuppressWarnings("unchecked")
            @Override
            protected void handleSuccessMessage(Object result) {
                showPlaces((List<PlaceVO>) result);
            }

            protected void showPlaces(List<PlaceVO> result) {
                // 处理成功返回的业务数据
                suggestions.clear();
                // Old entries are cleared before this check, so an empty reply leaves an empty
                // list rather than stale matches.
                if (result != null && result.size() > 0) {

                    for (PlaceVO info : result) {
                        Suggestion suggestion = new Suggestion();
                        suggestion.name = info.getName();
                        suggestion.city = info.getCity();
                        suggestion.location = info.getSwLocation();
                        suggestion.coordinate = info.getCoordinate();
                        suggestion.address = info.getAddress();
                        suggestion.district = "";
                        suggestions.add(suggestion);
                    }

                    // The highlight keyword and the list/no-result panels change only for keyword
                    // results; default results keep the current highlight state.
                    if (!TextUtils.isEmpty(keyword)) {
                        rv_havenoresult.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        mAdapter.setKeyword(keyword);
                    }

                } else {

                    // Only a keyword search with no matches shows the no-result panel; an empty
                    // default list just stays empty.
                    if (!TextUtils.isEmpty(keyword)) {
                        rv_havenoresult.setVisibility(View.VISIBLE);
                        tv_result_tip.setText("没有匹配到输入的出发地点信息");
                        listview.setVisibility(View.GONE);
                    }

                }

                // Runs in both branches, so the ListView redraws from the refilled shared list.
                mAdapter.notifyDataSetChanged();
            }

            // Failures are ignored, so the list keeps whatever it showed before the request.
            @Override
            protected void handleFailMessage(String error) {
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }

            @Override
            protected void dialogDissmiss(String eventFlag) {
            }

            @Override
            protected void dialogShow(String eventFlag) {
            }
        });

    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    /**
     * Shows only each opened city's name; rows are reused when convertView is given, and the
     * TextView is looked up again on each bind.
     */
    class OpenedCityAdapter extends BaseAdapter {
        List<OpenedCity> cities;

        public OpenedCityAdapter(List<OpenedCity> cities) {
            this.cities = cities;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(SpecialCarReachNameActivity.this, R.layout.trip_search_result, null);

            }
            TextView tv_word_trip = (TextView) convertView.findViewById(R.id.tv_word_trip);
            tv_word_trip.setText(cities.get(position).cityname);
            return convertView;
        }

    }

    /**
     * Handles taps on the city label, the cancel button and the current-position row.
     */
    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.local_city_name:
                fuzhi = true;
                // A locked city ignores the tap; otherwise the picker's result comes back to
                // onActivityResult under STARTCITY_CODE.
                if (isselectcity == 1) {
                    return;
                }
                startActivityForResult(new Intent(mContext, SpecialBusStartActivity.class), STARTCITY_CODE);
                break;
            case R.id.tv_cancel:
                // Clearing the text fires the TextWatcher's empty branch, which reloads the
                // default list. The lines after it then restore the current-position row and
                // header that keyword searches hid.
                et_word.setText(null);
                tv_cancel.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                rv_havenoresult.setVisibility(View.GONE);
                ll_local_city.setVisibility(View.VISIBLE);
                tv_local_city.setVisibility(View.VISIBLE);
                tv_recommand_header.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_local_city:
                Intent intent = new Intent();
                Suggestion suggestion = new Suggestion();
                // Uses the live fix first, taking the city from amap.MapUtils.getCurrentCity and
                // building both a SwLocation and a "lat,lng" coordinate. It falls back to swPlace,
                // and with neither the Suggestion is returned with its fields unset.
                if (GlobalConfig.currentLocation != null) {
                    suggestion.city = amap.MapUtils.getCurrentCity();
                    suggestion.name = GlobalConfig.currentLocation.getPoiName();
                    suggestion.location = new SwLocation(GlobalConfig.currentLocation.getLatitude() + "",
                            GlobalConfig.currentLocation.getLongitude() + "");
                    suggestion.coordinate = GlobalConfig.currentLocation.getLatitude() + "," + GlobalConfig.currentLocation.getLongitude();
                } else if (swPlace != null) {
                    suggestion.city = swPlace.city;
                    suggestion.name = swPlace.name;
                    suggestion.location = swPlace.location;
                    suggestion.coordinate = swPlace.location.lat + "," + swPlace.location.lng;
                }
                // This Suggestion gets no address, and JSONObject.putOpt skips null values, so the
                // address key is left out of the event.
                try {
                    JSONObject json = new JSONObject();
                    json.putOpt("到达地点所属城市", suggestion.city);
                    json.putOpt("到达地点位置", suggestion.address);
                    MyApplication.trackEvent("专线巴士_首页_我要出发_选择到达地点", json);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // "islocation" set to "1" marks this result apart from list taps, which don't set
                // that extra.
                intent.putExtra("suggestionresponse", suggestion);
                intent.putExtra("islocation", "1");
                intent.putExtra("from", "SpecialCarStartNameActivity");
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Only successful results that carry data are handled; a cancelled picker leaves the label and
     * list untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode || data == null)
            return;
        if (requestCode == STARTCITY_CODE) {
            // The picked city replaces the label text; a null extra keeps the old label, but the
            // search below still runs.
            start_city = (AllCityResults.City) data.getSerializableExtra("cityresponse");
            if (start_city != null) {
                local_city_name.setText(start_city.getCityname());
            }
            // With a keyword present, the search is repeated within the label's city. Otherwise
            // the default view returns, showing the current-position row only if the label city
            // equals the fix's city.
            if (!TextUtils.isEmpty(et_word.getText())) {
                ll_local_city.setVisibility(View.GONE);
                tv_recommand_header.setVisibility(View.GONE);
                searchPlaces(local_city_name.getText().toString(), et_word.getText().toString());
            } else {
                String cityName = local_city_name.getText().toString();
                tv_recommand_header.setVisibility(View.VISIBLE);

                if (GlobalConfig.currentLocation == null
                        || !cityName.equals(GlobalConfig.currentLocation.getCity())) {
                    ll_local_city.setVisibility(View.GONE);
                } else {
                    ll_local_city.setVisibility(View.VISIBLE);
                }
                // The default reload passes no city, so the picked city affects only keyword
                // searches.
                searchPlaces(null, null);
            }

        }
    }

    /**
     * Reverse-geocodes the current fix into a named place and, on success, fills in and shows the
     * current-position row; failures and null replies leave the row as it was.
     */
    @SuppressLint("HandlerLeak")
    private void loadCurrentCity(final AMapLocation location) {
        // The server client is created once, on first use, and reused by later location updates.
        if (tortaVikNewServer == null) {
            tortaVikNewServer = new TortaVikNewServer();
        }
        // Reads the global fix, not the parameter. Both callers make them the same object:
        // initView passes the global, and onLocationResult stores it before calling.
        if (GlobalConfig.currentLocation != null) {
            String location_str = amap.MapUtils.joinCoords(GlobalConfig.currentLocation.getLatitude(),
                    GlobalConfig.currentLocation.getLongitude());
            tortaVikNewServer.getPlaceByLocation(location_str, new ResponseHandler() {

                @Override
                protected void mHandleMessage(Message msg) {
                }

                @Override
                protected void handleFailMessage(String error) {
                }

                @Override
                protected void handleSuccessMessage(Object result) {
                    showCurrentPlace((BaiDuPlace) result);
                }

                protected void showCurrentPlace(BaiDuPlace result) {
                    if (result == null)
                        return;
                    // Kept as the fallback for taps on the current-position row. The row is shown
                    // here even if initView hid it because the label city differs from the fix's
                    // city.
                    swPlace = result;
                    ll_local_city.setVisibility(View.VISIBLE);
                    tv_local_city.setText(StringUtil.toDisplayText(result.name));
                    tv_local_address.setText(StringUtil.toDisplayText(result.address));

                }

                @Override
                protected void dialogShow(String eventFlag) {
                }

                @Override
                protected void dialogDissmiss(String eventFlag) {
                }
            });
        }

    }
}
