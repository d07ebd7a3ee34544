/*
 * Fills a shape with straight top and side edges and a bottom edge that bulges downward as a
 * quadratic curve. The fill colour starts as a fixed green.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 底边为弧形的色块，用作页面顶部背景。
 */
public class BottomArcView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public BottomArcView(Context context) {
        this(context, null);
    }

    public BottomArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF1FCC9E);
    }

    /**
     * Fills with the colour; redraws at once when refresh is true.
     */
    public void setColor(int color, boolean refresh) {
        paint.setColor(color);
        if (refresh) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The sides stop one fifth of the height above the bottom, and the control point sits the
        // same distance below it. For h = 100 the edge runs from y = 80 at the sides to exactly y
        // = 100 at the middle.
        float arc = h / 5f;
        // The path field is reused each frame, so it must be reset or old shapes would pile up.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h - arc);
        path.quadTo(w / 2f, h + arc, 0, h - arc);
        path.close();
        canvas.drawPath(path, paint);
    }
}
