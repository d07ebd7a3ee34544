/*
 * Draws a semi-transparent black filled circle, centred in the view and sized to its shorter side,
 * behind the text. onSizeChanged stores the current size, and onDraw paints the circle before the
 * text view draws its text on top.
 */
package cn.ralledor.phone.taxi.tortavik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircleTextView extends androidx.appcompat.widget.AppCompatTextView {
    private Paint mPaint = new Paint();
    /**
     * Last size from onSizeChanged; both stay 0 until the first layout, so an earlier draw gives a
     * zero-radius circle.
     */
    private int width, height;

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.parseColor("#50000000"));
        // 需要保证圆心正好在textview中心点
        int rad = Math.min(width, height) / 2;
        // For a 200x100 view the centre is (100, 50) and the radius is min(200, 100) / 2 = 50, so
        // the circle touches the top and bottom edges; integer division drops half a pixel on odd
        // sizes.
        canvas.drawCircle(width / 2, height / 2, rad, mPaint);

        // Calling super last keeps the text drawn above the circle.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }
}
