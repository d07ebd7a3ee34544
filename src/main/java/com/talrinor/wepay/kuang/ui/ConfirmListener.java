// Part of the plain stand-in for the WePay payment SDK (only its host page WePayActivity is in the
// tree): no payment is ever made, every trade ends unpaid.
package com.talrinor.wepay.kuang.ui;

import android.view.View;

/**
 * Confirming the quit question closes the payment page, unpaid.
 */
public class ConfirmListener implements View.OnClickListener {
    private final WePayActivity activity;

    public ConfirmListener(WePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
