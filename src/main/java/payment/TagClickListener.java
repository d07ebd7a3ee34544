/*
 * Stores the clicked view's String tag as the selected tag, refreshes the tag display, then loads
 * that tag with an empty second argument.
 */
package payment;

import android.view.View;

final class TagClickListener implements View.OnClickListener {

    final PaymentView owner;

    TagClickListener(PaymentView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        String tag = (String) view.getTag();
        owner.selectedTag = tag;
        owner.refreshTags();
        owner.loadTag(tag, "");
    }
}
