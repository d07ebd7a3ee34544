/*
 * Adds nothing to TextView; both constructors only forward, the two-argument one being what layout
 * inflation calls.
 */
package cn.ralledor.phone.tortavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 订单状态页标题栏上的查询按钮。
 */
public class DynamicIcon extends TextView {

    public DynamicIcon(Context context) {
        super(context);
    }

    public DynamicIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
