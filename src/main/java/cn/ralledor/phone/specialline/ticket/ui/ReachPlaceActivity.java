/*
 * Lets the user pick a destination station, either by browsing cities grouped by station type or
 * by typing a name. Both paths call LineInfoServer.queryLocationStations and flatten the returned
 * city-to-stations map through buildTitleMap into titleMaps. That map uses key "i" for the i-th
 * city header and "i-k" for its k-th station. Browsing shows headers and stations together in
 * city_list, while searching keeps only station entries in list_search_cityinfo and narrows them
 * with the adapter's filter. Choosing a station returns it as a Serializable extra under
 * "speacilbusstation" with RESULT_OK and finishes.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.adapter.ResultCityItemAdapter;
import cn.ralledor.phone.specialline.ticket.adapter.StationCityItemAdapter;
import cn.ralledor.phone.specialline.ticket.adapter.StationTypeAdapter;
import cn.ralledor.phone.specialline.ticket.bean.LocationQueryResult;
import cn.ralledor.phone.specialline.ticket.bean.QueryLocationStationResult;
import cn.ralledor.phone.specialline.ticket.bean.SpeacilBusStation;
import cn.ralledor.phone.specialline.ticket.bean.StationType;

import com.ta.annotation.TAInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ReachPlaceActivity extends BaseTranslucentActivity implements TextWatcher {

    @TAInject
    private LinearLayout ll_left_back;

    private EditText et_input_city;    //主城市搜索框
    private LinearLayout search_cityinfo_bg;

    private ListView list_search_cityinfo;
    private ListView stationtype_list;
    private ListView city_list;


    /**
     * Browse rows, with header and station entries mixed; shared with stationCityItemAdapter, so
     * it is refilled in place.
     */
    private LinkedList<SpeacilBusStation> linkedLists = new LinkedList<>();
    /**
     * Station types shown in the type list; shared with stationTypeAdapter and appended to only
     * while it holds at most one entry.
     */
    private List<StationType> stationTypies = new ArrayList<>();
    /**
     * Search rows, station entries only; shared with resultCityItemAdapter.
     */
    private LinkedList<SpeacilBusStation> linkedResultLists = new LinkedList<>();

    @TAInject
    private ImageView iv_cleartext;    //主城市搜索框删除
    /**
     * Latest non-empty text typed, read again when a search reply arrives.
     */
    private String content = "";
    private ResultCityItemAdapter resultCityItemAdapter;
    private StationTypeAdapter stationTypeAdapter;
    private StationCityItemAdapter stationCityItemAdapter;
    private LineInfoServer lineInfoServer;
    private String stationType = "";

    /**
     * Insertion order keeps each city header right before its stations, which gives the browse
     * list its row order.
     */
    private LinkedHashMap<String, SpeacilBusStation> titleMaps = new LinkedHashMap<>();


    /**
     * initViews must run first because it creates the server and adapters that loadStations uses.
     * The first load passes an empty type code.
     */
    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.tortavik_startplace);
        et_input_city.setHint("请输入目的地城市/名称");
        initViews();

        loadStations("");
    }

    /**
     * city_list is hidden while a request is pending and shown again after a non-null reply, so a
     * failed request leaves it hidden. The type code goes in the third argument and the search
     * name stays empty.
     */
    @SuppressLint("HandlerLeak")
    private void loadStations(String stype) {
        city_list.setVisibility(View.INVISIBLE);
        lineInfoServer.queryLocationStations("", "1", stype, "", new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object obj) {
                LocationQueryResult result = (LocationQueryResult) obj;
                handleResult(result);
            }

            protected void handleResult(LocationQueryResult result) {
                if (result == null) {
                    return;
                }

                // Replies to later type selections find the list already filled, so the types are
                // not added again.
                if (stationTypies.size() <= 1) {
                    stationTypies.addAll(result.getStationtypes());
                    stationTypeAdapter.notifyDataSetChanged();
                }


                Map<String, QueryLocationStationResult.SpecialBusObject> map = result.getStationMap();

                // Rebuilds the shared titleMaps field, which the next line reads; the return value
                // is not needed here.
                buildTitleMap(map);

                LinkedList<SpeacilBusStation> linkedList = toStationList(titleMaps);

                linkedLists.clear();
                linkedLists.addAll(linkedList);


                stationCityItemAdapter.notifyDataSetChanged();




                city_list.setVisibility(View.VISIBLE);

            }

            @Override
            protected void mHandleMessage(Message msg) {
            }

            @Override
            protected void handleFailMessage(String failMsg) {



            }

            @Override
            protected void dialogDissmiss(String msg) {

            }

            @Override
            protected void dialogShow(String msg) {

            }
        });
    }

    /**
     * Clears any stale types, then binds each list to an adapter over the shared collections
     * before the first load.
     */
    private void initViews() {


        clearStationTypes();

        lineInfoServer = new LineInfoServer();

        stationTypeAdapter = new StationTypeAdapter(ReachPlaceActivity.this, stationTypies);
        stationtype_list.setAdapter(stationTypeAdapter);

        stationCityItemAdapter = new StationCityItemAdapter(linkedLists, ReachPlaceActivity.this);
        city_list.setAdapter(stationCityItemAdapter);


        stationtype_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reloads the browse list for the tapped type's code and moves the highlight to
                // that row.
                stationType = stationTypies.get(position).getTypename();
                loadStations(stationTypies.get(position).getTypecode());


                stationTypeAdapter.setSelect(position);
                stationTypeAdapter.notifyDataSetChanged();
            }
        });

        city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows have keys without "-", such as "0", so taps on them are ignored;
                // only station rows such as "0-2" are returned.
                if(linkedLists.get(position).getCityTitle().indexOf("-")==-1){
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("speacilbusstation", (Serializable) linkedLists.get(position));
                ReachPlaceActivity.this.setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });


        resultCityItemAdapter = new ResultCityItemAdapter(this, linkedResultLists);
        list_search_cityinfo.setAdapter(resultCityItemAdapter);
        list_search_cityinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against taps that land after the result list was emptied or shrank.
                if (linkedResultLists == null || linkedResultLists.size() <= 0) {
                    return;
                }
                if(linkedResultLists.size()<=position){
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("speacilbusstation", (Serializable) linkedResultLists.get(position));
                ReachPlaceActivity.this.setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        et_input_city.addTextChangedListener(this);
    }

    private void clearStationTypes() {
        if (stationTypies.size() > 0) {
            stationTypies.clear();
        }
    }

    @Override
    public void setListenerAction(View v) {

        switch (v.getId()) {
            case R.id.ll_left_back:
                finish();
                break;
            case R.id.iv_cleartext:
                // setText(null) also fires onTextChanged with empty text. The list is cleared and
                // the adapter notified here as well so no old results stay on screen.
                et_input_city.setText(null);
                list_search_cityinfo.setVisibility(View.GONE);
                search_cityinfo_bg.setVisibility(View.GONE);
                iv_cleartext.setVisibility(View.GONE);

                linkedResultLists.clear();
                resultCityItemAdapter.notifyDataSetChanged();

                break;
        }
    }


    /**
     * Numbers cities in map order: city i gets header key "i" holding only its name, and its k-th
     * station gets key "i-k". For example, city A with stations x and y and city B with z give
     * keys 0, 0-0, 0-1, 1, 1-0. The map is cleared first, so each reply replaces the last.
     */
    private LinkedHashMap<String, SpeacilBusStation> buildTitleMap(Map<String, QueryLocationStationResult.SpecialBusObject> map) {

        if (titleMaps != null && titleMaps.size() > 0) {
            titleMaps.clear();
        }

        int i = 0;

        for (Map.Entry<String, QueryLocationStationResult.SpecialBusObject> entry : map.entrySet()) {
            SpeacilBusStation sstation = new SpeacilBusStation();
            sstation.setCityname(entry.getKey().toString());
            titleMaps.put("" + i, sstation);
            Object object = entry.getValue();
            QueryLocationStationResult.SpecialBusObject sb = null;
            try {
                sb = (QueryLocationStationResult.SpecialBusObject) object;

            } catch (Exception e) {
                System.out.println();
            }

            for (int k = 0; k < sb.getStations().size(); k++) {
                SpeacilBusStation tstation = new SpeacilBusStation();
                tstation.setCityname(sb.getStations().get(k).getCityname());
                tstation.setLocationname(sb.getStations().get(k).getLocationname());
                String key = i + "-" + k;
                titleMaps.put(key, tstation);

            }
            i++;
        }

        return titleMaps;
    }



    /**
     * Copies every entry in key order and stores its key in cityTitle, which the browse click
     * handler uses to tell headers from stations.
     */
    private LinkedList<SpeacilBusStation> toStationList(LinkedHashMap<String, SpeacilBusStation> titleMaps) {
        LinkedList<SpeacilBusStation> linkedList = new LinkedList<>();

        Iterator iter2 = titleMaps.entrySet().iterator();
        while (iter2.hasNext()) {
            Map.Entry entry2 = (Map.Entry) iter2.next();
            SpeacilBusStation station = (SpeacilBusStation) entry2.getValue();
            station.setCityTitle(entry2.getKey().toString());
            linkedList.add(station);

        }

        return linkedList;
    }

    /**
     * Keeps only keys that contain "-" after the first character, which are the station keys; from
     * keys 0, 0-0, 0-1, 1, 1-0 it returns the three stations.
     */
    private LinkedList<SpeacilBusStation> toFilteredStationList(LinkedHashMap<String, SpeacilBusStation> titleMaps) {
        LinkedList<SpeacilBusStation> linkedList = new LinkedList<>();

        Iterator iter2 = titleMaps.entrySet().iterator();
        while (iter2.hasNext()) {
            Map.Entry entry2 = (Map.Entry) iter2.next();
            if (entry2.getKey().toString().indexOf("-") > 0) {
                SpeacilBusStation station = (SpeacilBusStation) entry2.getValue();
                station.setCityTitle(entry2.getKey().toString());
                linkedList.add(station);
            }
        }

        return linkedList;
    }

    /**
     * Each non-empty change starts a new search with the full text. Empty text hides the result
     * list, the no-match background and the clear button instead.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            iv_cleartext.setVisibility(View.VISIBLE);
            content = s.toString();

            searchStations(content);

        } else {
            linkedResultLists.clear();
            search_cityinfo_bg.setVisibility(View.GONE);
            list_search_cityinfo.setVisibility(View.GONE);
            iv_cleartext.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the typed name as the fourth argument with an empty type code.
     */
    @SuppressLint("HandlerLeak")
    private void searchStations(String stationName) {
        lineInfoServer.queryLocationStations("", "1", "", stationName, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object obj) {
                LocationQueryResult result = (LocationQueryResult) obj;
                handleResult(result);
            }

            protected void handleResult(LocationQueryResult result) {
                if (result == null) {
                    return;
                }

                Map<String, QueryLocationStationResult.SpecialBusObject> map = result.getStationMap();

                buildTitleMap(map);

                LinkedList<SpeacilBusStation> linkedList = toFilteredStationList(titleMaps);

                linkedResultLists.clear();
                linkedResultLists.addAll(linkedList);

                // With matches, the adapter takes them as its unfiltered values and then filters
                // by the current text, which may be newer than the text this reply answers. With
                // none, the no-match background is shown instead.
                if (linkedResultLists.size() > 0) {
                    search_cityinfo_bg.setVisibility(View.GONE);
                    list_search_cityinfo.setVisibility(View.VISIBLE);
                    resultCityItemAdapter.setmOriginalValues(linkedResultLists);
                    filterResults(content);
                    resultCityItemAdapter.notifyDataSetChanged();
                } else {
                    linkedResultLists.clear();
                    list_search_cityinfo.setVisibility(View.GONE);
                    search_cityinfo_bg.setVisibility(View.VISIBLE);
                    resultCityItemAdapter.setmOriginalValues(linkedResultLists);
                    resultCityItemAdapter.notifyDataSetChanged();
                }



            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            // A failed search shows the no-match background in place of the list.
            @Override
            protected void handleFailMessage(String failMsg) {
                search_cityinfo_bg.setVisibility(View.VISIBLE);
                list_search_cityinfo.setVisibility(View.GONE);
            }

            @Override
            protected void dialogDissmiss(String msg) {

            }

            @Override
            protected void dialogShow(String msg) {

            }
        });


    }

    /**
     * Empty text skips filtering, leaving the adapter's values as they were set.
     */
    private void filterResults(String content) {
        if (!TextUtils.isEmpty(content)) {
            resultCityItemAdapter.getFilter().filter(content);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {

    }
}
