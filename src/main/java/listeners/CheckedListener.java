package listeners;

import android.widget.CompoundButton;

/**
 * Checked-change listener of the data-binding classes: passes the change on to its handler
 * together with the id the binding gave this listener.
 */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final CheckedHandler handler;
    private final int sourceId;

    public CheckedListener(CheckedHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        handler.handleCheckedChanged(sourceId, button, checked);
    }

    public interface CheckedHandler {
        void handleCheckedChanged(int sourceId, CompoundButton button, boolean checked);
    }
}
