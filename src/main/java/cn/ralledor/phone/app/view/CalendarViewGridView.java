/*
 * Measures to its full content height and gives horizontal drags special handling. A press is also
 * forwarded to the hosting Activity. When the host is an Activity, a release after a horizontal
 * move of more than 50 pixels and a hold of over 100 ms returns false, skipping the grid's own
 * release handling.
 */
package cn.ralledor.phone.app.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class CalendarViewGridView extends GridView {

    private Context mContext;

    public CalendarViewGridView(Context context) {
        super(context);
        mContext = context;
    }

    public CalendarViewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CalendarViewGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
    }

    private long downTime = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold lets the grid take the height all
        // its rows need instead of scrolling. The shift by two is needed because the top two bits
        // store the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
            x1 = event.getX();
            y1 = event.getY();
            // Only the press is forwarded to the Activity; later moves and the release are not.
            if (null != mContext && mContext instanceof Activity) {
                ((Activity) mContext).onTouchEvent(event);
            }

            return super.onTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            y2 = event.getY();
            // Example: a drag from x = 10 to x = 80 held for 300 ms exceeds both limits and
            // returns false.
            if (Math.abs(x2 - x1) > 50) {
                if (System.currentTimeMillis() - downTime > 100) {
                    if (null != mContext && mContext instanceof Activity) {
                        return false;
                    }
                }
            } else {
                return super.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

}
