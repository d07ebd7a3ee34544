package cn.ralledor.phone.app.view;

public class NumberTextView extends android.widget.TextView {
    public NumberTextView(android.content.Context context) {
        super(context);
    }

    public NumberTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
