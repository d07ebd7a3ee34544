package app.text;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Color and underline come from public fields read on every draw. relativeSize is applied only by
 * SpanBuilder.build.
 */
public class ClickableLinkSpan extends ClickableSpan {
    /**
     * 链接文本的颜色，默认为蓝色 ("#0086f6")。
     */
    public int linkColor = Color.parseColor("#0086f6");
    /**
     * 标记链接文本是否需要添加下划线的标志位。
     * <p>
     * 当 underlined 为 true 时，链接文本会显示下划线；
     * 当 underlined 为 false 时，链接文本不显示下划线。
     * </p>
     */
    public boolean underlined = false;
    /**
     * 相对大小的比例因子，初始值为 0.0f。
     */
    public float relativeSize = 0.0f;
    /**
     * 点击监听器
     */
    public View.OnClickListener listener;

    /**
     * 构造函数，初始化点击链接的点击事件监听器。
     *
     * @param listener 点击事件的监听器，用于处理链接点击后的逻辑。
     */
    public ClickableLinkSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 为 TextView 启用链接点击功能。
     * <p>
     * 设置 TextView 可点击、高亮颜色为透明，并使用 LinkMovementMethod 以支持链接点击与滚动。
     *
     * @param textView 需要启用链接功能的 TextView 实例
     */
    public static void enableLinks(TextView textView) {
        textView.setClickable(true);
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 将指定的文本中的特定字符串设置为可点击的链接，并绑定点击事件监听器。
     *
     * @param textView        目标 TextView，用于显示带有链接的文本
     * @param text            原始文本内容
     * @param string          需要被设置为链接的目标字符串
     * @param color           链接文本的颜色值
     * @param underLine       是否为链接文本添加下划线
     * @param onClickListener 链接文本被点击时的回调监听器
     */
    public static void linkText(TextView textView, String text, String string, int color, boolean underLine, View.OnClickListener onClickListener) {
        if (null == textView) return;
        textView.setClickable(true);
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannable = new SpannableString(text);
        try {
            // Pattern.quote makes the target match literally, so characters such as '.' or '(' are
            // not regex syntax. Because of "" + string, a null target is searched for as the text
            // "null".
            Pattern pattern = Pattern.compile(Pattern.quote("" + string));// 此处是要点击的文字
            Matcher matcher = pattern.matcher(text);
            // Every occurrence gets its own span. For example, "ab" in "abxab" links 0-2 and 3-5.
            while (matcher.find()) {
                int s = matcher.start();
                int e = matcher.end();
                spannable.setSpan(new ClickableLinkSpan(color, underLine, onClickListener), s, e, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView.setText(spannable);
    }

    /**
     * 为 TextView 设置点击链接文本，当用户点击指定文本时触发相应的点击事件。
     *
     * @param textView        目标 TextView，用于显示和处理文本内容。
     * @param text            完整的显示文本内容。
     * @param string          需要被设置为可点击链接的正则表达式。
     * @param onClickListener 点击事件的监听器，用于处理用户点击链接后的逻辑。
     */
    public static void linkTextWithListener(TextView textView, String text, String string, View.OnClickListener onClickListener) {
        textView.setClickable(true);
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannable = new SpannableString(text);
        try {
            // Unlike linkText, the argument is compiled as a regex. An invalid pattern is caught,
            // and the text is still set, without links, after the try.
            Pattern pattern = Pattern.compile(string);// 此处是要点击的文字
            Matcher matcher = pattern.matcher(spannable);
            while (matcher.find()) {
                int s = matcher.start();
                int e = matcher.end();
                spannable.setSpan(new ClickableLinkSpan(onClickListener), s, e, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView.setText(spannable);
    }

    /**
     * 点击事件的回调方法，当点击发生时执行传入的监听器逻辑。
     *
     * @param view 被点击的视图对象
     */
    @Override
    public void onClick(View view) {
        // With a null listener the click does nothing.
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * 更新绘制状态，用于设置文本的颜色和下划线样式。
     * <p>
     * 此方法在绘制文本之前调用，通过设置 TextPaint 的颜色为当前的 linkColor，
     * 并根据 underlined 变量决定是否为文本添加下划线，从而实现自定义的文本渲染效果。
     *
     * @param textPaint 用于设置文本绘制属性的 TextPaint 对象，包含文本颜色、大小、字体等信息。
     */
    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Runs whenever the span is drawn. The paint color overrides the TextView's text color for
        // the linked range only.
        try {
            textPaint.setColor(linkColor);
            textPaint.setUnderlineText(underlined);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets color and underline directly. relativeSize stays 0, so build adds no size span for it.
     */
    public ClickableLinkSpan(int color, boolean underline, View.OnClickListener onClickListener) {
        this.linkColor = color;
        this.underlined = underline;
        this.listener = onClickListener;
    }

    /**
     * Span 构建器，用于构建和管理可点击的文本跨度。
     * <p>
     * 本类允许用户添加多个可点击的文本跨度，并为指定的文本部分设置样式和点击事件。
     */
    /**
     * The span builder under the name the train and transfer screens use.
     */
    public static class Builder extends SpanBuilder {
    }

    public static class SpanBuilder {
        // 存储正则表达式与对应可点击文本跨度的映射
        Map<String, ClickableLinkSpan> spans = new HashMap<>();

        /**
         * 向 SpanBuilder 中添加一个可点击的文本跨度。
         * <p>
         * 该方法将指定的正则表达式与对应的 ClickableLinkSpan 放入 spans 映射中，
         * 并返回 SpanBuilder 实例，支持链式调用。
         *
         * @param regex     用于匹配文本中需要设置可点击样式的部分的正则表达式
         * @param clickable ClickableLinkSpan 类型，表示可点击的文本跨度
         * @return SpanBuilder 当前的 SpanBuilder 实例，以便进行链式调用
         */
        public SpanBuilder addSpan(String regex, ClickableLinkSpan clickable) {
            // Keyed by regex, so adding the same regex again keeps only the last span. HashMap
            // order is undefined, so the order in which overlapping patterns are applied is not
            // fixed.
            spans.put(regex, clickable);
            return this;
        }

        /**
         * 应用链接文本到指定的 TextView。
         * <p>
         * 该方法会遍历预定义的文本片段（spans），使用正则表达式匹配目标文本中的子串，
         * 并将其转换为可点击的链接样式。
         *
         * @param view 需要应用链接文本的 TextView 实例
         * @param text 原始文本内容
         */
        public void apply(TextView view, String text) {
            if (null == view) return;
            if (null == spans || spans.size() < 0) {
                view.setText(text);
                return;
            }
            view.setClickable(true);
            view.setHighlightColor(Color.TRANSPARENT);
            view.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString spannable = new SpannableString(text);
            try {
                // Each match gets a fresh copy of the template, because setting one span object
                // again on a Spannable moves it instead of adding a second range.
                for (Map.Entry<String, ClickableLinkSpan> entries : spans.entrySet()) {
                    // An invalid regex throws and stops the loop. Spans already set stay, and the
                    // text is still shown.
                    Pattern pattern = Pattern.compile(entries.getKey());
                    Matcher matcher = pattern.matcher(spannable);
                    while (matcher.find()) {
                        int s = matcher.start();
                        int e = matcher.end();
                        ClickableLinkSpan clickableLinkSpan = entries.getValue();
                        // A null template adds nothing, but its regex is still searched.
                        if (clickableLinkSpan == null) continue;
                        spannable.setSpan(new ClickableLinkSpan(clickableLinkSpan.linkColor, clickableLinkSpan.underlined, clickableLinkSpan.listener), s, e, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setText(spannable);
        }

        /**
         * 构建并返回包含指定文本的 SpannableString，并应用预定义的链接样式。
         *
         * @param text 要处理的原始文本内容
         * @return 返回包含链接样式的 SpannableString 对象
         */
        public SpannableString build(String text) {
            // No TextView is touched here. The caller needs enableLinks or its own
            // LinkMovementMethod for clicks to work.
            SpannableString spannable = new SpannableString(text);
            try {
                for (Map.Entry<String, ClickableLinkSpan> entries : spans.entrySet()) {
                    Pattern pattern = Pattern.compile(entries.getKey());
                    Matcher matcher = pattern.matcher(spannable);
                    while (matcher.find()) {
                        int s = matcher.start();
                        int e = matcher.end();
                        ClickableLinkSpan clickableLinkSpan = entries.getValue();
                        if (clickableLinkSpan == null) continue;
                        spannable.setSpan(new ClickableLinkSpan(clickableLinkSpan.linkColor, clickableLinkSpan.underlined, clickableLinkSpan.listener), s, e, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // Applied only when positive. For example, 1.2 draws the match 20% larger
                        // and 0 leaves the size unchanged.
                        if (clickableLinkSpan.relativeSize > 0f) {
                            spannable.setSpan(new RelativeSizeSpan(clickableLinkSpan.relativeSize), s, e, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return spannable;
        }
    }

    /**
     * The same as linkText; the special-line order screen calls it under this name.
     */
    public static void highlightText(TextView textView, String text, String string, int color, boolean underLine, View.OnClickListener onClickListener) {
        linkText(textView, text, string, color, underLine, onClickListener);
    }

    /**
     * The same as linkTextWithListener; the special-line order screen calls it under this name.
     */
    public static void setClickableText(TextView textView, String text, String string, View.OnClickListener onClickListener) {
        linkTextWithListener(textView, text, string, onClickListener);
    }
}
