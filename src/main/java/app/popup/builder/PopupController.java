/*
 * Shows and dismisses a popup, keeps its builder, and handles touch events passed to it.
 */
package app.popup.builder;

import android.view.MotionEvent;

public interface PopupController {

    void show();

    void dismiss();

    PopupBuilder getBuilder();

    void setBuilder(PopupBuilder builder);

    boolean onTouchEvent(MotionEvent event);
}
