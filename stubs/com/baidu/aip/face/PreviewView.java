// Stand-in for PreviewView of the Baidu face SDK: the view that shows the camera preview (here
// an empty view: there is no camera).
package com.baidu.aip.face;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {

    public enum ScaleType {
        FIT_WIDTH, FIT_HEIGHT, CROP_INSIDE
    }

    private ScaleType scaleType = ScaleType.CROP_INSIDE;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
