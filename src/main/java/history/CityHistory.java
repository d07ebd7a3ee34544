package history;

import cn.ralledor.phone.tortavik.ticket.bean.OpenedReachCityResponse;
import cn.ralledor.phone.tortavik.ticket.bean.OpenedStartCityResponse;
import cn.ralledor.phone.tortavik.ticket.bean.TortaVikHistoryData;

import com.dorraro.AppDatabase;

import java.util.List;

import app.tortavik.dao.TortaVikHistoryDao;

/**
 * 城际约车出发城市、到达城市与线路的历史记录
 */
public class CityHistory {
    static final int MAX_COUNT = 5;

    /**
     * Recent start cities, newest first. A failing query throws to the caller.
     */
    public static List<OpenedStartCityResponse> getHistories() {
        return AppDatabase.getInstance().tortaVikStartDao().getLatest(MAX_COUNT);
    }

    /**
     * A start city with the same name is removed first, so each city is listed once.
     */
    public static void addHistory(OpenedStartCityResponse city) {
        if (city == null) return;
        try {
            AppDatabase.getInstance().tortaVikStartDao().deleteByCityName(city.cityname);
            city.id = 0;
            AppDatabase.getInstance().tortaVikStartDao().insert(city);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recent reach cities, newest first. A failing query throws to the caller.
     */
    public static List<OpenedReachCityResponse> load() {
        return AppDatabase.getInstance().tortaVikEndDao().getRecentCities(MAX_COUNT);
    }

    public static void save(OpenedReachCityResponse city) {
        if (city == null) return;
        try {
            AppDatabase.getInstance().tortaVikEndDao().deleteByCityName(city.cityname);
            city.id = 0;
            AppDatabase.getInstance().tortaVikEndDao().insert(city);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps one row per line: an entry for the same line is removed before the insert, and the
     * oldest row is dropped once five remain.
     */
    public static void saveHistory(TortaVikHistoryDao dao, TortaVikHistoryData data) {
        if (dao == null || data == null) return;
        dao.deleteByLine(data.getBusLine());
        List<TortaVikHistoryData> all = dao.listHistory();
        if (all != null && all.size() >= MAX_COUNT) {
            dao.deleteHistory(all.get(all.size() - 1));
        }
        data.id = 0;
        dao.insertHistory(data);
    }
}
