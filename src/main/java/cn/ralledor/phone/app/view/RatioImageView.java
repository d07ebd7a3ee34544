/*
 * An ImageView that takes one side from the other through ratio (height divided by width), read
 * from the first RatioImageView attribute or set with setRatio. Exactly one of width or height
 * must be fixed, and ratio must not be zero.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.ralledor.phone.R;

public class RatioImageView extends ImageView {
    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // The default 0 means no ratio, and with it every measure pass reaches the exception in
        // onMeasure.
        ratio = ta.getFloat(0, 0);
    }

    private float ratio;

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int innerWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int innerHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With width EXACTLY 300 and ratio 0.75, height becomes (int)(225 + 0.5) = 225 EXACTLY;
        // the +0.5f rounds instead of truncating.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (innerWidth * ratio + 0.5f), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY & ratio != 0) {
            // With height EXACTLY 200 and ratio 0.5, width becomes (int)(400 + 0.5) = 400 EXACTLY.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (innerHeight / ratio + 0.5f), MeasureSpec.EXACTLY);
        } else {
            // Reached when both sides or neither side are EXACTLY, or when ratio is 0.
            throw new RuntimeException("无法设定宽高比");
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
