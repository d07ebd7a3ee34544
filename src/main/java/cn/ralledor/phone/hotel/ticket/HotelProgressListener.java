/*
 * A NetRequestManager subclass whose cancel only touches the hosting activity's WebView, reached
 * through the activity reference taken in its constructor.
 */
package cn.ralledor.phone.hotel.ticket;

import cn.ralledor.phone.app.net.NetRequestManager;

/**
 * 酒店页的加载框被取消时停止加载网页（这页没有网络请求可取消）。
 */
class HotelProgressListener extends NetRequestManager {

    private final HotelMainActivity activity;

    HotelProgressListener(HotelMainActivity activity) {
        this.activity = activity;
    }

    /**
     * mayInterruptIfRunning is ignored, and nothing happens when wb_help_single is null.
     */
    @Override
    public void cancel(boolean mayInterruptIfRunning) {
        if (activity.wb_help_single != null) {
            activity.wb_help_single.stopLoading();
        }
    }
}
