/*
 * Calls the owner's buildBundle for key and params, then posts the result to the owner's handler
 * as message code 0, even when the bundle is null.
 */
package payment;

import android.os.Bundle;

import java.util.HashMap;

final class BundleRunnable implements Runnable {

    final PaymentView owner;

    final String key;

    final HashMap params;

    BundleRunnable(PaymentView owner, String key, HashMap params) {
        this.owner = owner;
        this.key = key;
        this.params = params;
    }

    @Override
    public final void run() {
        Bundle data = owner.buildBundle(key, params);
        owner.handler.sendMessage(owner.handler.obtainMessage(0, data == null ? null : data));
    }
}
