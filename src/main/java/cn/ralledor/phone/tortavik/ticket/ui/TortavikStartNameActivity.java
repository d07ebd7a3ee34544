/*
 * Lets the user pick a boarding point for a same-city carpool trip and hands it back to the caller
 * as the "startstation" extra with RESULT_OK. On start it reads the departure and destination
 * cities from the intent, sets up two lists (recommended stations and keyword search results) and
 * requests recommended depart stations from TortavikTicketApi. The recommendation response decides
 * whether free-text search stays enabled and whether to locate the device. When the current fix
 * lies in the departure city, a nearby place is fetched and offered as a third choice. Typing
 * swaps the recommended scroll view for the search list and sends a search on every text change.
 * The API client and progress dialog are created lazily by whichever request runs first and are
 * shared by all three requests.
 */
package cn.ralledor.phone.tortavik.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.ticket.adapter.TortavikSeachStartAddressAdapter;
import cn.ralledor.phone.tortavik.ticket.adapter.TortavikStaionRecommondAdapter;
import cn.ralledor.phone.tortavik.ticket.bean.BaiDuPlace;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikDepartStation;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikDepartStationResult;

import com.amap.api.location.AMapLocation;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import amap.MapUtils;

import app.tortavik.dao.TortavikTicketApi;

import session.GlobalState;

/**
 * Description: 同城拼车填写上车点
 */
public class TortavikStartNameActivity extends BaseLocationActivity implements TextWatcher {
    private EditText input_text;
    @TaInject
    private ImageView iv_close;
    private TextView city_name;
    private ListViewInScrollView list_city;
    /**
     * Backing list of the recommended adapter; each response refills it in place, so the adapter
     * keeps reading the same list object.
     */
    private List<TortavikDepartStation> tuijianData;
    /**
     * Backing list of the search adapter, refilled in place by each search response in the same
     * way.
     */
    private List<TortavikDepartStation> searchData;
    private TortavikStaionRecommondAdapter tujianAdapter;
    private TortavikSeachStartAddressAdapter searchAddressAdapter;

    @TaInject
    private LinearLayout ll_start;
    private String departcityname;
    private String reachcityname;
    @TaInject
    private LinearLayout ll_locationView;
    private TextView tv_locstation;
    private TextView tv_locadress;
    /**
     * Nearby place from the last successful nearby query; it stays null until then, and while it
     * is null or has no coordinates a tap on the location row does nothing.
     */
    private BaiDuPlace swPlace;
    private TortavikTicketApi tortaVikNewServer;
    private ProgressDialog pd;
    private ListView lv_results;
    private ScrollView sl_main;

    @Override
    public void initData2(Bundle ins) {
        // The cities must be read before initView, because initView shows departcityname and
        // starts the recommendation request that sends both cities.
        getIntentData();
        setTitleBarContent("上车地点", "", getResources().getString(R.string.ticket_book), R.drawable.ico_back, 0);
        setContentView(R.layout.a_tortavik_start_name);
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        departcityname = intent.getStringExtra("departcityname");
        reachcityname = intent.getStringExtra("reachcityname");
    }

    private void initView() {
        input_text.addTextChangedListener(this);
        city_name.setText(departcityname);
        tuijianData = new ArrayList<>();
        tujianAdapter = new TortavikStaionRecommondAdapter(this, tuijianData);
        list_city.setAdapter(tujianAdapter);
        list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions outside the current list are ignored.
                if (i >= 0 && tuijianData != null && i < tuijianData.size()) {
                    TortavikDepartStation unit = tuijianData.get(i);
                    // Null entries and entries whose inscope is "0" cannot be chosen: the tap
                    // returns early and the screen stays open.
                    if (unit == null || "0".equals(unit.inscope)) {
                        return;
                    }
                    Intent intent = new Intent();
                    // The whole station object goes back under "startstation", so
                    // TortavikDepartStation has to be storable as an intent extra.
                    intent.putExtra("startstation", unit);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        searchData = new ArrayList<>();
        searchAddressAdapter = new TortavikSeachStartAddressAdapter(this, searchData);
        lv_results.setAdapter(searchAddressAdapter);
        lv_results.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i >= 0 && searchData != null && i < searchData.size()) {
                    // The search list follows the same selection rules as the recommended list.
                    TortavikDepartStation unit = searchData.get(i);
                    if (unit == null || "0".equals(unit.inscope)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("startstation", unit);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        loadRecommedData();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Clearing the text fires onTextChanged with an empty key, which hides this button
                // and brings the recommended list back.
                input_text.setText(null);
                break;
            case R.id.ll_locationView:
                if (swPlace == null) {
                    return;
                }
                if (swPlace.location == null) {
                    return;
                }
                // Builds a station from the nearby place: its name fills both stationname and
                // showstationname, and origin is the place's latitude and longitude joined by
                // MapUtils.joinCoords, latitude first.
                TortavikDepartStation tortavikStaionRecommond = new TortavikDepartStation();
                tortavikStaionRecommond.stationname = tortavikStaionRecommond.showstationname = swPlace.name;
                tortavikStaionRecommond.address = swPlace.address;
                tortavikStaionRecommond.origin = MapUtils.joinCoords(swPlace.location.lat, swPlace.location.lng);
                Intent intent = new Intent();
                intent.putExtra("startstation", tortavikStaionRecommond);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }


    //标题栏右侧按钮：打开围栏地图
    @Override
    protected void onRightButtonClick(TextView tvBtnRight) {
        Intent intent = new Intent();
        intent.setClass(this, TortavikStationfenceMapActivity.class);
        intent.putExtra("departcityname", departcityname);
        intent.putExtra("reachcityname", reachcityname);
        // Sends both cities plus fenceflag "0"; when the map screen falls back to a district
        // search, "0" makes it search the departure city.
        intent.putExtra("fenceflag", "0");
        startIntent(intent);
    }

    @SuppressLint("HandlerLeak")
    private void loadRecommedData() {
        if (tortaVikNewServer == null) {
            tortaVikNewServer = new TortavikTicketApi();
        }
        if (pd == null) {
            pd = new ProgressDialog(this, tortaVikNewServer);
        }
        String origin = "";
        // The current coordinates go out as origin only when a fix exists and the departure city
        // equals MapUtils.getCurrentCity(); otherwise origin stays an empty string.
        if (GlobalState.location != null && departcityname.equals(MapUtils.getCurrentCity())) {
            origin = MapUtils.joinCoords(GlobalState.location.getLatitude(), GlobalState.location.getLongitude());
        }
        tortaVikNewServer.queryDepartStations(departcityname, reachcityname, "", origin, new ResultHandler<TortavikDepartStationResult>() {
            @Override
            protected void handleSuccessMessage(TortavikDepartStationResult result) {
                if (result == null) {
                    return;
                }
                if (result.departstationlist == null) {
                    return;
                }
                tuijianData.clear();
                tuijianData.addAll(result.departstationlist);
                tujianAdapter.setIsonlylockstation(result.isonlylockstation);
                tujianAdapter.notifyDataSetChanged();
                // A value of "1" limits the user to fixed stations: the input is disabled, with a
                // hint asking for a choice among the fixed boarding points, so no search can
                // start. Any other value re-enables typing.
                if ("1".equals(result.isonlylockstation)) {
                    input_text.setHint("请在固定上车点中选择");
                    input_text.setBackgroundResource(R.color.citycarstart_input_bg);
                    input_text.setEnabled(false);
                } else {
                    input_text.setBackgroundResource(R.color.contact_input_bg);
                    input_text.setEnabled(true);

                    // Without a fix, locating starts and handleLocation loads the nearby place
                    // later; with a fix, the nearby place is loaded only when the fix's city
                    // matches the departure city.
                    if (GlobalState.location == null) {
                        startLocating();
                    } else {
                        if (GlobalState.location != null && departcityname.equals(GlobalState.location.getCity())) {
                            loadLocationPlace();
                        }
                    }
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                // A failure is only reported; the recommended list keeps its previous contents.
                MyApplication.reportEvent(message);
            }

            @Override
            protected void dialogShow(String message) {
                // The recommendation request is the only one that shows the shared progress
                // dialog; the search and nearby-place requests run without it.
                pd.show();
            }

            @Override
            protected void dialogDissmiss(String message) {
                pd.dismiss();
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }


        });
    }


    @Override
    protected void handleLocation(AMapLocation aMapLocation) {
        // The city check below reads GlobalState.location, not the aMapLocation passed in; a null
        // aMapLocation skips the check.
        super.handleLocation(aMapLocation);
        if (aMapLocation == null) {
            return;
        }
        if (GlobalState.location != null && departcityname.equals(GlobalState.location.getCity())) {
            loadLocationPlace();
        }
    }

    private void loadLocationPlace() {
        if (tortaVikNewServer == null) {
            tortaVikNewServer = new TortavikTicketApi();
        }
        if (pd == null) {
            pd = new ProgressDialog(this, tortaVikNewServer);
        }
        // Without a fix there are no coordinates to send, so no request is made.
        if (GlobalState.location != null) {
            String location = MapUtils.joinCoords(GlobalState.location.getLatitude(), GlobalState.location.getLongitude());
            tortaVikNewServer.queryNearbyPlace(location, new ResultHandler<BaiDuPlace>() {
                @Override
                protected void handleSuccessMessage(BaiDuPlace result) {
                    if (result == null) {
                        return;
                    }
                    // The place is stored before the row is shown, so a tap on the revealed row
                    // finds swPlace set. Null name or address fields show as empty text.
                    TortavikStartNameActivity.this.swPlace = result;
                    ll_locationView.setVisibility(View.VISIBLE);
                    tv_locstation.setText(StringUtils.nullToEmpty(result.name));
                    tv_locadress.setText(StringUtils.nullToEmpty(result.address));
                }

                @Override
                protected void handleFailMessage(String message) {

                }

                @Override
                protected void dialogShow(String message) {

                }

                @Override
                protected void dialogDissmiss(String message) {

                }

                @Override
                protected void mHandleMessage(Message msg) {

                }
            });
        }
    }


    private void searchStations(String key) {
        if (tortaVikNewServer == null) {
            tortaVikNewServer = new TortavikTicketApi();
        }
        if (pd == null) {
            pd = new ProgressDialog(this, tortaVikNewServer);
        }
        String origin = "";
        if (GlobalState.location != null) {
            // Unlike the recommendation request, a search sends the current coordinates whenever a
            // fix exists, whatever the city.
            origin = MapUtils.joinCoords(GlobalState.location.getLatitude(), GlobalState.location.getLongitude());
        }
        tortaVikNewServer.queryDepartStations(departcityname, reachcityname, key, origin, new ResultHandler<TortavikDepartStationResult>() {
            @Override
            protected void handleSuccessMessage(TortavikDepartStationResult result) {
                if (result == null) {
                    return;
                }
                if (result.departstationlist == null) {
                    return;
                }
                // Each response replaces the whole result list with the stations returned for that
                // keyword.
                searchData.clear();
                searchData.addAll(result.departstationlist);
                searchAddressAdapter.notifyDataSetChanged();
            }

            @Override
            protected void handleFailMessage(String message) {
                MyApplication.reportEvent(message);
            }

            @Override
            protected void dialogShow(String message) {

            }

            @Override
            protected void dialogDissmiss(String message) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Leading and trailing spaces are trimmed. For example, "  west " becomes "west", which
        // sets the adapter keyword and sends a search, while "   " trims to empty and restores the
        // recommended view.
        String key = s.toString().trim();
        if (key == null || "".equals(key)) {
            iv_close.setVisibility(View.GONE);
            sl_main.setVisibility(View.VISIBLE);
            lv_results.setVisibility(View.GONE);
        } else {
            sl_main.setVisibility(View.GONE);
            lv_results.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.VISIBLE);
            // The adapter gets the keyword before the search request is sent.
            searchAddressAdapter.setKeyWord(key);
            searchStations(key);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    public static class ViewHolder {
        public ImageView local;
        public TextView tv_cityname;
        public TextView tv_cityaddress;
    }
}
