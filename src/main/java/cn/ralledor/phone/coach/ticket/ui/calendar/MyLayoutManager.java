/*
 * Grid layout manager whose vertical scrolling can be switched off, so a nested month grid shows
 * all its rows and lets the outer page scroll.
 */
package cn.ralledor.phone.coach.ticket.ui.calendar;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 重写GridLayoutManager,使得在recyclerview嵌套使用时，只显示列表，不可滑动
 */

public class MyLayoutManager extends GridLayoutManager {
    private boolean isScrollEnabled=true;
    public MyLayoutManager(Context context, int spanCount) {
        super(context,spanCount);
    }

    public void setScrollEnabled(boolean flag){
        this.isScrollEnabled=flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolls only when the flag is on and the grid would scroll anyway.
        return isScrollEnabled&&super.canScrollVertically();
    }

}
