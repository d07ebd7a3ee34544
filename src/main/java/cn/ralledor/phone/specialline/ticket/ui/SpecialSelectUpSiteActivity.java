/*
 * Lets the user pick a pickup point for a line trip and hands it back to the caller. Trip codes
 * come from the launching intent. The history list is filled from the local cache, and an
 * empty-keyword query fills the recommended list. Typing re-queries with the keyword and swaps in
 * a search results list. Tapping a point whose inscope is "1" in any list saves it to the cache
 * and finishes with RESULT_OK, carrying it under "station"; any other point only reports an
 * out-of-range message.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.LazySearchEditText;
import cn.ralledor.phone.specialline.ticket.adapter.SpecialSelectSiteAdapter;
import cn.ralledor.phone.specialline.ticket.bean.PickupPoint;
import cn.ralledor.phone.specialline.ticket.bean.ZxSavePickupPoint;

import java.util.ArrayList;
import java.util.List;

import app.db.SpeciallineRequest;

import app.line.history.ZxPickupPointCache;

/**
 * 选择上车点页面
 */

public class SpecialSelectUpSiteActivity extends BaseTranslucentActivity {


    private LazySearchEditText et_search;
    private RecyclerView rv_search;
    private RecyclerView rv_history;
    private RecyclerView rv_recommend;
    private LinearLayout ll_history;
    private LinearLayout ll_recommend;
    private TextView tv_empty;


    /**
     * Trip codes read from the intent and passed unchanged to every queryPickupPoints call; a
     * missing extra stays null.
     */
    private String mOrgcode;
    private String mRoutecode;
    private String mSchedulecode;
    private String mStationcode;
    private String mStationflag;
    private String mDepartdate;
    private String mBusinesscode;


    private SpeciallineRequest mLineInfoServer;

    /**
     * Result of the latest empty-keyword query. Recommended-list taps index into its stationlist,
     * and search-list taps do nothing until it is set.
     */
    private PickupPoint mPickupPoint; // 推荐上车点

    /**
     * Each list has its own adapter, so clicks on each list resolve positions against that list's
     * own data.
     */
    private SpecialSelectSiteAdapter mHistoryAdapter;   // 历史记录
    private SpecialSelectSiteAdapter mRecommendAdapter; // 推荐上车点

    private SpecialSelectSiteAdapter searchListAdapter; // 搜索接车点


    @Override
    public void setListenerAction(View v) {

    }


    @Override
    public void initData2( Bundle datas) {
        // Order matters: the intent extras must be read before any query, and initViews creates
        // mLineInfoServer and the adapters that loadStations and its callback use.
        readIntentExtras();
        initViews();

        // An empty keyword selects recommendation mode, not search mode.
        loadStations("");
    }

    //加载接车点
    private void loadStations(final String keyword) {
        // The callback chooses its branch from the keyword it was called with, not from the
        // result, so search and recommendation results never land in each other's list.
        mLineInfoServer.queryPickupPoints(mOrgcode, mRoutecode, mSchedulecode, mDepartdate, mBusinesscode, mStationcode, mStationflag, keyword, new ResultHandler<PickupPoint>() {
            @Override
            protected void handleSuccessMessage(PickupPoint result) {

                if (result != null) {
                    if (!StringUtils.isEmpty(keyword)) {
                        // searchList is reused across searches and cleared first, so results from
                        // an earlier keyword do not linger.
                        if (null == searchList) {
                            searchList = new ArrayList<>();
                        } else {
                            searchList.clear();
                        }

                        if (null != result.stationlist && result.stationlist.size() > 0) {
                            searchList.addAll(result.stationlist);
                            showSearchResults();
                            tv_empty.setVisibility(View.GONE);
                        } else {
                            // A search with no matches hides the results list and shows the empty
                            // hint instead.
                            rv_search.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                        }

                    } else {
                        tv_empty.setVisibility(View.GONE);
                        // Only keyword-less results replace mPickupPoint, so later searches keep
                        // the recommendation data that recommended-list clicks depend on.
                        mPickupPoint = result;
                        if (null != mPickupPoint.stationlist && mPickupPoint.stationlist.size() > 0) {
                            ll_recommend.setVisibility(View.VISIBLE);
                            mRecommendAdapter.setList(result.stationlist);
                        } else {
                            ll_recommend.setVisibility(View.GONE);
                        }
                    }

                }

            }

            // On failure only the base handling runs, and all lists keep their previous contents.
            @Override
            protected void handleFailMessage(String msg) {
                super.handleFailMessage(msg);
            }
        });
    }


        private void initViews() {
            setTitleBarDrawables("选择上车点", R.drawable.back_title, 0);
            // The layout is set here, before loadHistory and setupRecommendList touch the list
            // views.
            setContentView(R.layout.act_special_select_upsite);

            mLineInfoServer = new SpeciallineRequest();

            loadHistory();
            setupRecommendList();

            // changeEmpty runs when the search text is cleared; changeTo runs with the new text.
            et_search.setTextChangeCallBack(new LazySearchEditText.TextChangeCallBack() {
                @Override
                public void changeEmpty() {
                    if (historyList.size() == 0) {
                        ll_history.setVisibility(View.GONE);
                    } else {
                        ll_history.setVisibility(View.GONE);
                    }

                    // Clearing the search restores the recommended section and reloads it with an
                    // empty keyword.
                    ll_recommend.setVisibility(View.VISIBLE);
                    rv_search.setVisibility(View.GONE);

                    tv_empty.setVisibility(View.GONE);

                    //加载接车点
                    loadStations("");
                }

                @Override
                public void changeTo(String mLookFor) {
                    loadStations(mLookFor);
                }
            });
        }

    /**
     * Pickup points rebuilt from the local cache; history clicks index into this same list.
     */
    private List<PickupPoint.StationlistBean> historyList;

    // 加载上车点的历史记录
    private void loadHistory(){


        //取本地数据
        try {

            if (null == historyList) {
                historyList = new ArrayList<>();
            }
            historyList.clear();

            // Only cache positions 0 to 2 are considered, and names already added are skipped. For
            // a cache of A, A, B, C this gives A, B: the second A is a duplicate, and C at
            // position 3 is never read.
            List<ZxSavePickupPoint> temp = ZxPickupPointCache.getAll();
            if (null != temp && temp.size() > 0) {
                for (int i = 0; i < temp.size(); i++) {
                    // Only the first three cached records are copied.
                    if (i < 3) {
                        ZxSavePickupPoint s = temp.get(i);
                        boolean canadd = true;
                        for (PickupPoint.StationlistBean ss : historyList) {
                            if (ss.stationname.equals(s.stationname)) {
                                canadd = false;
                            }
                        }
                        if (canadd) {
                            PickupPoint.StationlistBean data = new PickupPoint.StationlistBean();
                            data.address = s.address;
                            data.city = s.city;
                            data.inscope = s.inscope;
                            data.origin = s.origin;
                            data.pickupprice = s.pickupprice;
                            data.stationname = s.stationname;
                            historyList.add(data);
                        }
                    }
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if(historyList.size()==0){
            ll_history.setVisibility(View.GONE);
        }else{
            ll_history.setVisibility(View.GONE);
            setupHistoryList();
        }

    }

    /**
     * The adapter and layout manager are created only once, and later calls just reset the data.
     * The click listener is set again on every call.
     */
    private void setupHistoryList(){
        if(null==mHistoryAdapter){
            mHistoryAdapter= new SpecialSelectSiteAdapter(mContext);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext){
                @Override
                public boolean canScrollVertically() {
                    //重写canScrollVertically方法-->禁止列表的垂直方向滑动
                    return false;
                }
            };
            rv_history.setLayoutManager(linearLayoutManager);
            rv_history.setAdapter(mHistoryAdapter);
            mHistoryAdapter.setList(historyList);
        }else{
            mHistoryAdapter.setList(historyList);
        }

        mHistoryAdapter.setItemClick(new SpecialSelectSiteAdapter.ItemClick() {
            @Override
            public void itemClickListener(int mPosition) {
                PickupPoint.StationlistBean data = historyList.get(mPosition);
                // Only points whose inscope equals "1" are returned to the caller.
                if(null!=data && StringUtils.isEqual(data.inscope,"1")){
                    saveHistory(data);

                    Intent intent = new Intent();
                    intent.putExtra("station", data);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else{
                    MyApplication.reportEvent("不在接送范围内，请选择其它地址");
                }
            }
        });
    }

    private void readIntentExtras() {
        Intent mIntent = getIntent();
        mOrgcode = mIntent.getStringExtra("orgcode");
        mRoutecode = mIntent.getStringExtra("routecode");
        mSchedulecode = mIntent.getStringExtra("schedulecode");
        mStationcode = mIntent.getStringExtra("stationcode");
        mStationflag = mIntent.getStringExtra("stationflag");
        mDepartdate = mIntent.getStringExtra("departdate");
        mBusinesscode = mIntent.getStringExtra("businesscode");
    }

    /**
     * Called once from initViews, before the first query. The adapter starts empty until the
     * empty-keyword result arrives.
     */
    private void setupRecommendList(){
        mRecommendAdapter = new SpecialSelectSiteAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                //重写canScrollVertically方法-->禁止列表的垂直方向滑动
                return false;
            }
        };
        rv_recommend.setLayoutManager(linearLayoutManager);
        rv_recommend.setAdapter(mRecommendAdapter);
        mRecommendAdapter.setItemClick(new SpecialSelectSiteAdapter.ItemClick() {
            @Override
            public void itemClickListener(int mPosition) {

                if(null!=mPickupPoint){
                    // Position indexes mPickupPoint.stationlist, the same list handed to this
                    // adapter in the recommendation branch.
                    PickupPoint.StationlistBean data = mPickupPoint.stationlist.get(mPosition);
                    if(null!=data && StringUtils.isEqual(data.inscope,"1")){
                        saveHistory(data);

                        Intent intent = new Intent();
                        intent.putExtra("station", data);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }else{
                        MyApplication.reportEvent("不在接送范围内，请选择其它地址");
                    }

                }
            }
        });
    }

    //保存新的上车点
    private void saveHistory(PickupPoint.StationlistBean data){
        // The six fields copied here are the same ones loadHistory copies back, so a saved point
        // shows up in history with identical data.
        if(null==data)return;

        ZxSavePickupPoint savedata = new ZxSavePickupPoint();

        savedata.address = data.address;
        savedata.city = data.city;
        savedata.inscope = data.inscope;
        savedata.origin = data.origin;
        savedata.pickupprice = data.pickupprice;
        savedata.stationname = data.stationname;
        // Saving happens before finish, so the point is in the cache the next time this screen
        // loads its history.
        ZxPickupPointCache.save(savedata);
    }


    /**
     * Holds the latest keyword search results; it is created lazily on the first search.
     */
    private List<PickupPoint.StationlistBean> searchList;

    // 显示模糊搜索结果
    private void showSearchResults(){
        // Search results replace both the history and the recommended sections while shown.
        ll_history.setVisibility(View.GONE);
        ll_recommend.setVisibility(View.GONE);
        rv_search.setVisibility(View.VISIBLE);

        if(null==searchListAdapter){
            searchListAdapter= new SpecialSelectSiteAdapter(mContext);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext){
                @Override
                public boolean canScrollVertically() {
                    //重写canScrollVertically方法-->禁止列表的垂直方向滑动
                    return false;
                }
            };
            rv_search.setLayoutManager(linearLayoutManager);
            // On first creation the data is set before the adapter is attached; afterwards only
            // setList is called.
            searchListAdapter.setList(searchList);
            rv_search.setAdapter(searchListAdapter);
        }else{
            searchListAdapter.setList(searchList);
        }

        searchListAdapter.setItemClick(new SpecialSelectSiteAdapter.ItemClick() {
            @Override
            public void itemClickListener(int pos) {

                // A tapped search result is taken from searchList, but only after an empty-keyword
                // query has set mPickupPoint.
                if(null!=mPickupPoint){
                    PickupPoint.StationlistBean data = searchList.get(pos);
                    if(null!=data && StringUtils.isEqual(data.inscope,"1")){
                        saveHistory(data);

                        Intent intent = new Intent();
                        intent.putExtra("station", data);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }else{
                        MyApplication.reportEvent("不在接送范围内，请选择其它地址");
                    }

                }
            }
        });

    }
}
