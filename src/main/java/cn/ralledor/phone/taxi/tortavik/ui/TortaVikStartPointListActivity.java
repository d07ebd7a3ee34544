/*
 * Lists start stations for the start city held in TortaVikGlobals, filtered by a search keyword,
 * and returns the tapped station to the caller. The location comes from the "location" extra or,
 * when that is empty, from MapUtils.getLatLngText(), and it is fixed for the page's life. Each
 * keyword change reruns the search. Tapping an in-scope row writes the city back to
 * TortaVikGlobals.startCity and finishes with RESULT_OK and the station under "station".
 */
package cn.ralledor.phone.taxi.tortavik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.taxi.tortavik.adapter.TortaVikPointAdapter;
import cn.ralledor.phone.taxi.tortavik.bean.CityVO;
import cn.ralledor.phone.taxi.tortavik.bean.DepartStation;

import java.util.ArrayList;
import java.util.List;

import tortavik.db.TortavikOrderApi;
import tortavik.TortaVikGlobals;
import amap.MapUtils;

/*
 * description: 起点列表搜索
 */

public class TortaVikStartPointListActivity extends BaseTranslucentActivity implements TextWatcher {

    TortaVikPointAdapter pointAdapter;
    private EditText et_keyword;
    private RecyclerView rlv_reach_point;
    private View v_hasno_data;
    private TextView tv_cityname;
    private TextView tv_prompt;

    private boolean fromIndex = false;
    private final int CODE_REAUEST_CITY = 100;
    private String searchKey = "";
    private List<DepartStation> mList = new ArrayList<>();
    String location;//定位信息
    /**
     * Taken from TortaVikGlobals.startCity at setup; loadStations sends nothing while it is null.
     */
    private CityVO startCity = null;
    private TortavikOrderApi tortaVikServer;

    private void loadStations() {
        if (startCity == null) return;
        if (tortaVikServer == null) {
            tortaVikServer = new TortavikOrderApi();
        }

        String startCityName = startCity != null ? startCity.cityname : null;
        // The end city name becomes an empty string when no reach city is set, so the search can
        // run before an end city is chosen.
        String endCityName = TortaVikGlobals.reachCity == null ? "" : TortaVikGlobals.reachCity.cityname;
        tortaVikServer.searchDepartStations(searchKey,
                startCityName,
                endCityName,
                location,
                new ResultHandler<List<DepartStation>>() {

                    @Override
                    protected void handleFailMessage(String reason) {
                        MyApplication.reportEvent(reason);
                        // On failure the old rows remain in the adapter, yet the placeholder is
                        // shown over them.
                        v_hasno_data.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void handleSuccessMessage(List<DepartStation> data) {
                        if (mList == null) {
                            mList = new ArrayList<>();
                        } else {
                            mList.clear();
                        }
                        if (data != null) {
                            mList.addAll(data);
                        }
                        // The placeholder appears only when the refilled list is empty, for
                        // example when a keyword matches no station.
                        if (mList != null && mList.size() > 0) {
                            v_hasno_data.setVisibility(View.GONE);
                        } else {
                            v_hasno_data.setVisibility(View.VISIBLE);
                        }
                        pointAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitle("选择起点");
        setContentView(R.layout.activity_torta_vik_start_point_list);
        initViews31();
    }

    private void initViews31() {
        fromIndex = getIntent().getBooleanExtra("fromIndex", false);
        // An empty or missing extra falls back to the current map coordinates text.
        location = getIntent().getStringExtra("location");
        if (StringUtils.isEmpty(location)) {
            location = MapUtils.getLatLngText();
        }

        startCity = TortaVikGlobals.startCity;

        // TortaVikGlobals.startCity must be non-null when this page opens, since its name is read
        // directly here.
        tv_cityname.setText(startCity.cityname);
        pointAdapter = new TortaVikPointAdapter(this, mList);
        rlv_reach_point.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        rlv_reach_point.setAdapter(pointAdapter);

        pointAdapter.setOnItemClickListener(new TortaVikPointAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int position) {
                if (mList != null && mList.size() > position) {
                    DepartStation station = mList.get(position);
                    // Out-of-scope rows only report an event; the page stays open and nothing is
                    // returned.
                    if (!"1".equals(station.inscope)) {
                        MyApplication.reportEvent(getResources()
                                .getString(2131755377));
                        return;
                    }
                    // The captured city is written back to TortaVikGlobals before the chosen station
                    // is returned under "station".
                    if (startCity != null) {
                        TortaVikGlobals.startCity = startCity;
                    }
                    setResult(RESULT_OK, new Intent().putExtra("station", station));
                    finish();
                }
            }
        });

        et_keyword.addTextChangedListener(this);

        loadStations();
    }

    /**
     * 搜索框
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change queries again with the trimmed keyword; the prompt is visible only
        // while the keyword is non-empty.
        searchKey = s.toString().trim();
        if (StringUtils.isEmpty(searchKey)) {
            tv_prompt.setVisibility(View.GONE);
        } else {
            tv_prompt.setVisibility(View.VISIBLE);
        }
        loadStations();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
