/*
 * Adds a gap of space pixels before each item except adapter position 0: on the left for
 * horizontally scrolling layouts and on top otherwise.
 */
package cn.ralledor.phone.trip.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间留出固定的间距（像素），第一项之前不留。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

	private int space;

	public SpacesItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// getChildAdapterPosition gives NO_POSITION (-1) for a view being removed, and such a view
		// also gets the gap.
		if (parent.getChildAdapterPosition(view) != 0) {
			RecyclerView.LayoutManager manager = parent.getLayoutManager();
			// A missing layout manager counts as vertical.
			if (manager != null && manager.canScrollHorizontally()) {
				outRect.left = space;
			} else {
				outRect.top = space;
			}
		}
	}
}
