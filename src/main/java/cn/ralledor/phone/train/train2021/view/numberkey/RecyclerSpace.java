/*
 * Puts the same fixed pixel gap on all four sides of every item.
 */
package cn.ralledor.phone.train.train2021.view.numberkey;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 键盘按键之间的间隔：每个按键四周留 2dp。
 */
public class RecyclerSpace extends RecyclerView.ItemDecoration {
    private final int space;

    public RecyclerSpace(Context context) {
        // 2dp rounded to the nearest pixel: density 2.75 gives 5.5 + 0.5, so 6px.
        this.space = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gaps of neighbours add up, so two items sit twice this distance apart.
        outRect.set(space, space, space, space);
    }
}
