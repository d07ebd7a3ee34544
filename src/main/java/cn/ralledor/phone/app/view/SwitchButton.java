/*
 * A CheckBox whose setOnChangedListener forwards each checked-state change to a one-method
 * listener.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换选中状态，外观由布局的 button/background 决定。
 */
public class SwitchButton extends CheckBox {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnChangedListener {
        void OnChanged(boolean checkState);
    }

    public void setOnChangedListener(final OnChangedListener listener) {
        // A CompoundButton holds one OnCheckedChangeListener, so this replaces any set before; it
        // also fires when setChecked changes the state from code. The listener must not be null.
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.OnChanged(isChecked);
            }
        });
    }
}
