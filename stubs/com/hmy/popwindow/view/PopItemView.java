// Stand-in for PopItemView of the hmy PopWindow library: the tappable row or half-row that shows
// one PopItemAction inside a PopWindow.
package com.hmy.popwindow.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.hmy.popwindow.PopItemAction;

public class PopItemView extends TextView {
    private final PopItemAction action;

    public PopItemView(Context context, PopItemAction action) {
        super(context);
        this.action = action;
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTextColor(action.getStyle() == PopItemAction.PopItemStyle.Cancel
                || action.getStyle() == PopItemAction.PopItemStyle.Bottom_Right
                ? Color.parseColor("#3A7CF6") : Color.parseColor("#333333"));
        setText(action.getText());
        setClickable(true);
    }

    public PopItemAction getAction() {
        return action;
    }
}
