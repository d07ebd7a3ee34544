/*
 * Has only a constructor, which passes the title, text, button labels and matching click listeners
 * to TipDialog unchanged, so the two classes show the same dialog.
 */
package cn.ralledor.phone.app.util;

import android.content.Context;
import android.view.View;

import cn.ralledor.phone.coach.order.view.TipDialog;

/**
 * 确认框：标题、内容和一到三个按钮，与 {@link TipDialog} 相同。
 */
public class ConfirmDialog extends TipDialog {

    public ConfirmDialog(Context context, String head, CharSequence text, String[] buttonStrings,
                         View.OnClickListener[] onClickListeners) {
        super(context, head, text, buttonStrings, onClickListeners);
    }
}
