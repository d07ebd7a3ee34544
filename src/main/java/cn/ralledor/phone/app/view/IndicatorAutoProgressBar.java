/*
 * Draws a rounded translucent white track with an opaque white fill whose width is progress times
 * the view width. startAutoTime runs a linear animator from 0 to 1 that redraws on each frame.
 * stopAuto cancels it and empties the fill; it runs before each start and on detach, so at most
 * one animator drives the bar.
 */
package cn.ralledor.phone.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 轮播指示点里的进度条：当前页的点在停留时间内从左到右填满。
 */
public class IndicatorAutoProgressBar extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private ValueAnimator animator;

    public IndicatorAutoProgressBar(Context context) {
        this(context, null);
    }

    public IndicatorAutoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(0x66FFFFFF);
        fgPaint.setColor(0xFFFFFFFF);
    }

    /**
     * Fills the bar from empty over the given seconds.
     */
    public void startAutoTime(int seconds) {
        stopAuto();
        animator = ValueAnimator.ofFloat(0f, 1f);
        // Durations below one second are raised to one, e.g. 0 or −3 gives 1000 ms, while 5 gives
        // 5000 ms.
        animator.setDuration(Math.max(1, seconds) * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAuto() {
        if (animator != null) {
            // Cancelling stops further updates, so an old animator cannot keep writing progress
            // after a restart.
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives the track semicircular ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        // At progress 0.25 on a 40 px wide bar the fill is 10 px wide.
        rect.set(0, 0, getWidth() * progress, getHeight());
        canvas.drawRoundRect(rect, radius, radius, fgPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the animator from running on for a view that is no longer
        // shown.
        stopAuto();
        super.onDetachedFromWindow();
    }
}
