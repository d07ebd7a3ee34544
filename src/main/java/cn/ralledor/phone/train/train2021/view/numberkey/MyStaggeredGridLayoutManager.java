/*
 * A staggered grid manager whose scrolling can be switched off at run time with setScrollEnabled,
 * in both directions.
 */
package cn.ralledor.phone.train.train2021.view.numberkey;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 可关闭滚动的瀑布流布局，键盘的按键不随手势滚动。
 */
public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    private boolean isScrollEnabled = true;

    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // When disabled, both axes report false. When enabled, the orientation given to the
        // constructor decides, as in the parent.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
