/*
 * Closes the phone input, hides the soft keyboard via the owner's window token, then confirms the
 * current option item's key and value.
 */
package payment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardHideClickListener implements View.OnClickListener {

    final PaymentView owner;

    KeyboardHideClickListener(PaymentView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.phoneInfo.dismissInput();

        // hide Keyboard
        ((InputMethodManager) owner.context
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(owner.getWindowToken(),
                        InputMethodManager.RESULT_UNCHANGED_SHOWN);
        // optionItem is used without a null check, so the owner must have one whenever this
        // listener is attached.
        owner.confirmOption(owner.optionItem.getKey(), owner.optionItem.getValue());
    }
}
