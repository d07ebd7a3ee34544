/*
 * A linear layout manager with two changes: it catches IndexOutOfBoundsException during layout,
 * and smooth scrolls move the target item to the start of the list at an adjustable speed.
 */
package cn.ralledor.phone.common.adpter;

import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLinearLayoutManager extends LinearLayoutManager {
    private float scrollSpeed;


    // fix IndexOutOfBoundsException
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // When the exception is caught, its stack trace is printed and the layout pass ends
            // there, so no exception reaches RecyclerView.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // 返回：滑过1px时经历的时间(ms)。
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // scrollSpeed at zero or below keeps LinearSmoothScroller's default speed.
                if (scrollSpeed <= 0) {
                    return super.calculateSpeedPerPixel(displayMetrics);
                }
                // scrollSpeed is divided by the screen density. For example, 20 on a density-2
                // screen gives 10 ms per pixel.
                return  scrollSpeed / displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollLinearLayoutManager.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            // Override this method if you want to alter alignment of the View.
            @Override
            protected int getVerticalSnapPreference() {
                // The target item lines up with the top edge instead of the nearest edge.
                return SNAP_TO_START;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    protected ScrollLinearLayoutManager() {
        super(null);
    }
}
