/*
 * A TextView that swaps empty text for a placeholder once one has been set with setNullText.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示数字的 TextView：没有数字时显示占位文字（如 "--"）。
 */
public class NumberTextView extends TextView {

    private String nullText;

    public NumberTextView(Context context) {
        super(context);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the placeholder now and whenever empty text is set.
     */
    public void setNullText(String nullText) {
        this.nullText = nullText;
        setText("");
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null and "" both count as empty; while nullText is still null, including during the
        // superclass constructor, text passes through unchanged.
        if (TextUtils.isEmpty(text) && nullText != null) {
            text = nullText;
        }
        super.setText(text, type);
    }
}
