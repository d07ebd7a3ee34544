/*
 * An ExpandableListView that measures itself tall enough to show every group and child row at
 * once, so that an enclosing scrolling parent does the scrolling instead of the list.
 */
package cn.ralledor.phone.trip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class ExpandableListViewInScrollView extends ExpandableListView {

    public ExpandableListViewInScrollView(Context context, AttributeSet attrs,
                                          int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpandableListViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableListViewInScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // 展开全部高度，以便嵌套在 ScrollView 中使用
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The height spec is AT_MOST with a huge size, shifted right by two because a MeasureSpec
        // keeps its mode in the top two bits, so the list reports its full content height instead
        // of being clipped.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
