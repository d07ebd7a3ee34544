package cn.ralledor.phone.app.view;

public class SwitchButton extends android.widget.CheckBox {
    public SwitchButton(android.content.Context context) {
        super(context);
    }

    public SwitchButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
