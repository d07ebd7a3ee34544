package cn.ralledor.phone.app.view.smartrefresh;

public class SwHeaderView extends android.widget.LinearLayout {
    public SwHeaderView(android.content.Context context) {
        super(context);
    }

    public SwHeaderView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
