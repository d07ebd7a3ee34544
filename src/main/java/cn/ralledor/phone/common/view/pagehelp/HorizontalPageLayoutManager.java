/*
 * Lays items out as a horizontal grid with rows spans per column. It forces each item's width to
 * one column's share of the page width, so that columns items fill exactly one page.
 */
package cn.ralledor.phone.common.view.pagehelp;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向分页排列：每页 rows 行、columns 列，每项宽为列表宽的 1/columns，PagingScrollHelper 按页滚动。
 */
public class HorizontalPageLayoutManager extends GridLayoutManager {

    private final int columns;
    /** 最后一页不满时，滚动到末尾仍按整页对齐 */
    boolean lastPageAutoFix;

    public HorizontalPageLayoutManager(int rows, int columns) {
        super(null, rows, RecyclerView.HORIZONTAL, false);
        this.columns = columns;
    }

    public void setLastPageAutoFix(boolean autoFix) {
        this.lastPageAutoFix = autoFix;
    }

    int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Integer division drops the remainder, so 361 px of content over 4 columns gives 90 px
        // items.
        lp.width = getPageWidth() / columns;
        return super.checkLayoutParams(lp);
    }
}
