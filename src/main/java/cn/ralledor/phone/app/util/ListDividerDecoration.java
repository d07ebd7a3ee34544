/*
 * Divider under another name: the constructor passes every argument unchanged to
 * RecycleViewDivider, so offsets and drawing are the same.
 */
package cn.ralledor.phone.app.util;

import android.content.Context;

/**
 * RecyclerView 的分隔线，见 {@link RecycleViewDivider}。
 */
public class ListDividerDecoration extends RecycleViewDivider {

    public ListDividerDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        super(context, orientation, dividerSize, dividerColor);
    }
}
