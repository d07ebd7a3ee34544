package cn.ralledor.phone.app.view;

public class BottomArcView extends android.view.View {
    public BottomArcView(android.content.Context context) {
        super(context);
    }

    public BottomArcView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
