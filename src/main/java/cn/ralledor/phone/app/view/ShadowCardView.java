package cn.ralledor.phone.app.view;

public class ShadowCardView extends android.widget.FrameLayout {
    public ShadowCardView(android.content.Context context) {
        super(context);
    }

    public ShadowCardView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
