/*
 * Shows a six-digit code as six boxes, with a transparent numeric EditText stacked on top. The
 * EditText holds the real text, and each change is mirrored into the boxes. After every change the
 * listener's onInput runs, and when the length reaches six, onSucess receives the whole code.
 * showSoftInput focuses the hidden field and raises the keyboard. clear empties the field, which
 * also runs the watcher.
 */
package cn.ralledor.phone.user.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 短信验证码输入框：6 个格子显示输入的数字，输满 6 位时通知 OnInputListener.onSucess。
 * 数字输入在一个透明的输入框里，点击任一格子弹出数字键盘。
 */
public class InputBoxView extends FrameLayout {

    private static final int CODE_LENGTH = 6;

    public interface OnInputListener {
        /** 输满验证码 */
        void onSucess(String code);

        /** 输入有变化 */
        void onInput();
    }

    private final EditText editText;
    /**
     * There is one box per digit position; box i shows the i-th character of the hidden field.
     */
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private OnInputListener onInputListener;

    public InputBoxView(Context context) {
        this(context, null);
    }

    public InputBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            row.addView(box, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            boxes[i] = box;
        }
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps input at six digits, so the field never holds more characters
        // than there are boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setCursorVisible(false);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background hide the field so only the boxes show digits; it is
        // added after the row and fills the whole view, so it sits on top of the boxes.
        editText.setTextColor(Color.TRANSPARENT);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This is applied once here so the boxes start with black digits.
        setStyle(0);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Example: after typing 123 the boxes read 1, 2, 3 and three blanks; deleting
                    // a digit blanks its box again.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // With no listener set, the boxes still update but nothing is notified.
                if (onInputListener != null) {
                    onInputListener.onInput();
                    // onSucess fires each time the text changes to exactly six digits, including
                    // after the last digit is deleted and retyped.
                    if (s.length() == CODE_LENGTH) {
                        onInputListener.onSucess(s.toString());
                    }
                }
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInput();
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /** 数字的颜色：0 黑色，1 白色（深色背景上） */
    public void setStyle(int style) {
        // Any value other than 1 falls back to black.
        int color = style == 1 ? Color.WHITE : Color.BLACK;
        for (TextView box : boxes) {
            box.setTextColor(color);
        }
    }

    /** 获取焦点并弹出数字键盘 */
    public void showSoftInput() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** 清空已输入的验证码 */
    public void clear() {
        // Setting empty text runs the watcher, which blanks all boxes and calls onInput.
        editText.setText("");
    }
}
