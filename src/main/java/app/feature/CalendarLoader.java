/*
 * Supplies date-availability data for a route in two steps. load() first delivers the locally
 * cached MixCalendarData, or a CalendarBuilder default when none parses. It then requests fresh
 * data from BusApi and delivers it again if it has dates, so the listener can be called twice for
 * one load. setRouteType must run before loadWithListener, since it sets the cache key that both
 * steps use.
 */
package app.feature;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.common.bean.MixCalendarData;

import app.prefs.BusApi;

/**
 * 日期状态加载器。
 */
public class CalendarLoader {

    private String routeType;
    private String fromDate;
    private String toDate;
    private String routeId;
    private CalendarListener listener;
    private BusApi api;

    private final String defaultType = "mix";
    private final String cacheSuffix = "calendarkey";
    private String cacheKey;

    public CalendarLoader() {
    }

    public interface CalendarListener {
        void onCalendarLoaded(MixCalendarData data);
    }

    public static CalendarLoader create() {
        return new CalendarLoader();
    }

    /**
     * 构建本地缓存键值
     */
    private String buildCacheKey(String type) {
        // The normalized type only picks the branch. The key keeps the caller's original string,
        // so a type normalizing to "train" yields that string + "calendarkey", and any other
        // category yields "mixcalendarkey".
        String routeCategory = StringUtils.normalizeType(type);
        switch (routeCategory) {
            case "bus":
            case "train":
            case "zx":
                break;
            default:
                type = defaultType;
                break;
        }
        return type + cacheSuffix;
    }

    public CalendarLoader setDates(String fromDate, String toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        return this;
    }

    public CalendarLoader setRouteType(String routeType) {
        this.routeType = routeType;
        cacheKey = buildCacheKey(routeType);
        return this;
    }

    public CalendarLoader setRouteId(String routeId) {
        this.routeId = routeId;
        return this;
    }

    public void loadWithListener(CalendarListener listener) {
        this.listener = listener;
        load();
    }

    private synchronized void load() {
        // Errors reading or parsing the cache are printed and swallowed, so the network request
        // below still runs.
        try {
            MixCalendarData data = null;
            String json = MyApplication.getConfig().getString(cacheKey, "");
            if (StringUtils.isNotBlank(json)) {
                data = JsonUtils.fromJson(json, MixCalendarData.class);
            }
            if (data == null) {
                data = new CalendarBuilder().build();
            }
            if (listener != null) {
                listener.onCalendarLoaded(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (api == null) {
            api = new BusApi();
        }
        api.requestCalendar(routeType, routeId, fromDate, toDate, new ResultHandler<MixCalendarData>(){

            @Override
            protected void handleSuccessMessage(MixCalendarData data) {
                if (data == null) {
                    return;
                }

                // Results with a date count of zero are neither cached nor delivered, leaving the
                // earlier cached or default data in place.
                if (data.getDateCount() > 0) {
                    MyApplication.getConfig().setString(cacheKey, JsonUtils.toJson(data));
                    if (listener != null) {
                        listener.onCalendarLoaded(data);
                    }
                }
            }

            // A failed request is ignored; the listener keeps whatever the first step delivered.
            @Override
            protected void handleFailMessage(String message) {

            }
        });
    }

}
