package cn.ralledor.phone.app.view;

public class MScrollView extends android.widget.ScrollView {
    public MScrollView(android.content.Context context) {
        super(context);
    }

    public MScrollView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
