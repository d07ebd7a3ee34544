/*
 * A RecyclerView for horizontal lists inside a scrolling parent; on each move it decides whether
 * the parent may take over the gesture. Its layout manager must be a LinearLayoutManager, because
 * ACTION_MOVE casts to it.
 */
package cn.ralledor.phone.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerview extends RecyclerView
{

    public HorizontalRecyclerview(@NonNull Context context)
    {
        super(context);
    }

    public HorizontalRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Touch-down position; each move is measured from here, not from the previous move.
     */
    private int startX;
    private int startY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                // Claims the gesture at touch-down, so the parent cannot intercept before the
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                int disX = Math.abs(endX - startX);
                int disY = Math.abs(endY - startY);
                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                int firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();

                // For a mostly horizontal move, the parent gets the gesture only when the last
                // item is fully visible and the finger moves left, for example from x 300 to 200.
                // Every other horizontal move, including a rightward move at the first item, stays
                // here. Vertical moves, and ties, go to the parent.
                if(disX > disY){
                    if(lastItemPosition == itemCount -1 && startX > endX){
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }else if(firstItemPosition == 0 && startX < endX){
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }else{
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }else{
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
