/*
 * Shows the ship shifts for one route and departure date, with a horizontal date bar, time and
 * price sort buttons, and a calendar picker. Each change of date or sort state calls loadShipList,
 * which asks ShipServer for data. The success callback stores the response in shipListBean, and
 * refreshShipList then copies its dates and shifts into the lists the two adapters were built on.
 * The time and price buttons run the same three-state cycle, and each one resets the other, so a
 * request carries at most one sort field. initActivity reads the intent extras before initViews,
 * because the date bar and the first request both use departdate.
 */
package cn.ralledor.phone.ship.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.ship.server.ShipServer;
import cn.ralledor.phone.ship.adapter.DateListAdapter;
import cn.ralledor.phone.ship.adapter.ShipListAdapter;
import cn.ralledor.phone.ship.bean.ShipListBean;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 船票列表
 */
public class ShipListActivity extends BaseTranslucentActivity {

    /**
     * Request code for the date picker; onActivityResult accepts a result only when it comes back
     * with this code.
     */
    private int CALENDAR_CODE = 111;

    @TaInject
    private RecyclerView rv_datelist;

    @TaInject
    private NestedScrollView scroll;

    @TaInject
    private RecyclerView rv_shiplist;

    private LinearLayout li_noticket;

    @TaInject
    private LinearLayout li_calendar;

    @TaInject
    private LinearLayout li_timesort;

    @TaInject
    private LinearLayout li_pricesort;

    @TaInject
    private ImageView img_timesort;

    @TaInject
    private ImageView img_pricesort;

    @TaInject
    private TextView ship_timesort;

    @TaInject
    private TextView ship_pricesort;

    /**
     * Filled once, from the first response that carries dates; later responses leave it unchanged.
     */
    private List<ShipListBean.DataBean.YsdateBean> dateList;//日期列表
    private DateListAdapter dateListAdapter;

    /**
     * This same list instance is handed to shipListAdapter, so refreshShipList clears and refills
     * it in place rather than replacing it.
     */
    private List<ShipListBean.DataBean.ShiftsBean> shipList;
    private ShipListAdapter shipListAdapter;

    private ProgressDialog progressDialog;
    private ShipServer shipServer;

    private static final String sorttype = "asc";//过滤方式：asc正序，desc倒序
    private static final String orderby = "";//排序字段：time出发，price价格

    //时间排序States
    private final String ASC = "asc";
    private final String DESC = "desc";
    /**
     * The sort state cycle is shared by time and price: 1 is unsorted, 2 means ascending is shown,
     * 0 means descending is shown. Each tap moves 1 to 2, 2 to 0, and 0 back to 1.
     */
    private final int timeSort_defState = 1;//默认状态
    private int timeSortType = timeSort_defState;

    //排序字段
    private final String TIME = "time";
    private final String PRICE = "price";

    //价格排序States
    private final int priceSort_defState = 1;
    private int priceSortType = priceSort_defState;

    //请求参数
    private String departdate;//出发日期
    private String lineid;//航线ID
    private String reserveagain;

    //航运名称
    private String linename;

    //船票列表数据
    private ShipListBean shipListBean;

    @Override
    public void initActivity(Bundle bundle) {
        setContentView(R.layout.activity_ship_list);
        setTitleBar("船票列表", R.drawable.back, 0);
        // Extras are read first because initViews uses departdate to mark the date bar and to send
        // the first request.
        loadIntentExtras();
        initViews();
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        departdate = intent.getStringExtra("departdate");
        lineid = intent.getStringExtra("lineid");
        reserveagain = intent.getStringExtra("reserveagain");
        linename = intent.getStringExtra("linename");
        //如果无出发日期参数
        if (StringUtils.isEmpty(departdate)) {
            // Falls back to the current date from DateUtils when the caller gave no date or an
            // empty one.
            departdate = DateUtils.getCurrentDate();
        }
    }

    private void initViews() {
        // Each object is created only when absent, so the lists and adapters the views are bound
        // to are not replaced.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (shipServer == null) {
            shipServer = new ShipServer();
        }
        if (dateList == null) {
            dateList = new ArrayList<>();
        }
        if (shipList == null) {
            shipList = new ArrayList<>();
        }
        if (dateListAdapter == null) {
            dateListAdapter = new DateListAdapter(ShipListActivity.this, dateList);
        }
        if (shipListAdapter == null) {
            shipListAdapter = new ShipListAdapter(ShipListActivity.this, shipList);
        }

        //日期栏 配置
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The date bar scrolls sideways; the ship list below uses the default vertical layout.
        manager.setOrientation(LinearLayout.HORIZONTAL);
        rv_datelist.setLayoutManager(manager);
        rv_datelist.setAdapter(dateListAdapter);
        // Marks the incoming departdate in the date bar before any response arrives.
        dateListAdapter.setInitialData(departdate);
        dateListAdapter.setClick(new DateListAdapter.Click() {
            @Override
            public void itemClick(int position, String date) {
                if (StringUtils.isNotEmpty(date)) {
                    int position_z = position;
                    // A negative position is clamped to 0 so smoothScrollToPosition gets a usable
                    // index.
                    if (position_z < 0) {
                        position_z = 0;
                    }
                    rv_datelist.smoothScrollToPosition(position_z);

                    departdate = date;
                    // Empty orderby and sorttype make the new date load without a sort field.
                    loadShipList(lineid, departdate, "", "");
                }
            }
        });

        //船票列表 配置
        rv_shiplist.setLayoutManager(new LinearLayoutManager(this));
        rv_shiplist.setAdapter(shipListAdapter);
        shipListAdapter.setClick(new ShipListAdapter.Click() {
            @Override
            public void onItemClick(String planid, String berthgradeid, String pricetypeid) {
                // Passes the chosen shift's plan, berth grade and price type ids to the order
                // form.
                Intent intent = new Intent(ShipListActivity.this, ShipOrderFillActivity.class);
                intent.putExtra("planid", planid);
                intent.putExtra("berthgradeid", berthgradeid);
                intent.putExtra("pricetypeid", pricetypeid);
                startActivity(intent);
            }
        });

        //请求数据
        loadShipList(lineid, departdate, "", "");
    }

    /**
     * 刷新列表
     */
    private void refreshShipList() {
        // Nothing is shown until a response has been stored.
        if (shipListBean == null) {
            return;
        }
        if (shipList == null) {
            shipList = new ArrayList<>();
        } else {
            // Cleared in place so that shipListAdapter, which holds this list, sees the new
            // contents after notifyDataSetChanged.
            shipList.clear();
        }
        List<ShipListBean.DataBean.YsdateBean> ysdate = shipListBean.getData().getYsdate();
        List<ShipListBean.DataBean.ShiftsBean> shifts = shipListBean.getData().getShifts();
        if (dateList == null) {
            dateList = new ArrayList<>();
        }
        // Dates are copied only while the bar is empty; for example, after a date tap the
        // response's ysdate is ignored because dateList already has entries.
        if (dateList.size() <= 0 && ysdate != null && ysdate.size() > 0) {
            dateList.addAll(ysdate);
            dateListAdapter.notifyDataSetChanged();
        }
        // With no shifts, the scroll view is hidden and the no-ticket layout is shown instead.
        if (shifts == null || shifts.size() < 1) {
            scroll.setVisibility(View.GONE);
            li_noticket.setVisibility(View.VISIBLE);
        } else {
            li_noticket.setVisibility(View.GONE);
            scroll.setVisibility(View.VISIBLE);
            shipList.addAll(shifts);
            shipListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 搜索航线表单
     */
    private void loadShipList(String lineid, String departdate, String orderby, String sorttype) {
        // The parameters shadow the fields with the same names. The callback shows and dismisses
        // progressDialog around the request.
        shipServer.getShipList(lineid, departdate, orderby, sorttype, new RequestCallback() {

            // This is not an override; it is reached through handleSuccessMessage. A null bean
            // leaves the previous data on screen.
            protected void handleShipListBean(ShipListBean listBean) {
                if (listBean == null) {
                    return;
                }
                shipListBean = listBean;
                refreshShipList();

            }

            @Override
            protected void dialogDissmiss(String flag) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String flag) {
                progressDialog.show();
            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleSuccessMessage(Object msg) {
                // A payload of any other type would throw ClassCastException at this cast.
                handleShipListBean((ShipListBean) msg);
            }
        });
    }

    /**
     * View控件点击事件
     */
    @Override
    public void setListenerAction(View v) {
        // Each sort control is matched by its icon, its label and the layout around them, so a tap
        // on any of the three acts the same.
        switch (v.getId()) {
            case R.id.img_timesort://时间排序
            case R.id.li_timesort:
            case R.id.ship_timesort:
                //点击时间，清空价格按钮
                img_pricesort.setImageDrawable(getResources().getDrawable(R.drawable.shipprice_normal));
                ship_pricesort.setTextColor(Color.parseColor("#555555"));
                ship_pricesort.setText("价格");
                priceSortType = priceSort_defState;

                //改变时间排序按钮
                switch (timeSortType) {
                    // Example from the default state 1: the first tap loads time ascending and
                    // sets 2, the second loads time descending and sets 0, and the third restores
                    // the plain label, sets 1 and loads unsorted.
                    case 0://DESC
                        img_timesort.setImageDrawable(getResources().getDrawable(R.drawable.shiptime_normal));
                        ship_timesort.setTextColor(Color.parseColor("#555555"));
                        ship_timesort.setText("时间");
                        timeSortType = timeSort_defState;
                        loadShipList(lineid, departdate, "", "");
                        break;

                    case 1://normal
                        img_timesort.setImageDrawable(getResources().getDrawable(R.drawable.shiptime_checked));
                        ship_timesort.setTextColor(getResources().getColor(R.color.blue_text));
                        ship_timesort.setText("出发 早-晚");
                        timeSortType = 2;
                        loadShipList(lineid, departdate, TIME, ASC);
                        break;

                    case 2://ASC
                        img_timesort.setImageDrawable(getResources().getDrawable(R.drawable.shiptime_checked));
                        ship_timesort.setTextColor(getResources().getColor(R.color.blue_text));
                        ship_timesort.setText("出发 晚-早");
                        timeSortType = 0;
                        loadShipList(lineid, departdate, TIME, DESC);
                        break;
                }
                break;

            case R.id.img_pricesort://价格排序
            case R.id.li_pricesort:
            case R.id.ship_pricesort:
                //点击价格，清空时间按钮
                img_timesort.setImageDrawable(getResources().getDrawable(R.drawable.shiptime_normal));
                ship_timesort.setTextColor(Color.parseColor("#555555"));
                ship_timesort.setText("时间");
                timeSortType = timeSort_defState;

                //改变价格排序按钮
                switch (priceSortType) {
                    // Runs the same 1 to 2 to 0 cycle as time, using PRICE as the sort field.
                    case 0://DESC
                        img_pricesort.setImageDrawable(getResources().getDrawable(R.drawable.shipprice_normal));
                        ship_pricesort.setTextColor(Color.parseColor("#555555"));
                        ship_pricesort.setText("价格");
                        priceSortType = priceSort_defState;
                        loadShipList(lineid, departdate, "", "");
                        break;

                    case 1://normal
                        img_pricesort.setImageDrawable(getResources().getDrawable(R.drawable.shipprice_checked));
                        ship_pricesort.setTextColor(getResources().getColor(R.color.blue_text));
                        ship_pricesort.setText("价格 低-高");
                        priceSortType = 2;
                        loadShipList(lineid, departdate, PRICE, ASC);
                        break;

                    case 2://ASC
                        img_pricesort.setImageDrawable(getResources().getDrawable(R.drawable.shipprice_checked));
                        ship_pricesort.setTextColor(getResources().getColor(R.color.blue_text));
                        ship_pricesort.setText("价格 高-低");
                        priceSortType = 0;
                        loadShipList(lineid, departdate, PRICE, DESC);
                        break;
                }
                break;

            case R.id.li_calendar://日历
                // Opens the picker with the current departdate passed in as selecttime.
                Intent intent = new Intent(ShipListActivity.this, ShipDateChoiceActivity.class);
                intent.putExtra("selecttime", departdate);
                startActivityForResult(intent, CALENDAR_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results, other request codes and a null intent.
        if (resultCode == Activity.RESULT_OK && requestCode == CALENDAR_CODE && data != null) {
            String date = data.getStringExtra("date");
            if (StringUtils.isNotEmpty(date)) {
                // A new date resets both sort buttons, so the request below goes out unsorted.
                departdate = date;
                //切换时间，清空排序按钮
                img_pricesort.setImageDrawable(getResources().getDrawable(R.drawable.shipprice_normal));
                ship_pricesort.setTextColor(Color.parseColor("#555555"));
                ship_pricesort.setText("价格");
                priceSortType = priceSort_defState;
                img_timesort.setImageDrawable(getResources().getDrawable(R.drawable.shiptime_normal));
                ship_timesort.setTextColor(Color.parseColor("#555555"));
                ship_timesort.setText("时间");
                timeSortType = timeSort_defState;

                // The return value of setInitialData is used as the scroll target; a negative
                // value is clamped to 0.
                int initialData = dateListAdapter.setInitialData(departdate);
                dateListAdapter.notifyDataSetChanged();
                if (initialData < 0) {
                    initialData = 0;
                }
                rv_datelist.smoothScrollToPosition(initialData);
                loadShipList(lineid, departdate, "", "");
            }
        }
    }
}
