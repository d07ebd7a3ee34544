/*
 * Lets the user pick a drop-off station for a special-line ticket. initData2 reads the route and
 * schedule parameters from the launching Intent, builds the layout, loads cached history and
 * fetches the recommended stations with an empty keyword. Typing in the search box queries again
 * with that keyword, and clearing it brings back the recommend panel. Tapping an in-scope station
 * in the recommend, search or history list saves it to the history cache, returns it as the
 * "station" extra with RESULT_OK and finishes. mPickupPoint holds the latest recommend response,
 * while searchList and historyList back the search and history lists.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.line.history.PickupPointCache;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.LazySearchEditText;
import cn.ralledor.phone.specialline.ticket.adapter.SpecialSelectSiteAdapter;
import cn.ralledor.phone.specialline.ticket.bean.PickupPoint;
import app.db.SpeciallineRequest;

import java.util.ArrayList;
import java.util.List;

public class SpecialSelectDownSiteActivity extends BaseTranslucentActivity {
    private LazySearchEditText et_search;
    private TextView tv_empty;
    private RecyclerView rv_search;
    private LinearLayout ll_recommend;
    private RecyclerView rv_recommend;
    private LinearLayout ll_history;
    private RecyclerView rv_history;
    private SpecialSelectSiteAdapter searchListAdapter;
    private SpecialSelectSiteAdapter mRecommendAdapter;
    private SpecialSelectSiteAdapter mHistoryAdapter;
    private List<PickupPoint.StationlistBean> searchList;
    private List<PickupPoint.StationlistBean> historyList;
    /**
     * Set only from empty-keyword responses. Recommend clicks index into its stationlist, and
     * search clicks are ignored while it is still null.
     */
    private PickupPoint mPickupPoint;

    //接送站参数
    private String mOrgcode, mRoutecode, mSchedulecode, mStationcode, mStationflag, mDepartdate, mBusinesscode;
    /**
     * Created in initViews25. Any fetchStations call before that would have no request object to
     * use.
     */
    private SpeciallineRequest mLineInfoServer;


    @Override
    public void setListenerAction(View view) {

    }

    /**
     * 根据关键字获得站点数据
     */
    private void fetchStations(final String keyword) {
        // Every query sends the same seven Intent parameters plus the keyword. The keyword alone
        // decides which view the response fills: empty goes to the recommend panel, anything else
        // to the search list.
        mLineInfoServer.queryPickupPoints(mOrgcode, mRoutecode, mSchedulecode, mDepartdate, mBusinesscode, mStationcode, mStationflag, keyword, new ResultHandler<PickupPoint>() {
            @Override
            protected void handleSuccessMessage(PickupPoint o) {
                // A null response leaves every view as it was.
                if (o != null) {
                    //关键字为空是推荐页面，不为空是搜索页面
                    if (StringUtils.isEmpty(keyword)) {
                        // Only recommend responses replace mPickupPoint, so a search never changes
                        // which station a recommend click resolves to.
                        mPickupPoint = o;
                        //隐藏空页面
                        tv_empty.setVisibility(View.GONE);
                        //设置推荐
                        if (o.stationlist != null && o.stationlist.size() > 0) {
                            ll_recommend.setVisibility(View.VISIBLE);
                            mRecommendAdapter.setList(o.stationlist);
                        } else {
                            ll_recommend.setVisibility(View.GONE);
                        }
                        mRecommendAdapter.setList(o.stationlist);
                    } else {
                        // The list is emptied before refilling, so searching "A" and then "AB"
                        // shows only the "AB" results rather than both sets.
                        if (searchList == null) {
                            searchList = new ArrayList<>();
                        } else {
                            searchList.clear();
                        }
                        if (o.stationlist != null && o.stationlist.size() > 0) {
                            searchList.addAll(o.stationlist);
                            showSearchResult();
                            //隐藏空页面
                            tv_empty.setVisibility(View.GONE);
                        } else {
                            // With no hits, an existing search adapter gets the emptied list and
                            // the empty text is shown. rv_search keeps whatever visibility it
                            // already had.
                            if (searchListAdapter != null) {
                                searchListAdapter.setList(searchList);
                            }
                            tv_empty.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }

            // These overrides only pass through to the base ResultHandler behaviour for the
            // loading dialog and failures.
            @Override
            protected void dialogDissmiss(String msg) {
                super.dialogDissmiss(msg);
            }

            @Override
            protected void dialogShow(String msg) {
                super.dialogShow(msg);
            }

            @Override
            protected void handleFailMessage(String msg) {
                super.handleFailMessage(msg);
            }
        });
    }


    /**
     * 加载历史纪录
     */
    private void loadHistory() {
        // Any exception while reading the cache is printed and swallowed. historyList was cleared
        // first, so it keeps only the entries added before the failure.
        try {
            if (historyList == null)
                historyList = new ArrayList<>();
            historyList.clear();
            List<PickupPoint.StationlistBean> lastHistoryList = PickupPointCache.getAll();
            if (lastHistoryList != null && lastHistoryList.size() > 0) {
                for (int i = 0; i < lastHistoryList.size(); i++) {
                    // Entries are copied only when the cache holds three or fewer items. With four
                    // or more cached stations, historyList stays empty.
                    if (lastHistoryList.size() <= 3) {
                        PickupPoint.StationlistBean stationlistBean = lastHistoryList.get(i);

                        // Duplicates are matched by stationname and the first occurrence is kept,
                        // so a cache of [X, Y, X] gives [X, Y].
                        boolean isadd = true;
                        for (PickupPoint.StationlistBean bean : historyList) {
                            if (bean.stationname.equals(stationlistBean.stationname)) {
                                isadd = false;
                            }
                        }

                        if (isadd) {
                            historyList.add(stationlistBean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The history panel is set to GONE in both branches. A non-empty list is still bound to
        // its adapter through showHistory.
        if (historyList.size() == 0) {
            ll_history.setVisibility(View.GONE);
        } else {
            ll_history.setVisibility(View.GONE);
            //根据查询到的列表设置适配器
            showHistory();
        }
    }

    /**
     * 展示历史纪录
     */
    private void showHistory() {
        // The adapter and its layout manager are created once, and later calls only rebind
        // historyList. With vertical scrolling disabled, the list never scrolls on its own.
        if (mHistoryAdapter == null) {
            mHistoryAdapter = new SpecialSelectSiteAdapter(mContext);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rv_history.setLayoutManager(mLayoutManager);
            rv_history.setAdapter(mHistoryAdapter);
            mHistoryAdapter.setList(historyList);
        } else {
            mHistoryAdapter.setList(historyList);
        }
        // The listener is set again on every call. The position indexes historyList, so the
        // adapter must hold that same list.
        mHistoryAdapter.setItemClick(new SpecialSelectSiteAdapter.ItemClick() {
            @Override
            public void itemClickListener(int position) {
                PickupPoint.StationlistBean station = historyList.get(position);
                // Only a station whose inscope equals "1" is accepted. A null or out-of-range
                // station passes a not-in-range message to MyApplication.reportEvent, and the
                // screen stays open.
                if (station != null && StringUtils.isEqual(station.inscope, "1")) {
                    saveHistory(station);
                    Intent intent = new Intent();
                    intent.putExtra("station", station);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    MyApplication.reportEvent("不在接送范围内，请选择其它地址");
                }
            }
        });

    }

    /**
     * 读取传过来的参数
     */
    private void readIntentParams() {
        // Absent extras leave the fields null, and they are sent to the query unchanged.
        Intent intent = getIntent();
        mOrgcode = intent.getStringExtra("orgcode");
        mRoutecode = intent.getStringExtra("routecode");
        mSchedulecode = intent.getStringExtra("schedulecode");
        mStationcode = intent.getStringExtra("stationcode");
        mStationflag = intent.getStringExtra("stationflag");
        mDepartdate = intent.getStringExtra("departdate");
        mBusinesscode = intent.getStringExtra("businesscode");
    }


    /**
     * 初始化推荐视图
     */
    private void initRecommend() {
        // This must run before the first response arrives, because fetchStations calls
        // mRecommendAdapter.setList. initData2 starts the fetch only after initViews25 has called
        // this.
        mRecommendAdapter = new SpecialSelectSiteAdapter(mContext);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_recommend.setLayoutManager(mLayoutManager);
        rv_recommend.setAdapter(mRecommendAdapter);
        mRecommendAdapter.setItemClick(new SpecialSelectSiteAdapter.ItemClick() {
            @Override
            public void itemClickListener(int position) {
                // The position indexes mPickupPoint.stationlist, the list the recommend adapter
                // was given.
                PickupPoint.StationlistBean station = mPickupPoint.stationlist.get(position);
                if (station != null && StringUtils.isEqual(station.inscope, "1")) {
                    saveHistory(station);
                    Intent intent = new Intent();
                    intent.putExtra("station", station);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    MyApplication.reportEvent("不在接送范围内，请选择其它地址");
                }
            }
        });
    }

    /**
     * 保存历史记录
     */
    private void saveHistory(PickupPoint.StationlistBean station) {
        // A null station is ignored, so nothing is written to the cache.
        if (station == null) {
            return;
        }
        PickupPointCache.save(station);
    }


    /**
     * 根据查询结果显示视图
     */
    private void showSearchResult() {
        // Showing results hides the history and recommend panels, so only the search list is
        // visible.
        ll_history.setVisibility(View.GONE);
        ll_recommend.setVisibility(View.GONE);
        rv_search.setVisibility(View.VISIBLE);
        if (searchListAdapter == null) {
            searchListAdapter = new SpecialSelectSiteAdapter(mContext);
            searchListAdapter.setList(searchList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rv_search.setLayoutManager(mLayoutManager);
            rv_search.setAdapter(searchListAdapter);
        } else {
            searchListAdapter.setList(searchList);
        }
        searchListAdapter.setItemClick(new SpecialSelectSiteAdapter.ItemClick() {
            @Override
            public void itemClickListener(int position) {
                // Taps are ignored until a recommend response has set mPickupPoint. The station
                // itself is still taken from searchList.
                if (mPickupPoint == null)
                    return;
                PickupPoint.StationlistBean station = searchList.get(position);
                if (station != null && StringUtils.isEqual(station.inscope, "1")) {
                    saveHistory(station);
                    Intent intent = new Intent();
                    intent.putExtra("station", station);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    MyApplication.reportEvent("不在接送范围内，请选择其它地址");
                }
            }
        });
    }

    @Override
    public void initData2(Bundle bundle) {
        // The order matters here. The parameters must be read before the query uses them, and the
        // views and request object must exist before the fetch result is handled.
        readIntentParams();
        initViews25();
        fetchStations("");
    }

    /**
     * 初始化视图
     */
    private void initViews25() {
        setTitleBarDrawables("选择下车点", R.drawable.back_img, 0);
        setContentView(R.layout.activity_special_select_down_site);
        mLineInfoServer = new SpeciallineRequest();
        // Loading history here also binds the history adapter when the cache yields entries.
        loadHistory();
        initRecommend();
        // Clearing the box restores the recommend panel and refetches its data. Any other text
        // runs a keyword search.
        et_search.setTextChangeCallBack(new LazySearchEditText.TextChangeCallBack() {
            @Override
            public void changeEmpty() {
                // The history panel is hidden in either case. Only the recommend panel is made
                // visible.
                if (historyList.size() == 0) {
                    ll_history.setVisibility(View.GONE);
                } else {
                    ll_history.setVisibility(View.GONE);
                }
                ll_recommend.setVisibility(View.VISIBLE);
                rv_search.setVisibility(View.GONE);
                tv_empty.setVisibility(View.GONE);
                fetchStations("");
            }

            @Override
            public void changeTo(String searchKey) {
                fetchStations(searchKey);
            }
        });
    }

}
