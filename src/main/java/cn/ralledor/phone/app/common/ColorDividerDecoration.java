/*
 * Passes all four arguments unchanged to RecycleViewDivider and adds nothing, so the divider looks
 * the same under either name.
 */
package cn.ralledor.phone.app.common;

import android.content.Context;

import cn.ralledor.phone.app.util.RecycleViewDivider;

/**
 * RecyclerView 的分隔线，见 {@link RecycleViewDivider}。
 */
public class ColorDividerDecoration extends RecycleViewDivider {

    public ColorDividerDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        super(context, orientation, dividerSize, dividerColor);
    }
}
