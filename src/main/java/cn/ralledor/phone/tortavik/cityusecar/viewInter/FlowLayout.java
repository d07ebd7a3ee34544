/*
 * Arranges child views left to right and starts a new row when the next child, with its horizontal
 * margins, would carry the row past the layout's width. Rows are separated by a vertical gap read
 * from the FlowLayout styleable. onMeasure and onLayout walk the children with the same wrapping
 * rule and both skip GONE children, so the measured height matches where children are later
 * placed. The generateLayoutParams overrides give children MarginLayoutParams so that margins are
 * counted. onLayout also records how many children went into each row in FlowLayoutCountList.
 */
package cn.ralledor.phone.tortavik.cityusecar.viewInter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.ralledor.phone.R;

import java.util.ArrayList;
import java.util.List;

/** 流式布局 **/
public class FlowLayout extends ViewGroup
{
    /** 行间距 */
    private int lineSpacing = 0;

    /**
     * The shorter constructors chain into the three-argument one, so the styled attribute is read
     * in one place.
     */
    public FlowLayout(Context context)
    {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    private Context context;
    public FlowLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context=context;
        //读取自定义的属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        // Index 0 is the first attribute declared in R.styleable.FlowLayout; if it is not set the
        // gap stays 0 px. The TypedArray is recycled right after and must not be read again.
        lineSpacing = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }
    /**
     * Width is always the spec size. Height is the spec size when the mode is EXACTLY; otherwise
     * it is top padding, plus each finished row's tallest child and one lineSpacing per row break,
     * plus the last row's height and bottom padding. Example: no padding, width 300, lineSpacing
     * 10 and three 120×40 children without margins. The first two fill 240; the third would reach
     * 360, so height becomes 50 and a new row starts, giving 50 + 40 = 90.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 内边距
        int mPaddingLeft = getPaddingLeft();
        int mPaddingRight = getPaddingRight();
        int mPaddingTop = getPaddingTop();
        int mPaddingBottom = getPaddingBottom();
        // 父控件传进来的宽度和高度以及对应的测量模式
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        // 当前行的高度的最大值  每行中所有子控件的最大高度
        int lineHeight = 0;
        // 当前行的宽度（含左右内边距）
        int lineWidth = mPaddingLeft + mPaddingRight;
        // 已累加的高度，从上内边距开始
        int height = mPaddingTop;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // 判断当前控件的状态
            if (child.getVisibility() != View.GONE)
            {
                // 存放子控件左右间距
                int viewLeftRightMargin = 0;
                //存放子控件上下间距
                int viewTopBottomMargin = 0;
                // With MarginLayoutParams, measureChildWithMargins receives the height stacked so
                // far as heightUsed, so a child's height spec shrinks by the rows above it. Other
                // children are measured against the full specs and count zero margins.
                LayoutParams LP = child.getLayoutParams();
                // 判断是都有自控件的间距参数
                if (LP instanceof MarginLayoutParams)
                {
                    //measureChildWithMargins 这个方法内部 会考虑leftMargin  topMargin
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, height);

                    MarginLayoutParams MarginLayoutParams = (MarginLayoutParams) LP;
                    viewLeftRightMargin = MarginLayoutParams.leftMargin + MarginLayoutParams.rightMargin;
                    viewTopBottomMargin = MarginLayoutParams.topMargin + MarginLayoutParams.bottomMargin;
                }else{
                    measureChild(child, widthMeasureSpec, heightMeasureSpec);
                }
                // 获取自己测量的宽高
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                int childTotalWidth = viewLeftRightMargin + childWidth;
                int childTotalHeight = viewTopBottomMargin + childHeight;

                //超过宽度则进行换行处理
                if (lineWidth + childTotalWidth > selfWidth) {
                    //计算累加的高度
                    height += lineSpacing + lineHeight;
                    //另起一行
                    lineWidth = mPaddingLeft + mPaddingRight;
                    lineHeight = 0;
                }

                // 记录当前行最大的高度
                lineHeight = Math.max(lineHeight, childTotalHeight);

                // 计算当前行的宽度
                lineWidth = lineWidth + childTotalWidth;
            }
        }

        // 高度为精确模式时用父控件传递的值，否则用累加的高度
        setMeasuredDimension(selfWidth, heightMode == MeasureSpec.EXACTLY ? selfHeight : height + lineHeight + mPaddingBottom);
    }


    /**
     * Places children by replaying the measure pass's wrap against the actual width right - left.
     * Each child sits at the running x leftC and row top topC, shifted by its left and top
     * margins, at its measured size. Every break appends the finished row's count to
     * FlowLayoutCountList, and the last row is appended after the loop, so with no visible child
     * the list holds a single 0.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 内边距
        int mPaddingLeft = getPaddingLeft();
        int mPaddingRight = getPaddingRight();
        // 存放子控件top
        int topC = getPaddingTop();
        int selfWidthInt = right - left;
        contentWidth = selfWidthInt - mPaddingLeft - mPaddingRight;
        // Cleared first because onLayout can run many times; otherwise counts from earlier passes
        // would pile up.
        FlowLayoutCountList.clear();
        // 当前行已占用的宽度（含左右内边距）
        int lineWidth = mPaddingLeft + mPaddingRight;
        //左起始点
        int leftC = mPaddingLeft;
        int viewCountInLine=0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // 判断当前控件的状态
            if (child.getVisibility() == View.GONE)
            {// 表示控件消失
                continue;
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            //初始化子控件的margin
            int childLeftMargin=0;
            int childRightMargin=0;
            int childTopMargin=0;
            int childBottomMargin=0;

            LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
                childLeftMargin = marginLayoutParams.leftMargin;
                childRightMargin = marginLayoutParams.rightMargin;
                childTopMargin = marginLayoutParams.topMargin;
                childBottomMargin = marginLayoutParams.bottomMargin;
            }
            int childTotalWidth = childLeftMargin + childRightMargin + childWidth;
            int childTotalHeight = childTopMargin + childBottomMargin + childHeight;

            if(lineWidth + childTotalWidth > selfWidthInt){
                //记录上一行控件的个数
                FlowLayoutCountList.add(viewCountInLine);
                //另起一行
                topC += lineSpacing + lineHeight;
                lineWidth = mPaddingLeft + mPaddingRight;
                //left从起始点开始
                leftC = mPaddingLeft;
                //换行复位行高和个数
                lineHeight = 0;
                viewCountInLine = 0;
            }
            // Right and bottom margins do not change this child's rectangle; they only push the
            // next child's x through childTotalWidth and raise the row height.
            child.layout(leftC + childLeftMargin, topC
                            + childTopMargin, leftC + childLeftMargin
                            + childWidth, topC + childTopMargin
                            + childHeight);
            //累积当前行控件的个数
            viewCountInLine+=1;
            //累积当前行控件的最大高度
            lineHeight = Math.max(lineHeight, childTotalHeight);
            lineWidth += childTotalWidth;
            leftC += childTotalWidth;
        }

        FlowLayoutCountList.add(viewCountInLine);
    }
    List<View> childViews=new ArrayList<View>();

    /**
     * Per-row child counts from the latest onLayout, in row order.
     */
    List<Integer> FlowLayoutCountList=new ArrayList<Integer>();
    // 代表内容的宽度
    private int contentWidth;

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams params) {
        // Copies the given width and height into MarginLayoutParams with zero margins.
        return new MarginLayoutParams(params);
    }

    //通过xml创建子控件时调用
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attr) {
        // Children inflated from XML get their layout_margin attributes parsed here.
        return new MarginLayoutParams(getContext(), attr);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap-content defaults wrapped as MarginLayoutParams,
        // so they pass the margin checks.
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

}
