/*
 * A ListView with a TextView header that grows while the user drags down at the top, and a
 * TextView footer for loading more. onTouchEvent resizes the header during the drag; on release
 * past headerHeight it sets refreshing and calls listener.onRefresh. Both the onScroll end-of-list
 * check and a footer tap go through startLoadMore, where the loading and noMoreData flags block
 * repeat calls. The view registers itself as its own scroll listener and forwards each scroll
 * event to the caller's listener. The flags stay set until the caller resets them through the stop
 * and footer methods.
 */
package cn.ralledor.phone.app.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 支持下拉刷新和上拉加载更多的 ListView。
 * Pulling down at the top by more than the header height calls onRefresh; reaching the last row
 * (or tapping the footer) calls onLoadMore. The caller ends each with stopRefresh or stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TEXT_LOAD_MORE = "查看更多";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_NO_DATA = "没有更多数据了";
    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "松开刷新数据";
    private static final String TEXT_REFRESHING = "正在刷新...";

    private IXListViewListener listener;
    /**
     * The caller's listener. setOnScrollListener is overridden to store it here, because this view
     * stays registered with the framework itself.
     */
    private OnScrollListener scrollListener;

    private final TextView headerView;
    private final TextView footerView;
    /**
     * 60dp in pixels: a header released taller than this starts a refresh, and a refreshing header
     * is held at this height.
     */
    private final int headerHeight;
    /**
     * The footer is added on the first setAdapter only; this flag keeps later setAdapter calls
     * from adding it again.
     */
    private boolean footerAdded;

    private boolean enablePullRefresh = true;
    private boolean enablePullLoad;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    /**
     * -1 means no touch baseline is recorded; onTouchEvent takes the next event's position as the
     * new baseline.
     */
    private float lastY = -1;
    /**
     * Whether reaching the last row loads more; otherwise only the footer does.
     */
    protected boolean loadOnLastRow = true;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        headerView = createLabel(context, TEXT_PULL);
        headerView.setHeight(0);
        // Not selectable, and 0 high so it stays invisible until pulled.
        addHeaderView(headerView, null, false);
        footerView = createLabel(context, TEXT_LOAD_MORE);
        footerView.setHeight((int) (50 * density));
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Calls super directly, since the overridden setter would only store this view as the
        // caller's listener.
        super.setOnScrollListener(this);
    }

    private static TextView createLabel(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(0xFF999999);
        return tv;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in before the adapter, so it stays after the last row.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
            // Visibility follows enablePullLoad as it is at the first setAdapter; later changes go
            // through setPullLoadEnable.
            footerView.setVisibility(enablePullLoad ? View.VISIBLE : View.GONE);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            // Collapses a header that was partly pulled when pulling is turned off.
            headerView.setHeight(0);
        }
    }

    /**
     * Shows the "more" footer and lets the last row trigger loading.
     */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        // Clears the no-data and loading states, so toggling the feature leaves the footer in its
        // normal state.
        noMoreData = false;
        loading = false;
        footerView.setText(TEXT_LOAD_MORE);
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setText(TEXT_PULL);
        headerView.setHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        // If setFootNoDataView ran during the load, its text is kept.
        if (!noMoreData) {
            footerView.setText(TEXT_LOAD_MORE);
        }
    }

    /**
     * The footer says there is nothing more; loading is not triggered until setFootNormalView.
     */
    public void setFootNoDataView() {
        noMoreData = true;
        loading = false;
        footerView.setText(TEXT_NO_DATA);
        footerView.setVisibility(View.VISIBLE);
    }

    public void setFootNormalView() {
        noMoreData = false;
        footerView.setText(TEXT_LOAD_MORE);
        footerView.setVisibility(enablePullLoad ? View.VISIBLE : View.GONE);
    }

    public void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    private void startLoadMore() {
        // A scroll event that arrives mid-load returns here, so onLoadMore fires once per load
        // until stopLoadMore clears loading.
        if (!enablePullLoad || loading || noMoreData || listener == null) {
            return;
        }
        loading = true;
        footerView.setText(TEXT_LOADING);
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no baseline was recorded, the first event seeds it, so that event's delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement since the previous event; positive when the finger moves down.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
                        && (headerView.getHeight() > 0 || deltaY > 0)) {
                    // The drag is damped: 90 px of finger travel adds 50 px of height, and
                    // Math.max keeps the height from going below 0.
                    int height = Math.max(0, (int) (headerView.getHeight() + deltaY / 1.8f));
                    headerView.setHeight(height);
                    headerView.setText(height > headerHeight ? TEXT_RELEASE : TEXT_PULL);
                    // Keeps the list pinned at its first row while the header changes size.
                    setSelection(0);
                }
                break;
            default:
                // UP, CANCEL and every other action end the gesture and clear the baseline.
                lastY = -1;
                // Example at density 2: headerHeight is 120 px, so a header released at 150 px
                // snaps to 120 and starts a refresh, while one released at 100 px collapses to 0.
                if (enablePullRefresh && !refreshing && headerView.getHeight() > headerHeight) {
                    refreshing = true;
                    headerView.setHeight(headerHeight);
                    headerView.setText(TEXT_REFRESHING);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    headerView.setHeight(0);
                }
                break;
        }
        // super receives every event as well, so normal scrolling and item clicks still work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header and footer are not data rows, so the list holds data only beyond 2 items.
        if (loadOnLastRow && totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 下拉刷新和上拉加载的回调。
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
