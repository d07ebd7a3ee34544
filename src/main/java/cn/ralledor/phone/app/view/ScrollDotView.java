package cn.ralledor.phone.app.view;

public class ScrollDotView extends android.widget.LinearLayout {
    public ScrollDotView(android.content.Context context) {
        super(context);
    }

    public ScrollDotView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
