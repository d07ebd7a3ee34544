/*
 * Adds a clear icon in the right compound drawable slot. The field's own focus and text listeners
 * show it only while the field has focus and holds text. When a touch is released on the icon's
 * area, the text is emptied. A release anywhere else calls the optional OtherClickListener.
 * EditText then handles the event as usual.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点它清空内容。
 * A touch anywhere else in the field is reported to the OtherClickListener.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    public interface OtherClickListener {
        void handleOtherListener();
    }

    private Drawable clearDrawable;
    private OtherClickListener otherClickListener;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The drawableRight of the layout is the clear icon, else the system one.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // The icon is a square 1.2 times the text size, e.g. 48 px text gives a 57 px icon.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        // Starts hidden; the focus and text listeners show it later.
        setClearIconVisible(false);
        // A View keeps one focus listener, so a later setOnFocusChangeListener call replaces this
        // one and the icon stops following focus.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setOtherClickListener(OtherClickListener listener) {
        this.otherClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable right = getCompoundDrawables()[2];
            // The hit zone is the strip between the text area's right edge and the right padding,
            // where the right drawable is drawn. Only X is checked.
            boolean onClear = right != null
                    && event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onClear) {
                // Clearing fires onTextChanged, which hides the icon while focus stays.
                setText("");
            } else if (otherClickListener != null) {
                otherClickListener.handleOtherListener();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // Gaining focus with text shows the icon; losing focus always hides it.
        setClearIconVisible(hasFocus && length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Without focus, text changes leave the icon as it is, e.g. setText on an unfocused field
        // does not show it.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
