package cn.ralledor.phone.app.view.hoverview;

public class HoverView extends android.widget.FrameLayout {
    public HoverView(android.content.Context context) {
        super(context);
    }

    public HoverView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
