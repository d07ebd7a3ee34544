package cn.ralledor.phone.app.view;

public class NestedScrollViewWithMaxHeight extends androidx.core.widget.NestedScrollView {
    public NestedScrollViewWithMaxHeight(android.content.Context context) {
        super(context);
    }

    public NestedScrollViewWithMaxHeight(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
