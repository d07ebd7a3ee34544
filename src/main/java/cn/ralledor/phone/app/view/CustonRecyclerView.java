/*
 * A RecyclerView that drops move events and measures its height with no practical limit.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class CustonRecyclerView extends RecyclerView {
    public CustonRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Dragging cannot scroll the list, while down and up events still reach the children.
        if(ev.getAction() == MotionEvent.ACTION_MOVE){
           return false;
        }else{
           return super.dispatchTouchEvent(ev);
        }
    }

    public CustonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustonRecyclerView(Context context) {
        super(context);
    }
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The size is shifted right by two because MeasureSpec stores the mode in the top two
        // bits.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }

}
