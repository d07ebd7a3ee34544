/*
 * A ListView with no pull or refresh logic of its own; both constructors only forward, the
 * two-argument one serving layout inflation.
 */
package cn.ralledor.phone.tortavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 订单状态页的列表。
 */
public class ListViewPullRefresh extends ListView {

    public ListViewPullRefresh(Context context) {
        super(context);
    }

    public ListViewPullRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
