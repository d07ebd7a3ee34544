/*
 * Ignores clicks while the owner is busy, shows the first error from the option item, extra item
 * or phone check, then records a submit event and submits.
 */
package payment;

import android.view.View;

import labels.Texts;
import phone.PhoneInfo;

final class PayClickListener implements View.OnClickListener {

    final PaymentView owner;

    PayClickListener(PaymentView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.isBusy()) {
            return;
        }

        owner.phoneInfo.dismissInput();

        // A null item is skipped, not treated as invalid.
        if (owner.optionItem != null && !owner.optionItem.isValid()) {
            owner.showMessage(owner.optionItem.getErrorMessage());
            return;
        }

        if (owner.extraItem != null && !owner.extraItem.isValid()) {
            owner.showMessage(owner.extraItem.getErrorMessage());
            return;
        }

        // Without phoneConfig the click passes validation but submits nothing.
        if (owner.payInfo.phoneConfig != null) {
            PhoneInfo.CheckResult phInfo = owner.phoneInfo.check();
            if (!phInfo.isValid()) {
                owner.showMessage(phInfo.text);
                return;
            }

            owner.eventRecorder.record(Texts.instance.submitEvent);
            owner.beforeSubmit();

            // check() runs again here, and this second result's text is what gets submitted.
            owner.submit(owner.phoneInfo.check().text, owner.getSubmitExtras());

        }
    }
}
