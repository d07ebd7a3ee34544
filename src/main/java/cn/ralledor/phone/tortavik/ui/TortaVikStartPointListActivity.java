/*
 * Lets the user pick a departure station in the current start city, filtered by a typed keyword,
 * and returns the chosen DepartStation to the caller as the activity result. initData reads the
 * launch extras, wires the adapter and text watcher, and runs the first load. Each keyword change
 * or city pick calls loadPoints again, which refills the shared mList in place so the adapter
 * shows the new rows. City changes go through TortaVikStartCityActivity under CODE_REAUEST_CITY,
 * and the local startCity, not the session, drives each query until a station is chosen. In route
 * mode, backing out also tells the caller to close.
 */
package cn.ralledor.phone.tortavik.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ClearEditText;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.adapter.TortaVikPointAdapter;
import cn.ralledor.phone.tortavik.data.TortaVikSession;
import cn.ralledor.phone.tortavik.bean.CityVO;
import cn.ralledor.phone.tortavik.bean.DepartStation;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择 上车点
 */
public class TortaVikStartPointListActivity extends BaseTranslucentActivity implements TextWatcher {

    private ClearEditText et_keyword;
    private RecyclerView rlv_reach_point;
    private View v_hasno_data;
    TortaVikPointAdapter pointAdapter;
    String location;
    private TortaVikServer tortaVikServer;
    @TAInject
    private TextView tv_back;
    @TAInject
    private TextView tv_city;
    /**
     * Comes from the "changeCity" extra. While false, taps on tv_city are ignored and no arrow is
     * drawn next to the city name.
     */
    private boolean changeCity = false;
    /**
     * Comes from the "fromIndex" extra. Only loadPoints reads it, to choose which city code it
     * sends.
     */
    private boolean fromIndex = false;
    private final int CODE_REAUEST_CITY = 100;
    /**
     * Passed unchanged to getDepartStations. It is -1 when the extra is absent.
     */
    private int isRecommend;

    /**
     * Starts empty, so the first load in initData runs before anything is typed.
     */
    private String searchKey = "";
    /**
     * The adapter holds this same list instance, so results are copied into it rather than
     * assigned to a new list. A new reference would leave the adapter showing the old rows.
     */
    private List<DepartStation> mList = new ArrayList<>();

    private boolean isRoute;    //是否是路线下单
    private CityVO startCity = null;
    private boolean isOpenCity = false;//是否开通城际

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("选择起点", R.drawable.back, 0);
        setContentView(R.layout.activity_tortavik_startpointlist);
        initData();
    }

    @Override
    protected void onLeftButtonClick(TextView v) {
        setCloseParentResult();
        super.onLeftButtonClick(v);
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before the activity finishes, so it comes before the super
        // call. onLeftButtonClick uses the same order.
        setCloseParentResult();
        super.onBackPressed();
    }

    /**
     * 路线下单时，返回结果通知上一页关闭
     */
    private void setCloseParentResult() {
        // Outside route mode no result is set here, so the caller gets the default RESULT_CANCELED
        // on back.
        if (isRoute) {
            setResult(RESULT_OK, new Intent().putExtra("closeParentPage", true));
        }
    }

    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_city:
                if (!changeCity) return;//不能转换城市
                openCitySelect();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result closes this page too. That includes the case where initData
        // opened the city picker on its own because intercity is not open.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }

        switch (requestCode) {
            case CODE_REAUEST_CITY:
                CityVO curCity = (CityVO) data.getSerializableExtra("city");
                if (curCity != null) {
                    // Clearing location means the next query for the new city sends a null
                    // location, not the coordinates used before.
                    location = null;
                    tv_city.setText(curCity.cityname);
                    startCity = curCity;//选择新城市，城市要改变
                    // In route mode the picked city stays local to this page and
                    // TortaVikSession.selectedCity is left unchanged.
                    if (!isRoute) {
                        TortaVikSession.selectedCity = curCity;
                    }

                    loadPoints();
                }
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change sends its own request with the trimmed keyword.
        searchKey = s.toString().trim();
        loadPoints();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 初始化数据
     */
    private void initData() {
        changeCity = getIntent().getBooleanExtra("changeCity", false);
        fromIndex = getIntent().getBooleanExtra("fromIndex", false);//从首页进入的
        location = getIntent().getStringExtra("location");
        isOpenCity = getIntent().getBooleanExtra("isOpenCity", false);
        isRoute = getIntent().getBooleanExtra("isRoute", false);
        tv_back.setVisibility(isRoute ? View.VISIBLE : View.GONE);

        isRecommend = getIntent().getIntExtra("isRecommend", -1);

        // The picker is launched at once, but the rest of initData still runs and loads points for
        // the session's start city in the meantime.
        if (!isOpenCity) {//城际没开通，要切换
            openCitySelect();
        }
        // With no "location" extra, the current lat/lng text from MapUtils is sent with every
        // query.
        if (StringUtils.isEmpty(location)) location = amap.MapUtils.getLatLngText();
        if (changeCity) {//能改变, 就显示个箭头
            tv_city.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_blue, 0);
        }

        // The start city comes from TortaVikSession.startCity. If it is null, loadPoints does
        // nothing and the list stays empty until a city is picked.
        startCity = TortaVikSession.startCity;//获取起点城市
        if (startCity != null) {
            tv_city.setText(StringUtils.formatText(startCity.cityname));
        }
        pointAdapter = new TortaVikPointAdapter(this, mList);
        rlv_reach_point.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlv_reach_point.setAdapter(pointAdapter);
        pointAdapter.setOnItemClickListener(new TortaVikPointAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int type) {
                // type is the clicked position. A position at or past the current list size is
                // ignored.
                if (mList == null || mList.size() <= type) return;

                DepartStation bean = mList.get(type);

                // Only stations whose inscope is exactly "1" can be chosen. Any other station
                // shows the out-of-range tip and keeps the page open.
                if (!"1".equals(bean.inscope)) {//不在范围内
                    MyApplication.showToast(getResources().getString(R.string.tortavik_point_tip_range));
                    return;
                }

                // TortaVikSession.startCity is written only when a station is actually chosen. A
                // city change alone updates only the local startCity and, outside route mode,
                // selectedCity.
                if (startCity != null) {
                    TortaVikSession.startCity = startCity;//保存所选起点城市
                }

                // The caller reads the chosen station from the "station" extra.
                setResult(RESULT_OK, new Intent().putExtra("station", bean));
                finish();
            }
        });
        et_keyword.addTextChangedListener(this);

        loadPoints();
    }

    /**
     * 打开城市选择列表
     */
    private void openCitySelect() {
        Intent intent = new Intent(mContext, TortaVikStartCityActivity.class);
        intent.putExtra("needFloat", false);
        startActivityForResult(intent, CODE_REAUEST_CITY);
    }

    /**
     * 加载网点
     */
    private void loadPoints() {
        // With no start city there is nothing to query, so no request is sent and the no-data view
        // is not touched.
        if (startCity ==  null) {
            return;
        }
        // Created on first use and reused for every later query.
        if (tortaVikServer == null) {
            tortaVikServer = new TortaVikServer();
        }
        String cityname = (startCity != null) ? startCity.cityname : null;
        // Entries from the home page send an empty city code instead of TortaVikSession.cityCode.
        String code = (fromIndex) ? "" : TortaVikSession.cityCode;

        tortaVikServer.getDepartStations(searchKey, cityname, code, location, isRecommend, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object result) {
                showPoints((List<DepartStation>) result);
            }

            @Override
            protected void handleFailMessage(String error) {
                MyApplication.showToast(error);
                v_hasno_data.setVisibility(View.VISIBLE);
            }

            protected void showPoints(List<DepartStation> datas) {
                // Clears in place instead of replacing the list, which keeps the adapter's
                // reference valid.
                if (mList == null) {
                    mList = new ArrayList<>();
                } else {
                    mList.clear();
                }
                if (datas != null) {
                    mList.addAll(datas);
                }

                // The no-data view is shown for an empty or null result and hidden otherwise. A
                // failed request also shows it but leaves the old rows in place.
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
    protected void onDestroy() {
        super.onDestroy();
    }

}
