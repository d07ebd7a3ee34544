/*
 * Lists the destination cities reachable from TortaVikSession.startCity, filtered by the search
 * box. init reads the "intent_key_nest_step" extra, builds the list over mList and starts an
 * unfiltered load. Each text change sends a new request through TortaVikServer with the trimmed
 * keyword. Each response flattens letterCityMap into mList and refreshes the adapter. Tapping a
 * city either stores it in TortaVikSession and opens TortaVikEndPointActivity, or returns it to
 * the caller as the "city" result.
 */
package cn.ralledor.phone.tortavik.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ClearEditText;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.adapter.TortaVikEndCityAdapter;
import cn.ralledor.phone.tortavik.data.TortaVikSession;
import cn.ralledor.phone.tortavik.bean.OpenedCityResponse;
import cn.ralledor.phone.tortavik.bean.OpenedReachCityResult;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择到达城市的页面
 */
public class TortaVikEndCityActivity extends BaseTranslucentActivity implements TextWatcher{

    private TextView tv_start_city;
    @TAInject
    private TextView tv_back;

    private RecyclerView rlv_reach_city;
    private RelativeLayout v_hasno_data;

    /**
     * The activity is its own TextWatcher, so every edit here triggers a new load.
     */
    private ClearEditText et_keyword_cityname;//搜索城市关键字

    /**
     * "endPoint" makes a click go on to TortaVikEndPointActivity. Any other value returns the
     * chosen city to the caller.
     */
    private String nextStep;
    private final String endPoint = "endPoint";
    //recyclerview适配器
    TortaVikEndCityAdapter tortavikReachAdapter;


    /**
     * The adapter is given this instance, so updates must clear and refill it rather than assign a
     * new list.
     */
    private List<String> mList = new ArrayList<>();

    private int isRecommend;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tortavik_endcity);

        nextStep = getIntent().getStringExtra("intent_key_nest_step");

        initTitle();
        initReachCityList();
    }

    private void initTitle() {


        // Defaults to -1 when the extra is absent, and is passed on unchanged to
        // TortaVikEndPointActivity.
        isRecommend = getIntent().getIntExtra("isRecommend", -1);

        setTitleBar("选择到达城市", R.drawable.back,0);
        // The extra back view is hidden. Its click would do the same as the title bar's left
        // button.
        tv_back.setVisibility(View.GONE);

    }


    private void initReachCityList() {
        // Without a start city the label stays empty, and loadReachCities makes no request.
        if (TortaVikSession.startCity != null) {
            tv_start_city.setText(TortaVikSession.startCity.cityname);
        }

        tortavikReachAdapter = new TortaVikEndCityAdapter(this, mList);
        rlv_reach_city.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rlv_reach_city.setAdapter(tortavikReachAdapter);

        tortavikReachAdapter.setOnItemClickListener(new TortaVikEndCityAdapter.OnItemClickListener()

        {
            @Override
            public void setOnItemClickListener(int position) {
                // Guards against a click position beyond the current list, which can change after
                // each search.
                if (mList == null || mList.size() <= position)
                    return;

                String reachCityName = mList.get(position);

                // Chains to the end point page, with the city kept in TortaVikSession. Otherwise
                // the city goes back as the "city" result.
                if (endPoint.equals(nextStep)) {
                    TortaVikSession.reachCityName = reachCityName;
                    Intent intent = new Intent(TortaVikEndCityActivity.this, TortaVikEndPointActivity.class);
                    intent.putExtra("isRecommend", isRecommend);
                    launchActivity(intent);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("city", reachCityName));
                    finish();
                }


            }
        });

        et_keyword_cityname.addTextChangedListener(TortaVikEndCityActivity.this);

        // A null keyword asks for all reachable cities from the start city.
        loadReachCities(null);

    }


    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onLeftButtonClick(btn_left);
                break;
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke. Surrounding spaces are trimmed, so "  X " searches for "X".
        loadReachCities(s.toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private TortaVikServer tortaVikServer;

    private void loadReachCities(String keyword) {
        // There is nothing to search from without a start city, so the list keeps its current
        // content.
        if (TortaVikSession.startCity == null)
            return;

        if (tortaVikServer == null) {
            tortaVikServer = new TortaVikServer();
        }

        tortaVikServer.getReachCities(TortaVikSession.startCity.cityname, keyword,
                new RequestCallback<OpenedReachCityResult>() {
                    @Override
                    protected void handleSuccessMessage(OpenedReachCityResult object) {
                        updateReachCityList(object);
                    }

                    @Override
                    protected void handleFailMessage(String msg) {
                        MyApplication.showToast(msg);
                    }

                    protected void updateReachCityList(OpenedReachCityResult openedReachCityResult) {
                        if (mList == null) {
                            mList = new ArrayList<>();
                        } else {
                            // The list is refilled in place, so the adapter keeps seeing the same
                            // instance.
                            mList.clear();
                        }
                        mList.addAll(extractCityNames(openedReachCityResult));

                        // An empty result swaps the list for the no-data view. A non-empty one
                        // swaps them back.
                        if (mList == null || mList.size() == 0) {
                            v_hasno_data.setVisibility(View.VISIBLE);
                            rlv_reach_city.setVisibility(View.GONE);
                        } else {
                            v_hasno_data.setVisibility(View.GONE);
                            rlv_reach_city.setVisibility(View.VISIBLE);
                        }

                        tortavikReachAdapter.notifyDataSetChanged();
                    }
                });


    }

    /**
     * 从结果对象中解析到cityName列表
     */
    private List<String> extractCityNames(OpenedReachCityResult result) {
        // Null results, maps, entries and empty letter groups are all skipped. The names keep the
        // map's iteration order, so {"A":[X], "B":[]} yields ["X"].
        List<String> extracted = new ArrayList<String>();

        if (result == null)
            return extracted;

        Map<String, List<OpenedCityResponse>> cities = result.letterCityMap;
        if (cities == null)
            return extracted;

        for (Map.Entry<String, List<OpenedCityResponse>> entry : cities.entrySet()) {
            if (entry == null)
                continue;
            List<OpenedCityResponse> letterCities = entry.getValue();
            if (letterCities == null || letterCities.size() <= 0)
                continue;
            for (OpenedCityResponse next : letterCities) {
                extracted.add(next.cityname);
            }
        }

        return extracted;
    }






    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
