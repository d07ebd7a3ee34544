/*
 * Shows the text of one hidden EditText as one character per box. The constructor builds a row of
 * count bordered TextViews and lays a transparent, cursorless EditText over them. Every text
 * change copies the characters into the boxes and tells the listener whether all boxes are filled.
 * The focus helpers move focus to that EditText and show or hide the keyboard.
 */
package cn.ralledor.phone.train.train2021.view.custominput;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 逐格输入的验证码/证件号输入框：每个字符显示在一个格子里，输满后回调 onComplete。
 * 格数取布局里的 android:maxLength，缺省 11（身份证号中间被隐去的位数）。
 */
public class CustomCodeInputView extends FrameLayout {
    /**
     * The Android namespace lets the constructor read android:maxLength straight from the
     * AttributeSet.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public interface OnInputListener {
        /** 输满全部格子 */
        void onComplete(String text);

        /** 输入有变化且未输满 */
        void onInput();
    }

    private final int count;
    private final LinearLayout boxes;
    private final EditText editText;
    private OnInputListener onInputListener;

    public CustomCodeInputView(Context context) {
        this(context, null);
    }

    public CustomCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no attributes, or no maxLength among them, count falls back to 11. maxLength="6"
        // gives six boxes and a six-character limit.
        count = attrs == null ? 11 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 11);
        float density = getResources().getDisplayMetrics().density;
        boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < count; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            // Sizes are dp scaled by density, so the border is 1dp wide, which is 3px at density
            // 3.
            border.setStroke((int) density, Color.LTGRAY);
            box.setBackground(border);
            // Width 0 with weight 1 makes all boxes share the row width equally; the height is
            // fixed at 40dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (40 * density), 1);
            lp.setMargins((int) (2 * density), 0, (int) (2 * density), 0);
            boxes.addView(box, lp);
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added after the boxes and filling the view, the EditText lies on top and receives the
        // taps. Its transparent text and background leave only the boxes visible.
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at count, so afterTextChanged never sees more characters
        // than there are boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int c, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int c) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every box is rewritten on each change. With count 6 and text "123" the boxes
                // read 1, 2, 3 and three empty ones, so a deletion also clears its box.
                for (int i = 0; i < count; i++) {
                    ((TextView) boxes.getChildAt(i)).setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (onInputListener != null) {
                    // onComplete fires each time the length reaches count. Any shorter text,
                    // including a deletion from full, reports onInput instead.
                    if (s.length() == count) {
                        onInputListener.onComplete(s.toString());
                    } else {
                        onInputListener.onInput();
                    }
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    public void setFocusListener(View.OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    /** 输入框取得焦点并弹出键盘 */
    public boolean getEtFocus() {
        // The return value is requestFocus's result; the keyboard is asked for either way.
        boolean focused = editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        return focused;
    }

    /** 输入框放弃焦点并收起键盘 */
    public void releaseEtFocus() {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding uses the EditText's window token, which exists only while the view is
            // attached to a window.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
