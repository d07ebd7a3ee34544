package listeners;

import android.view.View;

/**
 * Click listener of the data-binding classes: passes a click on to its handler together with the
 * id the binding gave this listener.
 */
public final class ActionClickListener implements View.OnClickListener {
    private final ActionHandler handler;
    private final int sourceId;

    public ActionClickListener(ActionHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }

    /**
     * Receives the clicks of a binding. The bindings implement it under different names; each
     * name passes on to the next, so the one a binding implements is reached.
     */
    public interface ActionHandler {
        default void onClick(int sourceId, View view) {
            _internalCallbackOnClick(sourceId, view);
        }

        default void _internalCallbackOnClick(int sourceId, View view) {
            _internalCallbackOnViewClick(sourceId, view);
        }

        default void _internalCallbackOnViewClick(int sourceId, View view) {
            onActionClick(sourceId, view);
        }

        default void onActionClick(int sourceId, View view) {
            onAction(sourceId, view);
        }

        default void onAction(int sourceId, View view) {
            handleClick(sourceId, view);
        }

        default void handleClick(int sourceId, View view) {
        }
    }
}
