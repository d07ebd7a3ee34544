package listeners;

/**
 * Click callback that the data-binding compiler writes for click expressions: it forwards the
 * click to the binding together with the id of the expression it stands for.
 */
public final class ActionClickListener implements android.view.View.OnClickListener {
    final ActionHandler mListener;
    final int mSourceId;

    public ActionClickListener(ActionHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ActionHandler {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
