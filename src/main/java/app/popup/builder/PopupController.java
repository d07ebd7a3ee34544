package app.popup.builder;

import android.view.MotionEvent;

public interface PopupController {

    void show();

    void dismiss();

    PopupConfig getBuilder();

    void setBuilder(PopupConfig builder);

    /**
     * Follows the Android touch convention: true means the event was consumed.
     */
    boolean onTouchEvent(MotionEvent event);
}
