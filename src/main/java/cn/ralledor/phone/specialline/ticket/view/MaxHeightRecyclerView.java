/*
 * Caps the RecyclerView's measured height at a maxHeight attribute. It swaps the height spec for
 * AT_MOST of that cap when the cap is positive, so the list wraps its content up to that limit.
 */
package cn.ralledor.phone.specialline.ticket.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;

public class MaxHeightRecyclerView extends RecyclerView {


    /**
     * Zero means no cap; the one-argument constructor leaves it at zero.
     */
    private int mMaxHeight = 0;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }


    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension returns match_parent and wrap_content as negative values, which fail
        // the check in onMeasure and leave the list uncapped.
        mMaxHeight = a.getLayoutDimension(
                0, mMaxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's spec is dropped entirely, e.g. a cap of 600 px turns the parent's EXACTLY
        // 800 into AT_MOST 600.
        if (mMaxHeight > 0) {
            //maxHeight决定了heightSpec的最大测量值（MeasureSpec.AT_MOST）
            //初始化一个具备最大值条件的heightSpce
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight,
                    MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

}
