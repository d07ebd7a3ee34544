/*
 * A RadioGroup that places its visible children in rows from left to right, wrapping when the
 * running sum of widths passes the group's width. onMeasure and onLayout repeat the same
 * arithmetic, so the rows counted for the height are the rows that get laid out; neither of them
 * reads padding or margins.
 */
package cn.ralledor.phone.tortavik.cityusecar.viewInter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowRadioGroup(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int lastResultWidth = 0;  //当前行最后结果宽度
        int lastResultHeight = 0; //当前行最后结果行数高度
        int rowNum = 0; // 初始行数
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {
                // UNSPECIFIED specs let each child take its preferred size whatever the group's
                // width.
                childView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                lastResultWidth += childWidth; //依次累加宽度
                // Height is the row count times the current child's height, so the result comes
                // from the last visible child. Example: width 300 and four 100×50 children. The
                // fourth lifts the sum to 400 and opens row 1 with width 100, and the height is 2
                // × 50 = 100.
                lastResultHeight = rowNum * childHeight + childHeight;
                //如果累加宽度大于父view宽度，重新计算结果宽度，行数和结果高度
                if (lastResultWidth > parentWidth) {
                    rowNum += 1;
                    lastResultHeight = rowNum * childHeight + childHeight;
                    lastResultWidth = childWidth;
                }
            }
        }

        // With no visible child the measured height is 0.
        setMeasuredDimension(parentWidth, lastResultHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lastResultWidth = 0;  //一行 最后结果宽度
        int lastResultHeight = 0; //一行 最后结果行数高度
        int rowNum = 0;           //初始行数
        int childCount = getChildCount();
        int parentWidth = r - l;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {

                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();

                lastResultWidth += childWidth;
                lastResultHeight = rowNum * childHeight + childHeight;

                //如果累加宽度大于父view宽度，重新计算结果宽度，行数和结果高度
                if (lastResultWidth > parentWidth) {
                    rowNum += 1;
                    lastResultHeight = rowNum * childHeight + childHeight;
                    lastResultWidth = childWidth;
                }

                // lastResultWidth is this child's right edge and lastResultHeight its bottom, so
                // the child sits at the end of the current row's band.
                childView.layout(lastResultWidth - childWidth, lastResultHeight - childHeight, lastResultWidth, lastResultHeight);
            }
        }
    }


}
