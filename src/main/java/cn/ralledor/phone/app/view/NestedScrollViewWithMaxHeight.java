/*
 * A NestedScrollView capped at half the display height; taller content scrolls inside it.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 最高为屏幕高度一半的 NestedScrollView，内容更多时在其中滚动。
 */
public class NestedScrollViewWithMaxHeight extends NestedScrollView {

    public NestedScrollViewWithMaxHeight(Context context) {
        super(context);
    }

    public NestedScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        // The parent's height spec is replaced, not combined: a 1920 px display gives at most 960
        // px, whatever the layout asks.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
