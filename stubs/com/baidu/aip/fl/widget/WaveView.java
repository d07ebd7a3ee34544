// Stand-in for WaveView of the Baidu face SDK's sample widgets: a view that shows a wave inside
// a shape (kept as settings; nothing is drawn).
package com.baidu.aip.fl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    public enum ShapeType {
        CIRCLE, SQUARE
    }

    private ShapeType shapeType = ShapeType.CIRCLE;
    private int behindWaveColor;
    private int frontWaveColor;
    private int borderWidth;
    private int borderColor;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.behindWaveColor = behindWaveColor;
        this.frontWaveColor = frontWaveColor;
    }

    public void setBorder(int width, int color) {
        this.borderWidth = width;
        this.borderColor = color;
    }
}
