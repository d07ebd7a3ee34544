package listeners;

/**
 * Checked-change callback that the data-binding compiler writes for onCheckedChanged
 * expressions: it forwards the change to the binding with the id of the expression.
 */
public final class CheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final CheckedHandler mListener;
    final int mSourceId;

    public CheckedListener(CheckedHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        mListener.handleCheckedChanged(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface CheckedHandler {
        void handleCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}
