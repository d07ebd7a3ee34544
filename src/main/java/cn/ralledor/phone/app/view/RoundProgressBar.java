/*
 * Draws a grey full ring, a green arc over it covering progress/max of the circle from the top,
 * and a centred text. Each setter stores its value and requests a redraw; onDraw recomputes all
 * geometry from the current size every time.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，圆心显示一段文字（如倒计时）。
 */
public class RoundProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float max = 100;
    private float progress;
    private String centerText = "";
    private boolean clockwise = true;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths of 3 dp and text of 14 sp are turned into pixels once, here.
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(0xFFE5E5E5);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF1FCC9E);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(0xFF333333);
    }

    public void setMax(int max) {
        // Non-positive values are ignored, which keeps onDraw from dividing by zero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    /**
     * Progress from 0 to max; values outside are clamped.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        // postInvalidate can be called off the UI thread, so progress may be fed from a timer or
        // worker.
        postInvalidate();
    }

    public void setCenterText(String text) {
        centerText = text == null ? "" : text;
        postInvalidate();
    }

    /**
     * True draws the arc clockwise from the top, false counter-clockwise.
     */
    public void setDirection(boolean clockwise) {
        this.clockwise = clockwise;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The square is inset by the full stroke on each side to keep the ring inside the view;
        // 200x100 with stroke 6 gives an oval from (56,6) to (144,94).
        float left = (getWidth() - size) / 2 + stroke;
        float top = (getHeight() - size) / 2 + stroke;
        oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        float sweep = 360 * progress / max;
        // Angle 0 is at three o'clock, so -90 starts at the top; progress 25 of 100 sweeps 90
        // degrees, negated when counter-clockwise.
        canvas.drawArc(oval, -90, clockwise ? sweep : -sweep, false, progressPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs are centred vertically.
        canvas.drawText(centerText, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
