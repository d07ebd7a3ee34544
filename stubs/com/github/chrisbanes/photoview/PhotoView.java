// Stand-in for PhotoView (not served): a plain ImageView that shows the whole photo; a tap
// outside the drawn photo goes to the OnOutsidePhotoTapListener. It does not zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private OnOutsidePhotoTapListener outsidePhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        this.outsidePhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This fires on every finger lift, even after a drag or a long press, whereas PhotoView
        // reports an outside tap only for a confirmed single tap.
        if (event.getAction() == MotionEvent.ACTION_UP && outsidePhotoTapListener != null) {
            Drawable drawable = getDrawable();
            RectF shown = new RectF();
            if (drawable != null) {
                shown.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                getImageMatrix().mapRect(shown);
                shown.offset(getPaddingLeft(), getPaddingTop());
            }
            if (!shown.contains(event.getX(), event.getY())) {
                outsidePhotoTapListener.onOutsidePhotoTap(this);
                return true;
            }
        }
        return super.onTouchEvent(event) || outsidePhotoTapListener != null;
    }
}
