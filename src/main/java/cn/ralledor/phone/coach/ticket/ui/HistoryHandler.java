/*
 * Drives the city picker's search: message 1000 asks the activity to run searchCities, and the
 * result comes back to this handler. Both success and failure clear activity.searching and hide
 * the progress bar. A non-empty list is stored as cityMessages or stationMessages according to its
 * first element's type, and setupAdapter then rebuilds the results. An empty, null or non-list
 * result hides the results and shows the no-data view instead.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Message;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.MessageHandler;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;

import java.util.List;

/**
 * 城市选择页的搜索：消息 1000 发起一次搜索；搜索结果按元素类型存为出发城市或到达站点并显示在结果列表，
 * 没有结果时显示“无数据”。
 */
class HistoryHandler extends MessageHandler<Object> {

    private final CityIndexActivity activity;

    HistoryHandler(CityIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void mHandleMessage(Message msg) {
        if (msg.what == 1000) {
            activity.searchCities();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void handleSuccessMessage(Object obj) {
        activity.searching = false;
        activity.pb.setVisibility(View.GONE);
        // Any result that is not a List is treated as no data.
        List<?> list = obj instanceof List ? (List<?>) obj : null;
        if (list == null || list.isEmpty()) {
            activity.search_cityinfo.setVisibility(View.GONE);
            activity.tv_no_city_data.setVisibility(View.VISIBLE);
            return;
        }
        // Only the first element decides the type, so the list is assumed to hold one type
        // throughout, and the unchecked casts rely on that.
        if (list.get(0) instanceof CityMessage) {
            activity.cityMessages = (List<CityMessage>) list;
        } else {
            activity.stationMessages = (List<StationMessage>) list;
        }
        activity.setupAdapter();
        activity.tv_no_city_data.setVisibility(View.GONE);
        activity.search_cityinfo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void handleFailMessage(String message) {
        activity.searching = false;
        activity.pb.setVisibility(View.GONE);
        MyApplication.showToast(message);
    }

    @Override
    protected void dialogShow(String message) {
        activity.pb.setVisibility(View.VISIBLE);
    }

    @Override
    protected void dialogDissmiss(String message) {
        activity.pb.setVisibility(View.GONE);
    }
}
