/*
 * Shows business entry images in a horizontally paged grid, with a page indicator below it.
 * setDataList and setPageItemCount both store their input and call init. init rebuilds the paging
 * helper, layout manager and adapter each time, so either setter resets the grid to page 0. The
 * page count drives the number of indicator dots and whether the indicator is shown, and the
 * helper's page-change callback moves the selected dot.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.common.adpter.HomeBusinessAdapter;
import cn.ralledor.phone.common.bean.HomeImageData;
import cn.ralledor.phone.common.view.banner.BannerIndicator;
import cn.ralledor.phone.common.view.pagehelp.HorizontalPageLayoutManager;
import cn.ralledor.phone.common.view.pagehelp.PagingScrollHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeBusinessView extends LinearLayout {

    private RecyclerView mBusinessRecycleView;

    private HomeBusinessAdapter mDataAdapter;

    private BannerIndicator mBannerIndicator;

    private int mViewWidth;

    //每一页总数
    private int pageItemCount = 6;

    private List<HomeImageData> dataList = new ArrayList<>();

    public HomeBusinessView(Context context) {
        this(context, null);
    }

    public HomeBusinessView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBusinessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.widget_view_home_business, this);
        mBusinessRecycleView = (RecyclerView) findViewById(R.id.business_recycle_view);
        mBannerIndicator = findViewById(R.id.banner_indicator);
    }

    /**
     * Ceiling division of item count by page size. For example, 13 items at 6 per page give
     * quotient 2 and remainder 1, so 3 pages. Zero items give 0 pages.
     */
    private int getPageCount() {
        if (dataList == null) {
            return 0;
        }
        int size = dataList.size();
        int pageCount = size % pageItemCount;
        int pageSize = size / pageItemCount;
        if (pageCount > 0) {
            pageSize += 1;
        }
        return pageSize;
    }

    private void init() {
        mBannerIndicator.setCount(getPageCount());

        final PagingScrollHelper scrollHelper = new PagingScrollHelper();
        HorizontalPageLayoutManager layoutManager = new HorizontalPageLayoutManager(1, pageItemCount);
        layoutManager.setLastPageAutoFix(true);
        scrollHelper.setUpRecycleView(mBusinessRecycleView);
        scrollHelper.setOnPageChangeListener(index -> mBannerIndicator.setSelectPosition(index));

        // The indicator is hidden only when there is exactly one page. With zero pages it stays
        // visible with a count of 0.
        mBannerIndicator.setVisibility(getPageCount() == 1 ? GONE : VISIBLE);
        mBusinessRecycleView.setLayoutManager(layoutManager);
        // This runs after setLayoutManager so the helper works with the new manager before
        // scrollToPosition(0) resets the grid to the first page.
        scrollHelper.updateLayoutManger();
        scrollHelper.scrollToPosition(0);
        mBusinessRecycleView.setHorizontalScrollBarEnabled(true);
        // A new adapter is built on every init over the shared dataList, so it always sees the
        // list as the setters left it.
        mDataAdapter = new HomeBusinessAdapter(getContext(), dataList);
        mBusinessRecycleView.setAdapter(mDataAdapter);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
    }

    public void setDataList(List<HomeImageData> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        int size = dataList.size();
        // With fewer items than a page, the page size shrinks to the item count. For example, 4
        // items make one page of 4 rather than a page of 6 with two empty slots. The smaller value
        // is kept for later calls.
        if (size > 0 && size < pageItemCount) {
            pageItemCount = size;
        }
        init();
    }

    public void setPageItemCount(int pageItemCount) {
        // Values below 1 are clamped to 1, so getPageCount never divides or takes a remainder by
        // zero.
        pageItemCount = pageItemCount < 1 ? 1 : pageItemCount;
        this.pageItemCount = pageItemCount;
        init();
    }

}
