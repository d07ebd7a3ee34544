package cn.ralledor.phone.app.view;

public class UserGridView extends android.widget.GridView {
    public UserGridView(android.content.Context context) {
        super(context);
    }

    public UserGridView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
