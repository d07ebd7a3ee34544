/*
 * A FrameLayout given a white 8 dp rounded background and a 4 dp elevation shadow.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 圆角白底带阴影的卡片容器。
 */
public class ShadowCardView extends FrameLayout {

    public ShadowCardView(Context context) {
        this(context, null);
    }

    public ShadowCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // A background from the layout attributes is already applied by the superclass constructor
        // and is kept; only a view without one gets the white rounded shape.
        if (getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(8 * density);
            setBackground(bg);
        }
        setElevation(4 * density);
    }
}
