/*
 * Shows the charter-car route plans for one depart city, reach city and date as one tab page. The
 * arguments set in newInstance are read in setUpData, which triggers the first load. Later
 * refreshes prefer searchDate when it is set. The loaded RouteLineBean is kept both for the
 * adapter and for the row click, which opens the charter booking page with the bean's cities and
 * the current date.
 */
package cn.ralledor.phone.chartercar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.chartercar.adapter.CharterCarSchemeListAdapter;
import cn.ralledor.phone.chartercar.bean.RouteLineBean;
import cn.ralledor.phone.chartercar.server.CharterCarRouteServer;
import cn.ralledor.phone.common.ui.BaseScheduleFragment;

/**
 * 包车的方案列表Fragment(tab)
 */
public class CharterCarSchemeListFragment extends BaseScheduleFragment {

    RecyclerView rv_stationlist;
    private CharterCarRouteServer server;
    private RouteLineBean routeLineBean;
    CharterCarSchemeListAdapter schemeListAdapter;
    String departcity;
    String reachcity;
    String departdate;

    /**
     * Packs the three values into arguments, which setUpData reads back under the same keys.
     */
    public static CharterCarSchemeListFragment newInstance(String departcity, String reachcity, String departdate) {
        CharterCarSchemeListFragment fragment = new CharterCarSchemeListFragment();
        Bundle args = new Bundle();
        args.putString("departcity", departcity);
        args.putString("reachcity", reachcity);
        args.putString("departdate", departdate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.chartercarschemelistfragment;
    }
    @Override
    protected void setUpView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rv_stationlist.setLayoutManager(layoutManager);
        schemeListAdapter = new CharterCarSchemeListAdapter(getMyContext());
        schemeListAdapter.setOnItemClickListener(new CharterCarSchemeListAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int position) {
                // Clicks before any route data has arrived do nothing. The extras come from the
                // whole routeLineBean, not from the clicked row.
                if (routeLineBean == null) {
                    return;
                }
                Intent intent = new Intent(mActivity, ChartercarIndexActivity.class);

                // A city is passed only when both its code and name are non-empty, so the next
                // page never gets half a city.
                if (StringUtils.isNotEmpty(routeLineBean.departcitycode) && StringUtils.isNotEmpty(routeLineBean.departcityname)) {
                    intent.putExtra("departcityname", routeLineBean.departcityname).putExtra("departcitycode", routeLineBean.departcitycode);
                }
                if (StringUtils.isNotEmpty(routeLineBean.reachcitycode) && StringUtils.isNotEmpty(routeLineBean.reachcityname)) {
                    intent.putExtra("reachcityname", routeLineBean.reachcityname).putExtra("reachcitycode", routeLineBean.reachcitycode);
                }
                intent.putExtra("departdate", departdate);
                startActivity(intent);
            }
        });
        rv_stationlist.setAdapter(schemeListAdapter);
    }

    @Override
    protected void setUpData() {
        super.setUpData();

        // The route query uses these values, so they must be set before refreshData runs.
        Bundle mArgument = getArguments();
        departcity = mArgument.getString("departcity");
        reachcity = mArgument.getString("reachcity");
        departdate = mArgument.getString("departdate");

        refreshData();
    }


    @Override
    public void refreshData() {
        super.refreshData();
        // A non-empty searchDate replaces departdate, so date changes pushed to the page take
        // effect on the next load.
        if (StringUtils.isNotEmpty(searchDate))
            departdate = searchDate;
        loadRouteLines();
    }

    private void loadRouteLines() {
        //初始化
        if (server == null){
            server = new CharterCarRouteServer();
        }
        server.getRouteLines(departcity, reachcity, departdate,new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {
            }

            @Override
            protected void handleSuccessMessage(Object info) {
                // The success payload is cast to RouteLineBean, so the server must deliver that
                // type. A failure leaves the previous data in place.
                showRouteLines((RouteLineBean) info);
            }

            @Override
            protected void handleFailMessage(String msg) {
                
            }

            @Override
            protected void dialogDissmiss(String message) {
                // The request's loading dialog is mapped onto the page's own loading state.
                pageLoadingEnd();
            }

            @Override
            protected void dialogShow(String message) {
                pageLoading();
            }

            protected void showRouteLines(RouteLineBean routeLineBean) {
                CharterCarSchemeListFragment.this.routeLineBean = routeLineBean;
                // If the adapter does not exist yet, the bean is still stored so that row clicks
                // can use it later.
                if (schemeListAdapter != null)
                    schemeListAdapter.setData(CharterCarSchemeListFragment.this.routeLineBean);

            }

        });

    }
}
