/*
 * Makes a horizontal RecyclerView move by whole pages. It keeps the total horizontal scroll in
 * offsetX from onScrolled and records where each drag began. When scrolling stops, it rounds
 * offsetX to the nearest page and smooth-scrolls there, while a fling instead moves one page from
 * the drag's start page. A page change is reported only when the list comes to rest exactly on a
 * page boundary, or at the end with lastPageAutoFix. offsetX is valid only while it matches the
 * real scroll, which is why updateLayoutManger resets it to zero.
 */
package cn.ralledor.phone.common.view.pagehelp;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 让横向 RecyclerView 按整页滚动：松手或快速滑动后对齐到最近的一页，并报告当前页。
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView recyclerView;
    private onPageChangeListener listener;
    private int offsetX;
    private int startX;
    private int pageIndex;

    public void setUpRecycleView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int page = startPage();
                // Only the sign of the velocity matters: any fling moves one page forward or back
                // from where the drag began. For example, a start of 300 with a page width of 300
                // and positive velocity snaps to page 2.
                if (velocityX > 0) page++;
                else if (velocityX < 0) page--;
                snapTo(page);
                // Returning true consumes the fling, so the RecyclerView does not fling on its
                // own.
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                offsetX += dx;
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    startX = offsetX;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int width = pageWidth();
                    if (width <= 0) return;
                    // For example, a page width of 300 and offsetX 420 round to page 1. Since 300
                    // != 420, it snaps by -120, and the next idle at 300 reports page 1 if that
                    // page is new.
                    int page = Math.round((float) offsetX / width);
                    if (page * width != offsetX && !isAtEnd()) {
                        snapTo(page);
                    } else if (page != pageIndex) {
                        pageIndex = page;
                        if (listener != null) listener.onPageChange(page);
                    }
                }
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.listener = listener;
    }

    /** 换了 LayoutManager 后从第一页重新计算 */
    public void updateLayoutManger() {
        offsetX = 0;
        startX = 0;
        pageIndex = 0;
    }

    /** 滚到第 position 页 */
    public void scrollToPosition(int position) {
        if (recyclerView == null) return;
        int width = pageWidth();
        // Jumps without animation, and the resulting onScrolled updates offsetX. The listener
        // fires here even if the page was already current.
        recyclerView.scrollBy(position * width - offsetX, 0);
        pageIndex = position;
        if (listener != null) listener.onPageChange(position);
    }

    private int startPage() {
        int width = pageWidth();
        return width <= 0 ? 0 : Math.round((float) startX / width);
    }

    private void snapTo(int page) {
        int width = pageWidth();
        if (page < 0) page = 0;
        recyclerView.smoothScrollBy(page * width - offsetX, 0);
    }

    /** 最后一页不满时，滚到末尾就停在那里 */
    private boolean isAtEnd() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        return lm instanceof HorizontalPageLayoutManager && ((HorizontalPageLayoutManager) lm).lastPageAutoFix
                && !recyclerView.canScrollHorizontally(1);
    }

    private int pageWidth() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof HorizontalPageLayoutManager) {
            return ((HorizontalPageLayoutManager) lm).getPageWidth();
        }
        return recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
    }
}
