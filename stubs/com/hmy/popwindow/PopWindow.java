// Stand-in for PopWindow of the hmy PopWindow library: a dialog that shows a title, a message,
// the caller's header/content/footer views and PopItemAction buttons, in the middle of the screen
// (PopAlert) or as a sheet at the bottom (PopUp) or top (PopDown). The builder is called both
// under its real names (Builder, setStyle, setTitle, ...) and under obfuscated ones (a_2, m, n,
// ...); f() on the builder creates the window and p() shows it; on the window, t() shows and
// f() dismisses.
package com.hmy.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hmy.popwindow.view.PopItemView;

import java.util.ArrayList;
import java.util.List;

public class PopWindow {

    public enum PopWindowStyle {
        PopUp, PopDown, PopAlert
    }

    private final Dialog dialog;

    private PopWindow(final a_2 b) {
        Context context = b.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(b.cancelable);
        dialog.setCanceledOnTouchOutside(b.cancelable);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        if (b.showBackground) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(b.backgroundColorRes != 0
                    ? context.getResources().getColor(b.backgroundColorRes) : Color.WHITE);
            bg.setCornerRadius(b.style == PopWindowStyle.PopAlert ? dp(context, 10) : 0);
            panel.setBackground(bg);
        }
        addView(panel, b.headerView);
        if (!TextUtils.isEmpty(b.title)) {
            TextView title = new TextView(context);
            title.setText(b.title);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTextColor(Color.parseColor("#333333"));
            title.setPadding(dp(context, 16), dp(context, 16), dp(context, 16), dp(context, 6));
            panel.addView(title);
        }
        if (!TextUtils.isEmpty(b.message)) {
            TextView message = new TextView(context);
            message.setText(b.message);
            message.setGravity(Gravity.CENTER);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            message.setTextColor(Color.parseColor("#666666"));
            message.setPadding(dp(context, 16), dp(context, 6), dp(context, 16), dp(context, 16));
            panel.addView(message);
        }
        for (View content : b.contentViews) {
            addView(panel, content);
        }
        // Left/right buttons share one row at the bottom; the others take a row each.
        LinearLayout bottomRow = null;
        for (PopItemAction action : b.actions) {
            PopItemView item = itemView(context, action);
            boolean half = action.getStyle() == PopItemAction.PopItemStyle.Bottom_Left
                    || action.getStyle() == PopItemAction.PopItemStyle.Bottom_Right;
            if (half) {
                if (bottomRow == null) {
                    bottomRow = new LinearLayout(context);
                    bottomRow.setOrientation(LinearLayout.HORIZONTAL);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                if (action.getStyle() == PopItemAction.PopItemStyle.Bottom_Left) {
                    bottomRow.addView(item, 0, lp);
                } else {
                    bottomRow.addView(item, lp);
                }
            } else {
                if (b.showLine && panel.getChildCount() > 0) {
                    panel.addView(line(context));
                }
                panel.addView(item, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        if (bottomRow != null) {
            if (b.showLine && panel.getChildCount() > 0) {
                panel.addView(line(context));
            }
            panel.addView(bottomRow, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(panel, b.footerView);
        dialog.setContentView(panel);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = context.getResources().getDisplayMetrics().widthPixels;
            if (b.style == PopWindowStyle.PopAlert) {
                window.setGravity(Gravity.CENTER);
                window.setLayout(width * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                window.setGravity(b.style == PopWindowStyle.PopDown ? Gravity.TOP : Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private PopItemView itemView(Context context, final PopItemAction action) {
        PopItemView item = new PopItemView(context, action);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                f();
                action.d();
            }
        });
        return item;
    }

    private static void addView(LinearLayout panel, View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        panel.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static View line(Context context) {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** Shows the window. */
    public void t() {
        show();
    }

    public void show() {
        Context context = dialog.getContext();
        if (canShow(context)) {
            dialog.show();
        }
    }

    private static boolean canShow(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        return activity == null || !activity.isFinishing();
    }

    /** Dismisses the window. */
    public void f() {
        dismiss();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    /** Runs the listener when the window closes. */
    public void n(Runnable listener) {
        setOnDismissListener(d -> listener.run());
    }

    /** The builder, under its obfuscated name; Builder is the same class under its real name. */
    public static class a_2 {
        private final Context context;
        private PopWindowStyle style = PopWindowStyle.PopAlert;
        private CharSequence title;
        private CharSequence message;
        private View headerView;
        private View footerView;
        private final List<View> contentViews = new ArrayList<>();
        private final List<PopItemAction> actions = new ArrayList<>();
        private boolean showBackground = true;
        private boolean showLine = true;
        private boolean cancelable = true;
        private int backgroundColorRes;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 setStyle(PopWindowStyle style) {
            this.style = style;
            return this;
        }

        public a_2 m(PopWindowStyle style) {
            return setStyle(style);
        }

        public a_2 setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public a_2 n(CharSequence title) {
            return setTitle(title);
        }

        public a_2 setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public a_2 j(CharSequence message) {
            return setMessage(message);
        }

        /** Whether the panel has its own white, rounded background. */
        public a_2 h(boolean showBackground) {
            this.showBackground = showBackground;
            return this;
        }

        /** Whether lines separate the rows. */
        public a_2 i(boolean showLine) {
            this.showLine = showLine;
            return this;
        }

        /** Whether Back or a tap outside the panel closes the window. */
        public a_2 k(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** A colour resource for the panel's background in place of white. */
        public a_2 g(int colorRes) {
            this.backgroundColorRes = colorRes;
            return this;
        }

        /** Adds a content view below the title and message. */
        public a_2 d(View view) {
            contentViews.add(view);
            return this;
        }

        /** Sets the one content view. */
        public a_2 setView(View view) {
            contentViews.clear();
            contentViews.add(view);
            return this;
        }

        public a_2 o(View view) {
            return setView(view);
        }

        /** A view above everything else. */
        public a_2 c(View view) {
            this.headerView = view;
            return this;
        }

        /** A view below everything else. */
        public a_2 b(View view) {
            this.footerView = view;
            return this;
        }

        public a_2 addItemAction(PopItemAction action) {
            actions.add(action);
            return this;
        }

        public a_2 a(PopItemAction action) {
            return addItemAction(action);
        }

        public a_2 e(PopItemAction action) {
            return addItemAction(action);
        }

        /** Creates the window without showing it. */
        public PopWindow f() {
            return new PopWindow(this);
        }

        /** Creates and shows the window. */
        public PopWindow p() {
            PopWindow window = f();
            window.show();
            return window;
        }

        public PopWindow show() {
            return p();
        }
    }

    public static class Builder extends a_2 {
        public Builder(Context context) {
            super(context);
        }
    }

    /** The builder as the Kotlin callers name it. */
    public static class a extends a_2 {
        public a(Context context) {
            super(context);
        }
    }
}
