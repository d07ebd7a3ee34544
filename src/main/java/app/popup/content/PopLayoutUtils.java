/*
 * Static helpers that style popup views, with no shared state. applyItemBackgrounds gives item
 * rows in a container top, center or bottom selector drawables. The choice depends on whether the
 * first child is visible and whether a title exists. bindTexts shows, hides and styles the title
 * and message TextViews. It calls enableLinkClicks so that links in the message respond to taps.
 */
package app.popup.content;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hmy.popwindow.R;
import com.hmy.popwindow.view.PopItemView;

/**
 * 布局工具
 */
public class PopLayoutUtils {

    /**
     * Child 0 is never restyled; only its visibility picks the branch. Loops start at index 1 and
     * skip any child that is not a PopItemView.
     */
    public static void applyItemBackgrounds(ViewGroup container, boolean hasTitle) {
        boolean singleButton = container.getChildAt(0).getVisibility() == View.VISIBLE;
        if (singleButton) {
            // With child 0 visible, a container of fewer than 3 children is left unchanged.
            if (container.getChildCount() < 3) return;
            for (int i = 1; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (!(child instanceof PopItemView)) continue;
                if (hasTitle) {
                    // With a title, only the last child gets the bottom selector. For 4 children,
                    // indices 1 and 2 get center and index 3 gets bottom.
                    if (i == container.getChildCount() - 1) {
                        child.setBackgroundResource(R.drawable.pop_selector_bottom);
                    } else {
                        child.setBackgroundResource(R.drawable.pop_selector_center);
                    }
                } else {
                    child.setBackgroundResource(R.drawable.pop_selector_center);
                }
            }
        } else {
            // With child 0 hidden, exactly 3 children returns early, and fewer than 3 fail the
            // check below, so neither case is restyled.
            if (container.getChildCount() == 3) return;
            if (container.getChildCount() > 3) {
                for (int i = 1; i < container.getChildCount(); i++) {
                    View child = container.getChildAt(i);
                    if (!(child instanceof PopItemView)) continue;
                    if (hasTitle) {
                        // For 5 children with a title, index 1 gets top, indices 2 and 3 get
                        // center, and index 4 gets bottom.
                        if (i == 1) {
                            child.setBackgroundResource(R.drawable.pop_selector_top);
                        } else if (i == container.getChildCount() - 1) {
                            child.setBackgroundResource(R.drawable.pop_selector_bottom);
                        } else {
                            child.setBackgroundResource(R.drawable.pop_selector_center);
                        }
                    } else {
                        child.setBackgroundResource(R.drawable.pop_selector_center);
                    }
                }
            }
        }
    }

    public static void enableLinkClicks(TextView messageView) {
        messageView.setClickable(true);
        // LinkMovementMethod lets clickable spans in the text receive taps; the transparent
        // highlight hides the pressed-link tint.
        messageView.setHighlightColor(Color.TRANSPARENT);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void bindTexts(TextView titleTv, TextView messageTv,
                                 int titleColor, int titleSize, int messageColor, int messageSize,
                                 CharSequence title, CharSequence message) {
        // Both minimum heights derive from titleSize in pixels. For example, titleSize 40 gives a
        // title minimum of 80 and a message minimum of 120.
        titleTv.setMinHeight(titleSize * 2);
        messageTv.setMinHeight(titleSize * 3);
        titleTv.setIncludeFontPadding(false);
        messageTv.setIncludeFontPadding(false);
        // Both views are hidden first, so only the branch taken below makes views visible again.
        titleTv.setVisibility(View.GONE);
        messageTv.setVisibility(View.GONE);
        // Title only: bold text, and line spacing is reset to a multiplier of 1.
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setTextColor(titleColor);
            // Sizes use COMPLEX_UNIT_PX, so titleSize and messageSize are raw pixels, not sp.
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleTv.setLineSpacing(0, 1f);
            titleTv.setText(title);
        } else if ((TextUtils.isEmpty(title) && !TextUtils.isEmpty(message))) {
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setTextColor(messageColor);
            messageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageSize);
            messageTv.setText(message);
            messageTv.setLineSpacing(0, 1.3f);
            enableLinkClicks(messageTv);
        } else if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setTextColor(titleColor);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleTv.setText(title);
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setTextColor(messageColor);
            messageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageSize);
            messageTv.setText(message);
            messageTv.setLineSpacing(0, 1.3f);
            enableLinkClicks(messageTv);
        } else {
            titleTv.setVisibility(View.GONE);
        }
    }

}
