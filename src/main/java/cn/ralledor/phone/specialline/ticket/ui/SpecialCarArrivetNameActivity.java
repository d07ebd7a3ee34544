/*
 * Lets the user pick an arrival station or city for a given departure and returns the choice to
 * the caller. On start, loadAllSites fetches every site for the departure name. On success,
 * buildIndex flattens the server's letter groups into one list, with a letter-to-position index.
 * refreshCityList then binds that list to the pinned-header list and sizes the letter bar on the
 * right. Typing a keyword with non-space characters hides the letter bar and runs searchStations,
 * which fills querySiteList for the RecyclerView. Every choice, from the full list or from search,
 * ends the screen with RESULT_OK and a DeparturesListBean under "selectarrive".
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.util.DisplayUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.LazySearchEditText;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.specialline.ticket.adapter.SpecialCarArriveNameAdapter;
import cn.ralledor.phone.specialline.ticket.adapter.SpecialQuerySiteAdapter;
import cn.ralledor.phone.specialline.ticket.bean.LocationSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.QuerySiteBean;
import cn.ralledor.phone.specialline.ticket.view.BladeView;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.db.SpeciallineRequest;

public class SpecialCarArrivetNameActivity extends BaseLocationActivity {
    @TaInject
    private LazySearchEditText et_station;//搜索框
    @TaInject
    private ImageView btn_cancle_edt;//清空搜索文字按钮
    private LinearLayout search_cityinfo_bg;//搜索城市提示框

    private PinnedHeaderListView all_city_listview;//所有城市的列表
    private RecyclerView list_search_cityinfo;//搜索出的列表
    private BladeView citys_bladeview;//右边的可快速移动字母对应列表
    private RelativeLayout rl_quick;//右边的字母栏所在的RelativeLayout

    /**
     * Copy of the server's letter groups, refilled on each buildIndex.
     */
    private List<QueryAllSiteListBean.DataBean> queryArriveAll;
    /**
     * Flat list of all stations across every group, in server order; the positions in
     * initialPositionList and index point into this list.
     */
    private List<QueryAllSiteListBean.DataBean.StationlistBean> arriveUresBeans;
    private Map<String, List<QueryAllSiteListBean.DataBean.StationlistBean>> map;//首字母对应的站点列表
    private List<String> initialList;//所有城市的拼音首字母
    /**
     * Example: if group A has 2 stations and group C has 3, this holds [0, 2].
     */
    private List<Integer> initialPositionList;//所有城市的首字母在列表中的位置
    private QueryAllSiteListBean arriveBean;

    private List<QuerySiteBean.DataBean> querySiteList;
    /**
     * Holds the same positions as initialPositionList, keyed by letter so a tap on the letter bar
     * can find its row directly.
     */
    private Map<String, Integer> index;// Map的Key是字母 值是字母在列表中的位置
    private SpecialQuerySiteAdapter specialQuerySiteAdapter;
    private SpecialCarArriveNameAdapter specialCarArriveNameAdapter;

    private SpeciallineRequest lineInfoServer;
    private ProgressDialog progressDialog;
    private String departname;//出发站点
    private String cityLoaction;//当前所在城市；
    /**
     * Array copy of initialList, handed to the letter bar so it only shows letters that have
     * stations.
     */
    private String[] initialArray;//有值得拼音首字母,对应字母点击列表滚动
    private List<LocationSiteListBean.DataBean> locationSiteList;

    @Override
    public void initData2(Bundle savedInstanceState) {
        // Pan mode keeps the search box in view when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.phone_activity_sepcialline_searchcityname);
        setTitleBarDrawables("选择到达地", R.drawable.back, 0);
        // initData starts the network load, and setupSearch only adds the text listener, so search
        // can begin before the full list arrives.
        initData();
        setupSearch();
    }


    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    private void initData() {
        // May be null if the caller omits it; SpecialScheduleSwitchActivity passes an empty string
        // when it has no departure.
        departname = getIntent().getStringExtra("departName");
        if (lineInfoServer == null)
            lineInfoServer = new SpeciallineRequest();
        if (querySiteList == null) {
            querySiteList = new ArrayList<>();
        }
        // Created once and tied to the request object; loadAllSites shows and dismisses it around
        // the query.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this, lineInfoServer);


        //右边快速移动字母监听
        citys_bladeview.setOnItemClickListener(onItemClickListener);
        // Letter taps go to onItemClickListener, which scrolls the full list through index.
        citys_bladeview.setCantouch(true);//允许触摸
        //调用查询全部站点接口
        loadAllSites();
    }


    /**
     * 搜索框的相关监听
     */
    private void setupSearch() {
        et_station.setTextChangeCallBack(new LazySearchEditText.TextChangeCallBack() {
            @Override
            public void changeEmpty() {
                // An empty box brings back the letter bar and hides both the search list and the
                // no-result hint.
                search_cityinfo_bg.setVisibility(View.GONE);
                list_search_cityinfo.setVisibility(View.GONE);
                rl_quick.setVisibility(View.VISIBLE);

            }

            @Override
            public void changeTo(String txt) {
                // Strips all whitespace, so "  A B " becomes "AB", and input of only spaces goes
                // to the else branch like an empty box.
                String keyword = txt.replaceAll("\\s*", "");
                //关键字不为空时搜索
                if (StringUtils.isNotEmpty(keyword)) {
                    // The letter bar is hidden while results may be shown; the search list is made
                    // visible before the query returns.
                    rl_quick.setVisibility(View.GONE);
                    list_search_cityinfo.setVisibility(View.VISIBLE);
                    //搜索匹配结果
                    searchStations(keyword);
                } else {
                    // 为空时隐藏提示框和搜索列表
                    search_cityinfo_bg.setVisibility(View.GONE);
                    list_search_cityinfo.setVisibility(View.GONE);
                    rl_quick.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //查询全部站点接口
    private void loadAllSites() {
        // Uses the same comma-separated type list as searchStations, so both lists cover the same
        // kinds of sites.
        lineInfoServer.queryAllSites(departname, "", "jcbs,xybs,gtbs,dzbs", new ResultHandler<QueryAllSiteListBean>() {
            @Override
            protected void handleSuccessMessage(QueryAllSiteListBean allSiteListBean) {
                // A null or empty response leaves arriveBean and the current index as they were,
                // so the list is not cleared.
                if(allSiteListBean==null||allSiteListBean.getData()==null||allSiteListBean.getData().size()<1)return;
                arriveBean = allSiteListBean;//保存数据
                buildIndex();
            }

            @Override
            protected void handleFailMessage(String errorMessage) {
            }

            @Override
            protected void dialogDissmiss(String noticeDesc) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String noticeDesc) {
                progressDialog.show();
            }

            @Override
            protected void mHandleMessage(Message mmsg) {
            }
        });
    }

    // 更新城市列表
    private void refreshCityList() {
        // Nothing is bound until a successful load has set arriveBean.
        if (arriveBean == null) return;
        if (specialCarArriveNameAdapter == null) {
            specialCarArriveNameAdapter = new SpecialCarArriveNameAdapter(this, clickListener);
        }
        // The first call attaches the adapter; later calls reuse it and only push the new data and
        // notify.
        if (all_city_listview.getAdapter() == null) {
            specialCarArriveNameAdapter.setDatas(arriveUresBeans, map, initialList, initialPositionList);
            specialCarArriveNameAdapter.setLocationSiteList(locationSiteList);
            all_city_listview.setAdapter(specialCarArriveNameAdapter);
        } else {
            specialCarArriveNameAdapter.setDatas(arriveUresBeans, map, initialList, initialPositionList);
            specialCarArriveNameAdapter.setLocationSiteList(locationSiteList);
            specialCarArriveNameAdapter.notifyDataSetChanged();
        }
        // initialArray is rebuilt on each refresh, so the letter bar always matches the latest
        // load.
        initialArray = new String[initialList.size()];
        for (int i = 0; i < initialList.size(); i++) {
            initialArray[i] = initialList.get(i);
        }

        citys_bladeview.setHaha(initialArray);

        ViewGroup.LayoutParams layoutParams = citys_bladeview.getLayoutParams();
        // The bar is 16dp tall per letter, so 5 letters give 80dp, converted to pixels.
        layoutParams.height = initialArray.length * DisplayUtils.dp2px(this, 16);
        citys_bladeview.setLayoutParams(layoutParams);
        citys_bladeview.postInvalidate();
        citys_bladeview.setVisibility(View.VISIBLE);
    }





    private void showSearchResults(String keyword) {
        //展示搜索列表
        if (specialQuerySiteAdapter == null) {
            // The adapter keeps querySiteList itself, so later clear and addAll calls on that list
            // change what it shows.
            specialQuerySiteAdapter = new SpecialQuerySiteAdapter(this, querySiteList);
        }
        // Passes the current keyword to the adapter on each search.
        specialQuerySiteAdapter.setColorFont(keyword);
        // A new LinearLayoutManager is set on every search.
        list_search_cityinfo.setLayoutManager(new LinearLayoutManager(this));
        if (list_search_cityinfo.getAdapter() == null) {
            list_search_cityinfo.setAdapter(specialQuerySiteAdapter);
        } else
            specialQuerySiteAdapter.notifyDataSetChanged();
        // The click handler is set again on each search; both paths return a QueryAllSiteListBean
        // DeparturesListBean, so the caller gets one type.
        specialQuerySiteAdapter.setItemClick(new SpecialQuerySiteAdapter.ItemClicks() {
            @Override
            public void itemClickListeners(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean dataBean) {
                //搜索到城市
                Intent intent = new Intent();
                intent.putExtra("selectarrive", dataBean);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void itemSiteClickListeners(QuerySiteBean.DataBean.DeparturesListBean dataBean) {
                //搜索到站点
                QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean selectStation = new QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean();
                // A search hit has only a show name, so it fills both showname and stationname;
                // cityname is copied across.
                selectStation.setShowname(dataBean.getShowname());
                selectStation.setStationname(dataBean.getShowname());
                selectStation.setCityname(dataBean.getCityname());
                Intent intent = new Intent();
                intent.putExtra("selectarrive", selectStation);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }



    /**
     * 右边索引滚动列表点击监听
     */
    BladeView.OnItemClickListener onItemClickListener = new BladeView.OnItemClickListener() {
        @Override
        public void onItemClick(String s) {
            new StringBuilder().append("字母点击:").append(s);
            // index maps a letter to the row of its first station in the flat list; setSelection
            // jumps the list to that row.
            all_city_listview.setSelection(index.get(s));
        }
    };


    // 按首字母构造索引列表
    private void buildIndex() {
        // Each collection is created on first use and cleared after that, so a reload replaces the
        // old index and adds nothing to it.
        if (queryArriveAll == null) {
            queryArriveAll = new ArrayList<>();
        } else {
            queryArriveAll.clear();
        }
        if (arriveUresBeans == null) {
            arriveUresBeans = new ArrayList<>();
        } else {
            arriveUresBeans.clear();
        }
        if (initialList == null) {
            initialList = new ArrayList<>();
        } else {
            initialList.clear();
        }
        if (initialPositionList == null) {
            initialPositionList = new ArrayList<>();
        } else {
            initialPositionList.clear();
        }
        if (map == null) {
            map = new HashMap<>();
        } else {
            map.clear();
        }
        if (index == null) {
            index = new HashMap<>();
        } else {
            index.clear();
        }

        queryArriveAll.addAll(arriveBean.getData());
        for (int i = 0; i < queryArriveAll.size(); i++) {
            QueryAllSiteListBean.DataBean departbean = queryArriveAll.get(i);
            // Groups with no stations get no position and no letter, so the letter bar skips them.
            if (departbean.getStationlist().size() > 0) {
                // Recorded before this group's stations are added, so the value points at the
                // group's first station. With A (2 stations), B (0) and C (3), A maps to 0, C maps
                // to 2, and B is left out.
                initialPositionList.add(arriveUresBeans.size());
                index.put(departbean.getInitial(), arriveUresBeans.size());//放入首字母，以及位置
            }

            List<QueryAllSiteListBean.DataBean.StationlistBean> initialstations = new ArrayList<>();
            for (int j = 0; j < departbean.getStationlist().size(); j++) {
                QueryAllSiteListBean.DataBean.StationlistBean d_Stationbean = departbean.getStationlist().get(j);
                arriveUresBeans.add(d_Stationbean);
                initialstations.add(d_Stationbean);
            }
            if (initialstations.size() > 0) {
                initialList.add(departbean.getInitial());
                map.put(departbean.getInitial(), initialstations);
            }
        }
        // Binds the rebuilt data and resizes the letter bar.
        refreshCityList();
    }

    /**
     * Rows from the full list and from the location list both return the chosen station in the
     * same way.
     */
    SpecialCarArriveNameAdapter.ClickListener clickListener = new SpecialCarArriveNameAdapter.ClickListener() {
        @Override
        public void select(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean station) {
            Intent intent = new Intent();
            intent.putExtra("selectarrive", station);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void selectSite(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean station) {
            Intent intent = new Intent();
            intent.putExtra("selectarrive", station);
            setResult(RESULT_OK, intent);
            finish();
        }

    };
    /**
     * Queries sites on the departure's routes that match the whitespace-stripped keyword.
     */
    private void searchStations(String keyword) {
        lineInfoServer.queryRouteSites(departname,keyword, "jcbs,xybs,gtbs,dzbs",  new ResultHandler<QuerySiteBean>() {
            @Override
            protected void handleFailMessage(String errorMessage) {
                // On failure the "no result" hint is shown.
                search_cityinfo_bg.setVisibility(View.VISIBLE);
            }

            @Override
            protected void dialogDissmiss(String noticeDesc) {

            }

            @Override
            protected void dialogShow(String noticeDesc) {
            }

            @Override
            protected void mHandleMessage(Message mmsg) {

            }

            @Override
            protected void handleSuccessMessage(QuerySiteBean querySiteBean) {
                // Cleared and notified before any checks, so results from an earlier keyword
                // vanish even when this response is empty.
                querySiteList.clear();
                if (specialQuerySiteAdapter != null)
                    specialQuerySiteAdapter.notifyDataSetChanged();
                if (querySiteBean == null) {
                    search_cityinfo_bg.setVisibility(View.VISIBLE);
                    return;
                }

                List<QuerySiteBean.DataBean> sites = querySiteBean.getData();
                if (sites == null || sites.size() < 1) {
                    search_cityinfo_bg.setVisibility(View.VISIBLE);
                    return;
                }
                // Hides the hint before the new rows are bound in showSearchResults.
                search_cityinfo_bg.setVisibility(View.GONE);
                list_search_cityinfo.setVisibility(View.VISIBLE);
                querySiteList.addAll(sites);
                showSearchResults(keyword);
            }
        });

    }
}
