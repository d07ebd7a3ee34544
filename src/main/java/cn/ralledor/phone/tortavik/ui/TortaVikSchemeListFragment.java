/*
 * Lists the recommended route between two cities on one schedule page and opens the start-point
 * screen for it. newInstance stores the cities and date as arguments, and setUpData reads them
 * back and calls refreshData, which requests the route from TortaVikServer. The result is kept in
 * routeLineBean and given to the adapter. A tap copies that route's cities into TortaVikSession
 * before starting TortaVikStartPointActivity.
 */
package cn.ralledor.phone.tortavik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.tortavik.adapter.TortaVikEndCityAdapter;
import cn.ralledor.phone.tortavik.adapter.TortaVikSchemeListAdapter;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.data.TortaVikSession;
import cn.ralledor.phone.tortavik.bean.CityVO;
import cn.ralledor.phone.tortavik.bean.RecommendRouteResult;
import cn.ralledor.phone.common.ui.BaseScheduleFragment;

/**
 * 方案 列表
 */
public class TortaVikSchemeListFragment extends BaseScheduleFragment {
    RecyclerView rv_stationlist;
    TortaVikSchemeListAdapter tortaVikSchemeListAdapter;
    private TortaVikServer server;
    String departcity;
    String reachcity;
    String departdate;
    /**
     * Last route result; it is set only while the adapter exists, and the item click reads it.
     */
    RecommendRouteResult routeLineBean;

    /**
     * Arguments survive fragment re-creation; setUpData reads them back under the same three keys.
     */
    public static TortaVikSchemeListFragment newInstance(String departcity, String reachcity, String departdate) {
        TortaVikSchemeListFragment fragment = new TortaVikSchemeListFragment();
        Bundle args = new Bundle();
        args.putString("departcity", departcity);
        args.putString("reachcity", reachcity);
        args.putString("departdate", departdate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rv_stationlist.setLayoutManager(layoutManager);
        tortaVikSchemeListAdapter = new TortaVikSchemeListAdapter(getMyContext());
        // The adapter takes the listener type declared in TortaVikEndCityAdapter.
        tortaVikSchemeListAdapter.setOnItemClickListener(new TortaVikEndCityAdapter.OnItemClickListener() {
                @Override
                public void setOnItemClickListener(int position) {
                    // The click ignores position: any row opens the single recommendRoute of the
                    // stored result, and nothing happens before a result arrives.
                    if (routeLineBean == null) return;
                    if (routeLineBean.recommendRoute == null) return;
                    // Session values are written before the next screen starts; the start city is
                    // built from its name with an empty second value.
                    TortaVikSession.startCity = new CityVO(routeLineBean.recommendRoute.startname, "");
                    TortaVikSession.reachCityName = routeLineBean.recommendRoute.reachname;
                    startActivity(new Intent(mActivity, TortaVikStartPointActivity.class)
                            .putExtra("startCity", routeLineBean.recommendRoute.startname)
                            .putExtra("endCity", routeLineBean.recommendRoute.reachname)
                            .putExtra("isRecommend", routeLineBean.recommendRoute.isRecommend)
                            .putExtra("intent_key_nest_step", "endPoint"));
                }
            }
        );
        rv_stationlist.setAdapter(tortaVikSchemeListAdapter);
    }

    @Override
    protected void setUpData() {
        super.setUpData();
        Bundle arguments = getArguments();
        // Relies on the arguments that newInstance set.
        departcity = arguments.getString("departcity");
        reachcity = arguments.getString("reachcity");
        departdate = arguments.getString("departdate");
        refreshData();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // searchDate comes from the base class and, when not empty, replaces the argument date, so
        // a later date refresh wins over the creation date.
        if (StringUtils.isNotEmpty(searchDate)) {
            departdate = searchDate;
        }
        // The route request is keyed by the two city names only.
        loadRouteData();
    }

    private void loadRouteData() {
        // One server is created lazily and reused across refreshes.
        if (null == server) server = new TortaVikServer();
        server.getRecommendRoute(departcity, reachcity, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object result) {
                RecommendRouteResult data = (RecommendRouteResult) result;
                showRoute(data);
            }

            protected void showRoute(RecommendRouteResult data) {
                // A result that arrives before setUpView has built the adapter is dropped, and
                // routeLineBean stays unchanged.
                if (tortaVikSchemeListAdapter != null) {
                    routeLineBean = data;
                    tortaVikSchemeListAdapter.setData(routeLineBean);
                }
            }

            @Override
            protected void handleFailMessage(String s) {

            }

            @Override
            protected void dialogDissmiss(String message) {
                // The callback's dialog hooks drive the page's own loading state rather than a
                // dialog.
                pageLoadingEnd();
            }

            @Override
            protected void dialogShow(String message) {
                pageLoading();
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.citycarschemelistfragment;
    }


}
