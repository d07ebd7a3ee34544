/*
 * Cancels the owner's pending tasks, then goes back when hideMode is true, or otherwise resets the
 * PaymentView and rebuilds its views from initialData.
 */
package payment;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {

    final PaymentView owner;

    final boolean hideMode;

    ResetClickListener(PaymentView owner, boolean show) {
        this.owner = owner;
        hideMode = show;
    }

    @Override
    public final void onClick(View view) {
        owner.cancelTasks();

        if (!hideMode) {
            owner.resetState();

            // Both layouts are emptied and the title bar restored before buildViews, so the
            // rebuilt views start from an empty layout.
            owner.contentLayout.removeAllViews();
            owner.extraLayout.removeAllViews();
            owner.titleBar.setBackgroundColor(-16686660);
            owner.titleBar.setState(0);

            owner.resetViews();

            owner.buildViews(owner.initialData);

        } else {
            owner.goBack();
        }
    }
}
