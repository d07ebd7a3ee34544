package cn.ralledor.phone.app.view;

public class UISwitchButton extends android.widget.CheckBox {
    public UISwitchButton(android.content.Context context) {
        super(context);
    }

    public UISwitchButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
