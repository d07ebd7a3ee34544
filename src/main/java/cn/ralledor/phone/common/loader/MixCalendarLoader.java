/*
 * Builds a calendar request with chained setters and runs it through CalendarLoader, passing each
 * calendar it delivers to the callback. The wrapping listener keeps a first flag: the first
 * delivery goes to dataResult and four first-group methods, and every later delivery goes to
 * dataResult and three update methods. request is a synonym for load, and getInstance returns a
 * new loader each time.
 */
package cn.ralledor.phone.common.loader;

import app.feature.CalendarLoader;

import cn.ralledor.phone.common.bean.MixCalendarData;

/**
 * 可售日期天数和节假日（CalendarLoader 的请求）。先交出缓存或本地生成的日历，服务端有新日历时再交出一次。
 */
public class MixCalendarLoader {

    private String businessCode;
    /**
     * departId and departType may stay null; depart stores them as given, and load passes them to
     * setDates.
     */
    private String departId;
    private String departType;

    /**
     * Callers override the pair they use; the first group of methods gets the cached or locally
     * built calendar, the second group the server's calendar.
     */
    public static abstract class MixCalendarCallback {
        /** Called with every calendar delivered, cached or from the server. */
        public void dataResult(MixCalendarData data) {
        }

        public void onCalendarLoaded(MixCalendarData data) {
        }

        public void onDefault(MixCalendarData data) {
        }

        public void onCached(MixCalendarData data) {
        }

        public void onError(MixCalendarData data) {
        }

        public void onCalendarUpdated(MixCalendarData data) {
        }

        public void onSuccess(MixCalendarData data) {
        }

        public void onLoaded(MixCalendarData data) {
        }
    }

    public static abstract class Callback extends MixCalendarCallback {
    }

    public static MixCalendarLoader getInstance() {
        return new MixCalendarLoader();
    }

    /** 业务代码，几个业务以 "#" 相连，例如 "bus#train" */
    public MixCalendarLoader setBusinessCode(String code) {
        this.businessCode = code;
        return this;
    }

    public MixCalendarLoader businessCode(String code) {
        return setBusinessCode(code);
    }

    public MixCalendarLoader setBusinessCodes(String codes) {
        return setBusinessCode(codes);
    }

    /** 出发站点 id 和类型，可为空 */
    public MixCalendarLoader depart(String departId, String departType) {
        this.departId = departId;
        this.departType = departType;
        return this;
    }

    public void load(final MixCalendarCallback callback) {
        CalendarLoader.create()
                .setRouteType(businessCode)
                .setDates(departId, departType)
                .loadWithListener(new CalendarLoader.CalendarListener() {
                    // Each load call creates its own listener, so this flag starts out true for
                    // every request.
                    private boolean first = true;

                    @Override
                    public void onCalendarLoaded(MixCalendarData data) {
                        callback.dataResult(data);
                        // Example: with deliveries A, B and C in that order, A reaches
                        // onCalendarLoaded, onDefault, onCached and onError, while B and C each
                        // reach onCalendarUpdated, onSuccess and onLoaded.
                        if (first) {
                            first = false;
                            callback.onCalendarLoaded(data);
                            callback.onDefault(data);
                            callback.onCached(data);
                            callback.onError(data);
                        } else {
                            callback.onCalendarUpdated(data);
                            callback.onSuccess(data);
                            callback.onLoaded(data);
                        }
                    }
                });
    }

    public void request(MixCalendarCallback callback) {
        load(callback);
    }
}
