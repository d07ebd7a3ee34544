/*
 * Keeps the width spec from the parent but swaps the height spec for a very large AT_MOST limit,
 * so the grid measures to the height of its content.
 */
package cn.telviza.magicbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollInsideGridView extends GridView {
    public ScrollInsideGridView(Context context) {
        super(context);
    }

    public ScrollInsideGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollInsideGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Lets the grid take its full height so all items show inside a scrolling parent.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so shifting MAX_VALUE right by two gives
        // the largest size that fits.
        int expandSpec =
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
