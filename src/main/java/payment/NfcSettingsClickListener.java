/*
 * Opens the system NFC settings screen for result with request code 0; the owner's context is cast
 * to BaseActivity, so it must be one.
 */
package payment;

import android.content.Intent;
import android.view.View;

import com.unionpay.mobile.android.plugin.BaseActivity;

final class NfcSettingsClickListener implements View.OnClickListener {

    final PaymentView owner;

    NfcSettingsClickListener(PaymentView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) owner.context).startActivityForResult(new Intent(
                "android.settings.NFC_SETTINGS"), 0);
    }
}
