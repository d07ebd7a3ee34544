package app.popup.content;

import com.hmy.popwindow.PopItemAction;

public class PopContent {

    public CharSequence title;
    public CharSequence message;
    public PopItemAction[] buttons;

    /**
     * @param title    标题
     * @param message  控件展示内容
     * @param buttons  底部按钮
     */
    public PopContent(CharSequence title, CharSequence message, PopItemAction... buttons) {
        this.title = title;
        this.message = message;
        // A call with no buttons stores an empty array; an explicit null array is kept as null.
        this.buttons = buttons;
    }

    /**
     * @param title    标题
     * @param message  控件展示内容
     */
    public PopContent(CharSequence title, CharSequence message) {
        // Falls back to a single default button.
        this(title, message, new PopItemAction("我知道了"));
    }

    /**
     * @param message  控件展示内容
     * @param buttons  底部按钮
     */
    public PopContent(CharSequence message, PopItemAction... buttons) {
        // The title field stays null in this constructor.
        this.message = message;
        this.buttons = buttons;
    }

    /**
     * @param message  控件展示内容
     */
    public PopContent(CharSequence message) {
        this(message, new PopItemAction("我知道了"));
    }
}
