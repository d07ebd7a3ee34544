/*
 * Home section that fetches popular routes for a city and shows them in a two-column grid, staying
 * hidden unless a fetch returns at least one route. setCityCode and setParam store the query and
 * call refreshData, which asks BusApiClient for routes. The callback refills the shared mList that
 * backs the adapter and then notifies it. A route click listener is kept and passed to the
 * adapter.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.ui.adapter.HomeHotRouteAdapter;
import cn.ralledor.phone.ui.bean.HomeHotRouteBean;

import java.util.ArrayList;
import java.util.List;

import app.bus.net.BusApiClient;

public class HomeHotRoutesView extends LinearLayout{

    /**
     * Null until setCityCode or setParam runs; refreshData sends whatever is stored.
     */
    private String mCityCode;
    /**
     * Page tag sent with every fetch; only setParam changes it.
     */
    private String mTargetPage = "index";

    private Context mContext;
    private RecyclerView recyclerView;
    private HomeHotRouteAdapter mAdapter;
    /**
     * Same list instance the adapter holds, so it is changed in place, never replaced.
     */
    private List<HomeHotRouteBean> mList;
    private HomeHotRouteAdapter.OnRouteClickListener onRouteClickListener;

    private BusApiClient mTripsServer;

    public HomeHotRoutesView(Context context) {
        this(context, null);
    }

    public HomeHotRoutesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHotRoutesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.view_home_hot_routes, this);
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.rv_hot_routes);
        // Starts hidden so an empty section does not show before data arrives.
        setVisibility(GONE);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Two spans and 20 px spacing, matching the two-column layout manager.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2, 20, true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        if(mList == null) {
            mList = new ArrayList<>();
        }
        if(mAdapter == null) {
            mAdapter = new HomeHotRouteAdapter(mContext, mList);
        }
        recyclerView.setAdapter(mAdapter);
        if(onRouteClickListener != null) {
            mAdapter.setOnRouteClickListener(onRouteClickListener);
        }
    }

    public void refreshData() {
        getCityTopRoute();
    }

    public void setCityCode(String code) {
        mCityCode = code;
        refreshData();
    }

    public void setOnRouteClickListener(HomeHotRouteAdapter.OnRouteClickListener listener) {
        onRouteClickListener = listener;
        if(mAdapter != null) {
            mAdapter.setOnRouteClickListener(onRouteClickListener);
        }
    }

    public void setParam(String code, String targetPage) {
        mCityCode = code;
        mTargetPage = targetPage;
        refreshData();
    }

    private void getCityTopRoute() {
        if (mTripsServer == null) {
            mTripsServer = new BusApiClient();
        }
        // Each call issues a new request with the current code and page.
        mTripsServer.fetchCityToRoutes(mCityCode, mTargetPage,
                new ResultHandler<List<HomeHotRouteBean>>() {
                    @Override
                    protected void handleFailMessage(String errorMsg) {
                        // A failure hides the whole section but keeps the old items in the list.
                        setVisibility(GONE);
                    }

                    @Override
                    protected void handleSuccessMessage(List<HomeHotRouteBean> result) {
                        // A null or empty result hides the section and keeps the previous items.
                        if (null == result || result.size() == 0) {
                            setVisibility(GONE);
                            return;
                        }
                        setVisibility(VISIBLE);
                        // Clearing and refilling the same list keeps the adapter's reference valid
                        // before notifyDataSetChanged redraws.
                        mList.clear();
                        mList.addAll(result);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Splits the spacing between columns and adds it below each cell and above the first row.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * With spanCount 2 and spacing 20: position 0 gets right 10, top 20, bottom 20; position 1
         * gets left 10, top 20, bottom 20; position 2 gets right 10, bottom 20. Adjacent columns
         * meet with a 20 px gap, and the outer sides get none.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            if (position % spanCount == 0) {
                outRect.right = spacing / 2;
            } else {
                outRect.left = spacing / 2;
            }
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        }
    }
}
