/*
 * Handles one station search in one of two modes, chosen at construction. In suggest mode the
 * results, cut to at most size entries, replace the adapter's contents, and both the error toast
 * and the dialog are suppressed. Otherwise an empty result shows a toast, and a non-empty result
 * is copied into the activity's transfer data before StationFragment is shown.
 */
package cn.ralledor.phone.coach.ticket.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.ticket.bean.Citys;
import cn.ralledor.phone.coach.ticket.view.StationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 车站查询结果。输入时的联想（suggest 为 true）填入输入框下的列表；点“查询”时打开车站列表页。
 */
class CitySearchCallback extends RequestCallback<List<Citys>> {

    private final StationActivity activity;
    private final boolean suggest;
    private final int size;

    CitySearchCallback(StationActivity activity, boolean suggest, int size) {
        this.activity = activity;
        this.suggest = suggest;
        this.size = size;
    }

    @Override
    protected void handleSuccessMessage(List<Citys> stations) {
        if (suggest) {
            activity.adapter.clear();
            if (stations != null) {
                // Example: with size 10 and 25 results, subList adds only the first 10.
                activity.adapter.addAll(stations.size() > size ? stations.subList(0, size) : stations);
            }
            return;
        }
        if (stations == null || stations.isEmpty()) {
            MyApplication.showToast("没有查询到车站");
            return;
        }
        // The results are copied into a new ArrayList before being handed to the activity.
        activity.setTransferData(new ArrayList<Citys>(stations), 0);
        activity.showFragment(new StationFragment());
    }

    @Override
    protected void handleFailMessage(String message) {
        if (!suggest) {
            MyApplication.showToast(message);
        }
    }

    @Override
    protected void dialogShow(String message) {
        if (!suggest) {
            activity.dialog.show(message);
        }
    }

    @Override
    protected void dialogDissmiss(String message) {
        if (!suggest) {
            activity.dialog.dismiss();
        }
    }
}
