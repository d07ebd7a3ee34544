package cn.ralledor.phone.app.view.pulltorefresh;

public class PullToRefreshLayout extends android.widget.RelativeLayout {
    public PullToRefreshLayout(android.content.Context context) {
        super(context);
    }

    public PullToRefreshLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
