/*
 * A grid layout manager whose vertical scrolling can be switched off while the rest of
 * GridLayoutManager's behaviour stays the same.
 */
package cn.ralledor.phone.common.adpter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class MyLayoutManager extends GridLayoutManager {
    //是否可以纵向滚动
    private boolean scrollEnabled = true;

    public MyLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }


    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public MyLayoutManager setScrollEnabled(boolean scrollBale) {
        this.scrollEnabled = scrollBale;
        return this;
    }

    /**
     * 允许滚动时沿用父类的纵向滚动判断
     * @return true 可以纵向滚动，否则返回false
     */
    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
