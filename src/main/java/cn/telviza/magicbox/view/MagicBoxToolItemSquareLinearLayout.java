/*
 * Makes a linear layout as tall as it is wide, taking the width its parent offers as the side of
 * the square.
 */
package cn.telviza.magicbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MagicBoxToolItemSquareLinearLayout extends LinearLayout {

    public MagicBoxToolItemSquareLinearLayout(Context context) {
        super(context);
    }


    public MagicBoxToolItemSquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicBoxToolItemSquareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Measures with the width for both dimensions so the item stays square.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newWidth = 0;

        // getDefaultSize returns the spec size for AT_MOST or EXACTLY but the 0 passed in for
        // UNSPECIFIED, so a 240px column gives 240 here.
        setMeasuredDimension(getDefaultSize(newWidth, widthMeasureSpec),
                getDefaultSize(newWidth, heightMeasureSpec));

        newWidth = getMeasuredWidth();
        int newWidthSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
        // Measuring the children with one exact spec also resets the measured size, which replaces
        // the provisional size set above.
        super.onMeasure(newWidthSpec, newWidthSpec);
    }
}
