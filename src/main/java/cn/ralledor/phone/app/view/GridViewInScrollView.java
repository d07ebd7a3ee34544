/*
 * Grid that expands to the height of all its rows and ignores drag moves, so an enclosing scroll
 * container does the scrolling.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 放在ScrollView中使用的GridView：高度按全部内容展开，且自身不响应滑动。
 */
public class GridViewInScrollView extends GridView {

    public GridViewInScrollView(Context context) {
        super(context);
    }

    public GridViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewInScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        // Move events are consumed before they reach the grid, so it cannot scroll; other events
        // still go to super.
        if(event.getAction() == MotionEvent.ACTION_MOVE){
            return true;//禁止gridview滚动
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode takes the spec's top two bits, so shifting right by two gives the largest size
        // that fits, and AT_MOST lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
