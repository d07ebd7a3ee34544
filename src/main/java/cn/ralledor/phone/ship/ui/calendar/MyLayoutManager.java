/*
 * A GridLayoutManager whose vertical scrolling can be switched off, so a month grid does not
 * scroll on its own.
 */
package cn.ralledor.phone.ship.ui.calendar;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class MyLayoutManager extends GridLayoutManager {
    //设置是否允许滑动
    private boolean scrollEnabled = true;

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    public MyLayoutManager(Context context, int columns) {
        super(context, columns);
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling needs both the flag and the grid's own vertical orientation check.
        return scrollEnabled && super.canScrollVertically();
    }

}
