/*
 * Lays out children in rows from left to right, starting a new row when the next child plus its
 * left and right margins would pass the available width. onMeasure sizes the group from the widest
 * row and the summed row heights, and onLayout repeats the same row split, keeps the rows in two
 * parallel lists, then places each child. Both passes read margins, which is why every
 * layout-params hook hands out MarginLayoutParams.
 */
package cn.ralledor.phone.specialline.ticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XCFlowLayout extends ViewGroup {

    /**
     * Entry i holds the children of row i and pairs with entry i of mLineHeight; onLayout clears
     * and rebuilds both on every pass.
     */
    private final List<List<View>> mAllChildViews = new ArrayList<>();
    private final List<Integer> mLineHeight = new ArrayList<>();

    public XCFlowLayout(Context context) {
        this(context, null);
    }

    public XCFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     *
     * 重写这个方法，采用MarginLayoutParams，这样就可以使用margin
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params of any other type fail this check, so addView converts them through
        // generateLayoutParams(LayoutParams) before storing them.
        return p instanceof MarginLayoutParams;
    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        mAllChildViews.clear();
        mLineHeight.clear();
        // 当前ViewGroup的宽度
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        // 记录当前行的view
        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();

        // 遍历所有的孩子
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = null;
            try {
                lp = (MarginLayoutParams) child.getLayoutParams();
            }catch (Exception e){

            }

            // Rows break on the same rule as onMeasure: with a width of 300 and children 100 wide
            // with a 10 margin each side, the first two reach 120 and 240, and the third would
            // reach 360, so it starts row two.
            int cWidth = child.getMeasuredWidth();

            int cHeight = child.getMeasuredHeight();

            // 如果需要换行
            if (cWidth + lp.leftMargin + lp.rightMargin + lineWidth > width) {

                // 记录这一行所有的View以及最大高度
                mLineHeight.add(lineHeight);
                mAllChildViews.add(lineViews);


                lineWidth = 0;// 重置行宽

                // The child that caused the wrap opens the new row, so its height with margins
                // starts the row height; if the very first child is already too wide, a row with
                // no children and height 0 is recorded ahead of it.
                lineHeight = cHeight + lp.topMargin + lp.bottomMargin;// 重置行高
                lineViews = new ArrayList<>();//重置行
            }
            lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        // 记录最后一行
        mLineHeight.add(lineHeight);
        // The loop never closes the last row, so it is added here; with no children this adds one
        // empty row.
        mAllChildViews.add(lineViews);

        //设置子元素的布局位置
        int left = 0;
        int top = 0;

        int number = mAllChildViews.size();

        for (int i = 0; i < number; i++) {
            //每一行所有的子view
            List<View> childs = mAllChildViews.get(i);
            //当前行的最大高度
            lineHeight = mLineHeight.get(i);

            for (int k = 0; k < childs.size(); k++) {
                View view = childs.get(k);
                // GONE children get no layout call here, though the row split above still counted
                // their measured size.
                if (view.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams mlp = (MarginLayoutParams) view.getLayoutParams();

                //计算childView的left,top,right,bottom
                int childTop = top + mlp.topMargin;
                // Each child sits at the running left offset plus its own left margin, and the
                // offset then grows by its width and both margins.
                int childLeft = left + mlp.leftMargin;

                int childRight = childLeft + view.getMeasuredWidth();
                int childBottom = childTop + view.getMeasuredHeight();

                view.layout(childLeft, childTop, childRight, childBottom);
                left += view.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;

            }

            left = 0;
            top += lineHeight;
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // FlowLayout的宽高
        int width = 0;
        int height = 0;

        // 每一行的宽高，用于换行
        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();

        // 经过测量子View之后得到的
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            // 测量子View
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            //  子View需要占用的宽高
            int cWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int cHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // 如果加入当前child需要换行
            if (lineWidth + cWidth > sizeWidth) {
                // 对比得到最大的宽度
                width = Math.max(width, lineWidth);
                // 重置lineWidth
                lineWidth = cWidth;
                // 记录行高
                height += lineHeight;
                lineHeight = cHeight;
            } else// 否则累加
            {
                lineWidth += cWidth;
                lineHeight = Math.max(lineHeight, cHeight);
            }
            // The open row is folded into width and height only at the last child; with no
            // children both stay 0.
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }
        // An EXACTLY spec wins outright; otherwise the group reports its widest row and summed row
        // heights, so rows 50 and 60 high give 110.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width,
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height);

    }
}
