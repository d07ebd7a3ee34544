// Part of the plain stand-in for the WePay payment SDK (only its host page WePayActivity is in the
// tree): no payment is ever made, every trade ends unpaid.
package com.talrinor.wepay.kuang.ui;

import android.view.View;

import com.talrinor.wepay.core.WePaySdk;

/**
 * Cancelling the quit question stays on the payment page.
 */
public class CancelListener implements View.OnClickListener {
    private final WePayActivity activity;

    public CancelListener(WePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WePaySdk.trackEvent("quit_cancel");
    }
}
