// Stand-in for FaceRoundView of the Baidu face SDK's sample widgets: the view that marks the
// circle where the face should be (the largest circle that fits, centred a little above the
// middle); processDrawState tells whether a face problem is shown.
package com.baidu.aip.fl.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class FaceRoundView extends View {
    private boolean drawState;

    public FaceRoundView(Context context) {
        super(context);
    }

    public FaceRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void processDrawState(boolean problem) {
        this.drawState = problem;
        invalidate();
    }

    public Rect getFaceRoundRect() {
        int width = getWidth();
        int height = getHeight();
        int radius = (int) (Math.min(width, height) * 0.33f);
        int centerX = width / 2;
        int centerY = height / 2 - height / 10;
        return new Rect(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }
}
