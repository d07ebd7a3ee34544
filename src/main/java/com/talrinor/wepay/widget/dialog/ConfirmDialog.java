// Part of the plain stand-in for the WePay payment SDK (only its host page WePayActivity is in the
// tree): no payment is ever made, every trade ends unpaid.
// A message with confirm and cancel; either button closes the dialog after its listener ran.
package com.talrinor.wepay.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class ConfirmDialog {
    private final AlertDialog.Builder builder;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public ConfirmDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public ConfirmDialog setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public ConfirmDialog setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void show() {
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            if (confirmListener != null) {
                confirmListener.onClick(null);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            if (cancelListener != null) {
                cancelListener.onClick(null);
            }
        });
        builder.show();
    }
}
