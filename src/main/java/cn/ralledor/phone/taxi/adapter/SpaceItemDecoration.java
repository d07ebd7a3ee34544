/*
 * Adds spacing to a three-column grid: a horizontal gap before columns two and three, and a 10dp
 * top gap for every row after the first.
 */
package cn.ralledor.phone.taxi.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.util.CommonUtils;

/**
 * 九宫格间距Grid
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Left gap in pixels, given by the caller already converted from dp.
     */
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // The column is the adapter position modulo 3. For example, position 4 gives 4 % 3 = 1, so
        // left = space and top = 10dp because 4 >= 3; position 0 gets left 0 and top 0.
        if (parent.getChildAdapterPosition(view) % 3 == 0) {
            outRect.left = 0;
        } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
            outRect.left = space;
        } else {
            outRect.left = 1 * space;
        }
        if (parent.getChildAdapterPosition(view) >= 3) {
            outRect.top = CommonUtils.dpToPxInt(view.getContext(), 10);
        } else {
            outRect.top = 0;
        }
    }
}
