/*
 * Draws dividers between RecyclerView items. The divider is either the theme's listDivider
 * drawable or a solid colored bar set through setColorDivider. getItemOffsets reserves space after
 * each eligible item: below it in vertical lists, to its right in horizontal ones. onDraw then
 * paints into that gap through drawVertical or drawHorizontal. All three use one rule: an item
 * gets a divider only if its adapter position lies between headerCount and itemCount-1-footerCount
 * inclusive. setColorDivider clears the drawable, so the drawable and the paint are never both
 * set, and with neither set no space is reserved and nothing is drawn.
 */
package cn.ralledor.phone.coach.help.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;

    //RecyclerView的方向
    private int orientation;

    /**
     * Theme attribute read once in the constructor to load the default divider drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * 设置drawable分割线
     */
    private Drawable mDivider;

    /**
     * Set only by setColorDivider; when non-null the bar is drawn with this paint and mDivider is
     * null.
     */
    private Paint dividerPaint;
    /**
     * Thickness of the colored bar in pixels, used as given and not converted from dp; also the
     * gap reserved by getItemOffsets in paint mode.
     */
    private int dividerSpacing;
    /**
     * Pixel inset, already converted from dp, where the colored bar starts: left edge in vertical
     * lists, top edge in horizontal ones. endOffset trims the opposite edge the same way.
     */
    private int startOffset;
    private int endOffset;


    /**
     * Reused by both draw loops for decorated bounds, so no Rect is allocated per child on each
     * draw.
     */
    private Rect mBounds=new Rect();
    /**
     * Number of leading adapter positions that get no divider; footerCount does the same for
     * trailing positions.
     */
    private int headerCount;
    private int footerCount;


    /**
     * Vertical, no header exclusion, one footer: with 10 items, positions 0 to 8 get dividers and
     * the last item none.
     */
    public SpacesItemDecoration(Context context) {
        this(context, LinearLayoutManager.VERTICAL,0,1);
    }

    /**
     * If the theme defines no listDivider, getDrawable yields null and the decoration does nothing
     * until setColorDivider is called.
     */
    public SpacesItemDecoration(Context context, int orientation,int headerCount,int footerCount) {
        this.mContext = context;
        this.headerCount=headerCount;
        this.footerCount=footerCount;
        setOrientation(orientation);
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public SpacesItemDecoration setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
        return this;
    }

    /**
     * @param divideHeight dividerHeight 分割线高度
     * @param startOffset  分割线距离左边起始点位置
     * @param endOffset    分割线据有边终点位置
     */
    public SpacesItemDecoration setColorDivider(@ColorRes int color, int divideHeight, float startOffset, float endOffset) {
        // Switches to paint mode. Clearing mDivider at the end makes getItemOffsets and both draw
        // methods use dividerSpacing and this paint instead of the drawable.
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(ContextCompat.getColor(mContext, color));
        this.dividerSpacing = divideHeight;

        this.startOffset = dp2px(startOffset);
        this.endOffset = dp2px(endOffset);
        this.mDivider = null;
        return this;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 1.5dp at density 3 gives 4.5 + 0.5
     * = 5 px.
     */
    public int dp2px(float dips) {
        return (int) (dips * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * With count 10, headerCount 1 and footerCount 1, positions 1 to 8 get space and positions 0
     * and 9 get none. A view with no adapter position (NO_POSITION, -1) falls outside the range
     * while headerCount is 0 or more.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if ((mDivider == null && dividerPaint == null)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int count=state.getItemCount();
        int position=parent.getChildAdapterPosition(view);

        boolean hasDivide=headerCount<=position&&position<=count-1-footerCount;
        if (orientation == LinearLayoutManager.VERTICAL) {
            if (hasDivide) {
                // The bottom inset is the drawable's intrinsic height, or dividerSpacing in paint
                // mode, and must match what drawVertical paints.
                outRect.set(0, 0, 0, mDivider != null ? mDivider.getIntrinsicHeight() : dividerSpacing);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        } else {
            if (hasDivide) {
                outRect.set(0, 0, mDivider != null ? mDivider.getIntrinsicWidth() : dividerSpacing, 0);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    /**
     * Nothing is drawn without a layout manager or when neither divider source is set.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || (mDivider == null && dividerPaint == null)) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent, state);
        } else {
            drawHorizontal(c, parent, state);
        }
    }



    /**
     * When the list clips to padding, both the bar extent and a clip rectangle are limited to the
     * padded area; the save/restore pair undoes that clip afterwards.
     */
    private void drawVertical(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.save();
        final int left;
        final int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        int count=parent.getChildCount();
        int itemCount=state.getItemCount();
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            int position=parent.getChildAdapterPosition(child);

            // Same range test as getItemOffsets, so bars appear only where space was reserved.
            boolean hasDivide=position>=headerCount&&position<=itemCount-footerCount-1;
            if (!hasDivide){
                continue;
            }
            if (mDivider != null) {
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adding translationY keeps the drawable under an item while it moves in an
                // animation; top sits one intrinsic height above, inside the reserved gap.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }

            if (dividerPaint != null) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar starts at the child's bottom plus bottom margin and is dividerSpacing
                // tall, inset by startOffset and endOffset; unlike the drawable, it ignores
                // translationY.
                int paddingLeft = left + startOffset;
                int paddingRight = right - endOffset;
                int paddingTop = child.getBottom() + params.bottomMargin;
                int paddingBottom = paddingTop + dividerSpacing;
                canvas.drawRect(paddingLeft, paddingTop, paddingRight, paddingBottom, dividerPaint);
            }
        }
        canvas.restore();
    }

    /**
     * Mirror of drawVertical: bars span the padded or full height and sit to the right of each
     * eligible child.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        int count=parent.getChildCount();
        int itemCount=state.getItemCount();
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            int position=parent.getChildAdapterPosition(child);
            boolean hasDivide=position>=headerCount&&position<=itemCount-footerCount-1;
            if (!hasDivide){
                continue;
            }

            if (mDivider != null) {
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                final int right = mBounds.right + Math.round(child.getTranslationX());
                final int left = right - mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }

            if (dividerPaint != null) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar begins at the child's right edge plus right margin and is dividerSpacing
                // wide; startOffset insets its top and endOffset its bottom.
                int paddingLeft = (child.getRight() + params.rightMargin);
                int paddingRight = paddingLeft + dividerSpacing;
                int paddingTop = top + startOffset;
                int paddingBottom = bottom - endOffset;
                canvas.drawRect(paddingLeft, paddingTop, paddingRight, paddingBottom, dividerPaint);
            }

        }
        canvas.restore();
    }
}
