// Part of the plain stand-in for the WePay payment SDK (only its host page WePayActivity is in the
// tree): no payment is ever made, every trade ends unpaid.
// Starting a trade: the stand-in cannot pay, so the trade ends unpaid and the page closes, which
// hands the unpaid result back to the caller.
package com.talrinor.wepay.kuang.ui;

import android.os.Handler;
import android.os.Looper;

import com.talrinor.wepay.TradeResultInfo;

public class InitTask {
    private final WePayActivity activity;

    public InitTask(WePayActivity activity) {
        this.activity = activity;
    }

    public void execute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TradeResultInfo result = new TradeResultInfo();
                result.message = "支付不可用";
                activity.wePayData.tradeResultInfo = result;
                activity.finish();
            }
        });
    }
}
