// Stand-in for PopItemAction of the hmy PopWindow library: one button of a PopWindow, with its
// text, its place (PopItemStyle) and what a tap does. A tap closes the window and then calls d(),
// which runs the listener; callers may override d() instead.
package com.hmy.popwindow;

public class PopItemAction {

    public enum PopItemStyle {
        Normal, Cancel, Bottom_Left, Bottom_Right
    }

    public interface OnClickListener {
        void onClick();
    }

    /** The listener under its obfuscated name: a() is called on a tap. */
    public interface a_2 extends OnClickListener {
        void a();

        @Override
        default void onClick() {
            a();
        }
    }

    private final CharSequence text;
    private final PopItemStyle style;
    private final OnClickListener listener;

    public PopItemAction(CharSequence text) {
        this(text, PopItemStyle.Normal, null);
    }

    public PopItemAction(CharSequence text, PopItemStyle style) {
        this(text, style, null);
    }

    public PopItemAction(CharSequence text, OnClickListener listener) {
        this(text, PopItemStyle.Normal, listener);
    }

    public PopItemAction(CharSequence text, PopItemStyle style, OnClickListener listener) {
        this.text = text;
        this.style = style == null ? PopItemStyle.Normal : style;
        this.listener = listener;
    }

    public CharSequence getText() {
        return text;
    }

    public PopItemStyle getStyle() {
        return style;
    }

    /** Runs after the window has closed on a tap. */
    public void d() {
        if (listener != null) {
            listener.onClick();
        }
    }
}
