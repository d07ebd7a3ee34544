package history;

import cn.ralledor.phone.ui.bean.BusDestinationBean;

import com.dorraro.AppDatabase;

import java.util.List;


/**
 * 行程规划公交目的地历史记录
 */
public class DestinationHistoryStore {
    /** The most entries kept, and the most that the trip screen lists. */
    static final int MAX_COUNT = 3;

    /**
     * Newest first, or null if the query throws.
     */
    public static List<BusDestinationBean.DataBean> getHistory() {
        try {
            return AppDatabase.getInstance().tripBusReachDao().getAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An entry with the same name is removed first, so a place is listed once; the oldest
     * entry is dropped when the history is full.
     */
    public static void addHistory(BusDestinationBean.DataBean bean) {
        if (bean == null) return;
        try {
            TripBusReachDao dao = AppDatabase.getInstance().tripBusReachDao();
            dao.deleteByName(bean.getName());
            List<BusDestinationBean.DataBean> all = dao.getAll();
            if (all != null && all.size() >= MAX_COUNT) {
                dao.delete(all.get(all.size() - 1));
            }
            bean.insertId = 0;
            dao.insert(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
