/*
 * A plain horizontal LinearLayout subclass; both constructors only call the superclass and nothing
 * is overridden.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 横排的圆点指示器容器，圆点由使用者添加。
 */
public class ScrollDotView extends LinearLayout {

    public ScrollDotView(Context context) {
        super(context);
    }

    public ScrollDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
