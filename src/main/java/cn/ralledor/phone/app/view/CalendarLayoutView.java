package cn.ralledor.phone.app.view;

public class CalendarLayoutView extends android.widget.LinearLayout {
    public CalendarLayoutView(android.content.Context context) {
        super(context);
    }

    public CalendarLayoutView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
