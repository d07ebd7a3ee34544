/*
 * Fetches recommended routes for a business code from BusApiClient and shows them in a two-column
 * grid. The view hides itself at construction and becomes visible only when a fetch returns a
 * non-empty list. Construction triggers the first fetch with the default code, and
 * setmBusinessCode triggers a new one. Results are copied into the list given to the adapter, and
 * route clicks are handed on to the adapter.
 */
package cn.ralledor.phone.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.ui.adapter.HomeRecommendedAdapter;
import cn.ralledor.phone.ui.bean.RecommendFouYouBean;

import java.util.ArrayList;
import java.util.List;

import app.bus.net.BusApiClient;

public class HomeRecommendedView extends LinearLayout {
    private RecyclerView rv_list;
    private HomeRecommendedAdapter mAdapter;
    private Context mContext;
    private List<RecommendFouYouBean> mList;
    private BusApiClient mTripsServer;
    /**
     * Default code sent by the fetch that starts during construction, since setmBusinessCode can
     * only be called afterwards.
     */
    private String mBusinessCode = "zxbs";
    private HomeRecommendedAdapter.OnRouteClickListener mnRouteClick;

    public HomeRecommendedView(Context context) {
        this(context, null);
    }

    public HomeRecommendedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(mContext, R.layout.layout_home_recommended, this);
        initView();
    }

    private void initView() {
        rv_list = findViewById(R.id.rv_list);
        // Stays hidden until a successful fetch returns items, so an empty grid is never shown.
        setVisibility(GONE);
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (mAdapter == null) {
            mAdapter = new HomeRecommendedAdapter(mContext, mList); //创建适配器
        }
        // A two-column vertical grid, held through its LinearLayoutManager supertype to set the
        // orientation.
        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Two columns with a gap of 20. The decoration writes this value into the item offsets,
        // which are in pixels.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2, 20, true);//设置间隙
        rv_list.addItemDecoration(itemDecoration);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);
        if (mnRouteClick != null) {
            mAdapter.setOnRouteClickListener(mnRouteClick);
        }

        refreshData();
    }

    public void refreshData() {
        getRecommendForYou();
    }

    /**
     * The adapter already exists after construction, so the listener takes effect immediately.
     */
    public void setMnRouteClick(HomeRecommendedAdapter.OnRouteClickListener mnRouteClick) {
        this.mnRouteClick = mnRouteClick;
        if (mnRouteClick != null) {
            mAdapter.setOnRouteClickListener(mnRouteClick);
        }
    }

    /**
     * 设置业务类型编码
     */
    public void setmBusinessCode(String mBusinessCode) {
        // Changing the code refetches at once. A slower earlier response can still arrive and fill
        // the list.
        this.mBusinessCode = mBusinessCode;
        refreshData();
    }

    private void getRecommendForYou() {
        // The client is created on the first fetch and reused for later refreshes.
        if (mTripsServer == null) {
            mTripsServer = new BusApiClient();
        }
        mTripsServer.fetchRecommendForYou(mBusinessCode, new ResultHandler<List<RecommendFouYouBean>>() {
            @Override
            protected void handleFailMessage(String msg) {
                // A failed fetch hides the view and leaves the previous items in mList.
                setVisibility(GONE);
            }

            @Override
            protected void handleSuccessMessage(List<RecommendFouYouBean> result) {
                // A null or empty result hides the view without clearing the list.
                if (result == null || result.size() == 0)
                    setVisibility(GONE);
                else {
                    setVisibility(VISIBLE);
                    // Refills the list instance that was passed to the adapter constructor before
                    // telling the adapter to redraw.
                    mList.clear();
                    mList.addAll(result);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Adds spacing around grid items based on their adapter position. The constructor also stores
     * includeEdge, which getItemOffsets does not read.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            super();
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            // With spanCount 2 and spacing 20, position 0 gets right 10, top 20 and bottom 20.
            // Position 1 gets left 10, top 20 and bottom 20. Position 2 gets right 10 and bottom
            // 20. The two halves give a 20 gap between columns and no offset at the outer edges.
            if (pos % spanCount == 0) { //每行第一个
                outRect.right = spacing / 2;
            } else {
                outRect.left = spacing / 2;
                //最右边
            }
            // Only the first row gets top spacing. Lower rows are separated by the bottom spacing
            // of the row above.
            if (pos < spanCount) { //第一行
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        }
    }
}
