/*
 * Wraps FrameLayout's measure and layout passes with a PercentLayoutHelper bound to this view.
 * Each onMeasure first lets the helper adjust the children against the incoming measure specs,
 * then measures once. It measures a second time only when the helper reports that this is needed.
 * After onLayout the helper restores the children's original parameters, so every pass begins from
 * them rather than from the adjusted values.
 */
package cn.ralledor.phone.app.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose children may size themselves as a percentage of the parent's size,
 * using {@link PercentFrameLayoutParams} as their layout parameters.
 */
public class PercentFrameLayout extends FrameLayout {
    private final PercentLayoutHelper percentHelper = new PercentLayoutHelper(this);

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public PercentFrameLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PercentFrameLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        percentHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (percentHelper.shouldRemeasure()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        percentHelper.restoreOriginalParams();
    }

}
