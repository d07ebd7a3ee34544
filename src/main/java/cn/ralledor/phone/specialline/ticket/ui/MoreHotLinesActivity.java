/*
 * Shows hot airport or campus bus routes for one city and lets the user switch direction and city.
 * initContent reads the business type and city from the launching intent, labels the title bar and
 * direction tabs, then wires the list and requests routes. Each request calls
 * LineInfoServer.queryHotRoutes with the city, business type and waytype. Its callback refills
 * moreList, which the adapter reads directly, and toggles the empty-state panel. A city picked
 * from the title-bar button comes back through onActivityResult and triggers a reload, and tapping
 * a route opens the schedule list for its stations.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.adapter.MoreHotLinesListAdapter;
import cn.ralledor.phone.specialline.ticket.bean.FeatureHotRoute;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

public class MoreHotLinesActivity extends BaseTranslucentActivity {

    private RecyclerView rv_all_hotlines;

    private MoreHotLinesListAdapter adapter;

    /**
     * Shared by reference with the adapter, so it is refilled in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<FeatureHotRoute.HotRoute> moreList = new ArrayList<>();

    private LineInfoServer lineInfoServer;

    private String title = "";

    private ProgressDialog progressDialog;

    private LinearLayout ll_nodate;

    private TextView tv_nodata_err;

    private String businesstype; //1:机场大巴  2:校园大巴

    /**
     * Starts at "1" to match the from tab; the tab handlers set it before each reload, so the
     * query and showNoDataError read the selected direction.
     */
    private String waytype = "1";// 方向  1:从机场出发  2：去往机场

    @TAInject
    private TextView tv_from;

    @TAInject
    private TextView tv_go;

    private String cityName;
    private  static final int CODE_SELECT_CITY = 123;

    /**
     * Order matters: the intent extras must be read before the title bar uses businesstype and
     * cityName, and setupList issues the first request with that city.
     */
    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more_hot_lines);


        readIntentArgs();

        setupTitleBar();

        setupList();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CODE_SELECT_CITY == requestCode){
            // A cancelled pick or a result without data keeps the current city and list.
            if (RESULT_OK == resultCode && data != null){
                cityName = data.getStringExtra("cityname");
                // An empty picked name falls back to the 全国 label, which loadHotRoutes later sends
                // as an empty city name.
                if (StringUtils.isEmpty(cityName)) {
                    cityName = "全国";
                }
                btn_right.setText(StringUtils.trim(cityName));

                loadHotRoutes(StringUtils.trim(cityName));
            }
        }
    }

    private void readIntentArgs() {

        businesstype = getIntent().getStringExtra("businesstype");
        cityName = getIntent().getStringExtra("cityname");

    }


    /**
     * A businesstype of "1" gives the airport title and tab labels, and any other non-empty value
     * gives the campus ones. When it is missing, the title stays empty and the tabs keep their
     * layout text.
     */
    private void setupTitleBar() {
        if (StringUtils.isNotEmpty(businesstype)) {
            if ("1".equals(businesstype)) {
                title = "机场巴士";
                tv_from.setText("从机场出发");
                tv_go.setText("去往机场");
            } else {
                title = "校园巴士";
                tv_from.setText("从学校出发");
                tv_go.setText("去往学校");
            }

        }

        setTitleBar(title, null, null, R.drawable.back, 0);

        if (StringUtils.isEmpty(cityName)) {
            btn_right.setText(StringUtils.trim("全国"));
        } else {
            btn_right.setText(StringUtils.trim(cityName));
        }
        // setCompoundDrawables draws a drawable within its own bounds, so they are set to its
        // minimum size first; without this the arrow would have empty bounds and not show.
        Drawable drawable=getResources().getDrawable(R.drawable.arrow_down_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        btn_right.setCompoundDrawables(null,null,drawable,null);
        btn_right.setCompoundDrawablePadding(DensityUtils.dip2px(this,3.0F));

    }

    /**
     * Creates each helper only when it is absent, so a second call reuses the same server, dialog,
     * list and adapter. It then binds the adapter and issues the first load with the intent's city
     * name as passed.
     */
    private void setupList() {

        if (lineInfoServer == null) {
            lineInfoServer = new LineInfoServer();
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, lineInfoServer);
        }
        if (moreList == null) {
            moreList = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new MoreHotLinesListAdapter(this, moreList);
        }

        rv_all_hotlines.setLayoutManager(new LinearLayoutManager(this));
        rv_all_hotlines.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setClick(new MoreHotLinesListAdapter.Click() {
            @Override
            public void onItemClick(int position) {
                // Passes the tapped route's station and city names, an empty depart date and the
                // fixed business code "zx".
                Intent intent = new Intent(MoreHotLinesActivity.this, SpecialBusScheduleListActivity.class);
                intent.putExtra("departstationname", moreList.get(position).getStartstationname());
                intent.putExtra("reachstationname", moreList.get(position).getEndstationname());
                intent.putExtra("departcityname", moreList.get(position).getDepartcityname());
                intent.putExtra("reachcityname", moreList.get(position).getReachcityname());
                intent.putExtra("departdate", "");
                intent.putExtra("businesscode", "zx");
                MoreHotLinesActivity.this.startActivity(intent);
            }
        });

        loadHotRoutes(cityName);



    }

    /**
     * Passes businesstype to the city picker and waits for its result under CODE_SELECT_CITY.
     */
    @Override
    protected void onSelectCityClick(TextView view) {
        Intent intent = new Intent(this,AirportAndSchoolSelectCityActivity.class);
        intent.putExtra("businesstype",businesstype);
        startActivityForResult(intent,CODE_SELECT_CITY);

    }


    /**
     * Both branches set waytype, swap the blue highlight and text colours between the tabs, then
     * reload. The list is cleared and the adapter notified so the old direction's routes disappear
     * while the new request is pending.
     */
    @Override
    public void setListenerAction(View view) {

        switch (view.getId()) {
            case R.id.tv_from:
                waytype = "1";
                tv_go.setTextColor(getResources().getColor(R.color.blue_line));
                tv_from.setTextColor(getResources().getColor(R.color.white));
                tv_from.setBackground(getResources().getDrawable(R.drawable.circle_solid_blue));
                tv_go.setBackgroundColor(Color.argb(0,0,0,0));

                if (moreList != null) {
                    moreList.clear();
                }
                loadHotRoutes(cityName);
                adapter.notifyDataSetChanged();

                break;
            case R.id.tv_go:
                waytype = "2";
                tv_go.setTextColor(getResources().getColor(R.color.white));
                tv_from.setTextColor(getResources().getColor(R.color.blue_line));
                tv_go.setBackground(getResources().getDrawable(R.drawable.circle_solid_blue));
                tv_from.setBackgroundColor(Color.argb(0,0,0,0));

                if (moreList != null) {
                    moreList.clear();
                }
                loadHotRoutes(cityName);

                adapter.notifyDataSetChanged();


                break;
        }

    }


    /**
     * An empty typename selects no city, and the 全国 label is mapped to it. The callback's
     * dialogShow and dialogDissmiss drive the progress dialog around the request.
     */
    @SuppressLint("HandlerLeak")
    private void loadHotRoutes(String typename) {

        if("全国".equals(typename)){
            typename = "";
        }
        lineInfoServer.queryHotRoutes(typename,businesstype,waytype, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object obj) {
                FeatureHotRoute hotRoutes = (FeatureHotRoute) obj;
                handleRoutes(hotRoutes);
            }

            // A null result returns early, leaving the list and empty-state panel as they were.
            // Otherwise the list is replaced, and an empty route list shows the direction-specific
            // message.
            protected void handleRoutes(FeatureHotRoute hotRoutes) {
                if (hotRoutes == null) {
                    return;
                }

                moreList.clear();
                moreList.addAll(hotRoutes.getRoutelist());
                adapter.notifyDataSetChanged();

                if (moreList.size() > 0) {
                    ll_nodate.setVisibility(View.GONE);
                } else {
                    showNoDataError();
                    ll_nodate.setVisibility(View.VISIBLE);
                }

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            // On failure the old routes are dropped so the empty-state panel is not shown over
            // stale data.
            @Override
            protected void handleFailMessage(String failMsg) {
                moreList.clear();
                adapter.notifyDataSetChanged();
                showNoDataError();
                ll_nodate.setVisibility(View.VISIBLE);
            }

            @Override
            protected void dialogDissmiss(String msg) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String msg) {
                progressDialog.show();
            }
        });

    }


    /**
     * Picks the message from the businesstype and waytype pair, for example "1" and "2" gives the
     * going-to-airport text. Any other pair leaves the previous text in place.
     */
    private void showNoDataError() {

        if ("1".equals(businesstype) && "1".equals(waytype)) {
            tv_nodata_err.setText("当前城市未开通从机场出发的线路");

        } else if ("1".equals(businesstype) && "2".equals(waytype)) {
            tv_nodata_err.setText("当前城市未开通去往机场的线路");

        } else if ("2".equals(businesstype) && "1".equals(waytype)) {
            tv_nodata_err.setText("当前城市未开通从学校出发的线路");

        } else if ("2".equals(businesstype) && "2".equals(waytype)) {
            tv_nodata_err.setText("当前城市未开通去往学校的线路");
        }
    }
}
