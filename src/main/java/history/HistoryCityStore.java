package history;

import cn.ralledor.phone.taxi.tortavik.bean.CityVO;

import com.dorraro.AppDatabase;

import java.util.List;

import taxicity.DcCityDao;

/**
 * 城际约车已选城市历史记录
 */
public class HistoryCityStore {
    static final int MAX_COUNT = 5;

    /**
     * Newest first, at most five, or null if the query throws.
     */
    public static List<CityVO> getHistory() {
        try {
            return AppDatabase.getInstance().dcCityDao().getRecentCities(MAX_COUNT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A city with the same route name is removed first, so each line is listed once.
     */
    public static void saveCity(CityVO city) {
        if (city == null) return;
        try {
            DcCityDao dao = AppDatabase.getInstance().dcCityDao();
            dao.deleteByRouteName(city.routeName);
            city.insertId = 0;
            dao.insert(city);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clear() {
        try {
            AppDatabase.getInstance().dcCityDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
