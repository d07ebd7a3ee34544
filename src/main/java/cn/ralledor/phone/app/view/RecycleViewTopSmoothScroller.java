/*
 * A LinearSmoothScroller whose target item ends with its top at the top of the list, plus two
 * static helpers: one jumps and then animates to a position, the other jumps straight to it with
 * no animation.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewTopSmoothScroller extends LinearSmoothScroller {

    public RecycleViewTopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // This is milliseconds per pixel, so one inch of travel takes 10 ms; at 480 dpi that is
        // about 0.021 ms per pixel.
        return 10f / (float) displayMetrics.densityDpi;
    }

    @Override protected int getVerticalSnapPreference() {
        // SNAP_TO_START aligns the target's top edge with the list's top, not with whichever edge
        // is nearer.
        return LinearSmoothScroller.SNAP_TO_START;
    }

    /**
     * The helper first jumps with scrollToPosition so the target is laid out nearby, then runs
     * this scroller to settle it at the top. A negative position becomes 0, and a layout manager
     * that is not a LinearLayoutManager ends in the catch with no scroll.
     */
    public static final void scrollItemToTop( int position, @NonNull RecyclerView recyclerView) {
        if(recyclerView==null){
            return;
        }

        if(position<0){
            position=0;
        }
        try {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            linearLayoutManager.scrollToPosition(position);
            LinearSmoothScroller linearSmoothScroller = new RecycleViewTopSmoothScroller(recyclerView.getContext());
            linearSmoothScroller.setTargetPosition(position);
            recyclerView.getLayoutManager().startSmoothScroll(linearSmoothScroller);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static final void scrollItemToTopNoScroller( int position, @NonNull RecyclerView recyclerView) {
        if(recyclerView==null){
            return;
        }
        try {
            if(position<0){
                position=0;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // An offset of 0 puts the item's top at the list's top at once, with no animation.
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
