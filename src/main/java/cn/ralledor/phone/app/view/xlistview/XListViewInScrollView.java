package cn.ralledor.phone.app.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 里的 {@link XListView}：按全部行的高度测量，由底部的“查看更多”加载下一页。
 */
public class XListViewInScrollView extends XListView {

    public XListViewInScrollView(Context context) {
        this(context, null);
    }

    public XListViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every row is laid out at once, so the last row is always "reached".
        loadOnLastRow = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
