/*
 * A text view whose normal drawing is turned 45 degrees about the view's centre.
 */
package cn.ralledor.phone.coach.order.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 斜放的角标文字：以中心为轴逆时针转 45 度绘制。
 */
public class RotateTextView extends AppCompatTextView {

    private static final float DEGREES = -45f;

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Rotating about the centre keeps the text centred. The restore after super.onDraw undoes
        // the rotation, so later drawing on the canvas is unrotated.
        canvas.rotate(DEGREES, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
