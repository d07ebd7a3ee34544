package cn.ralledor.phone.app.view;

public class LazySearchEditText extends android.widget.EditText {
    public LazySearchEditText(android.content.Context context) {
        super(context);
    }

    public LazySearchEditText(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
