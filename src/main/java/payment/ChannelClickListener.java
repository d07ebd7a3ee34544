/*
 * When ModeResolver already reports the selected mode, a channel click steps back twice and stops.
 * Otherwise it steps back once, once more if pendingBack is set, then sets that mode and reloads
 * the channel.
 */
package payment;

import android.view.View;

import modes.PayModes;
import resolver.ModeResolver;

final class ChannelClickListener implements View.OnClickListener {

    final PaymentView owner;

    ChannelClickListener(PaymentView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (ModeResolver.resolve(owner.context, owner.payInfo) == PayModes.selected) {
            owner.navigateBack();
            owner.navigateBack();
            return;
        }

        owner.navigateBack();

        if (owner.payInfo.pendingBack) {
            owner.navigateBack();
            // Clearing the flag limits the extra step back to one click.
            owner.payInfo.pendingBack = false;
        }

        owner.payInfo.payMode = PayModes.selected;
        owner.reloadChannel();
    }
}
