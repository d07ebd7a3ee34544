/*
 * A TextView that paints a translucent dark filled circle behind its text. The circle's diameter
 * is the shorter side of the view, and the circle is centered in the view.
 */
package cn.ralledor.phone.tortavik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircleTextView extends TextView {

    private int width;
    private int height;
    private Paint mPaint;
    public CircleTextView(Context context) {
        super(context);
        mPaint = new Paint();
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached here because onDraw sizes and places the circle from these two values.
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        int color = Color.parseColor("#50000000");
        mPaint.setColor(color);
        // Example: a 100x60 view gets radius 30 centered at (50, 30); integer division drops the
        // half pixel on odd sizes.
        int radius = Math.min(width, height)/2;
        canvas.drawCircle(width/2,height/2,radius,mPaint);

        // Called after the circle is drawn, so the text is painted on top of it.
        super.onDraw(canvas);

    }
}
