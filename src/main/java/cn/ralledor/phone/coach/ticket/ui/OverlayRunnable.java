/*
 * Hides the activity's overlay view with INVISIBLE, which, unlike GONE, keeps its space in the
 * layout.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.view.View;

/**
 * 隐藏字母索引提示浮层。
 */
class OverlayRunnable implements Runnable {

    private final CityIndexActivity activity;

    OverlayRunnable(CityIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.overlay.setVisibility(View.INVISIBLE);
    }
}
