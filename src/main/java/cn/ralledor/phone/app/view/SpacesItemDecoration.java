/*
 * Gives every RecyclerView item the same pixel margin on all four sides.
 */
package cn.ralledor.phone.app.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 在 RecyclerView 每一项四周留出相同的间距（像素）。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Margins of neighbours add up: with space 10, adjacent items sit 20 px apart but only 10
        // px from the list edges.
        outRect.set(space, space, space, space);
    }
}
