package history;

import cn.ralledor.phone.ui.bean.TrainDepartBean;

import com.dorraro.AppDatabase;

import java.util.List;


/**
 * 行程规划火车出发地与目的地历史记录
 */
public class TrainHistoryStore {
    /** The most entries kept, and the most that the trip screen lists. */
    static final int MAX_COUNT = DepartHistoryStore.MAX_COUNT;

    /**
     * Newest first, or null if the query throws.
     */
    public static List<TrainDepartBean> getHistory() {
        try {
            return AppDatabase.getInstance().tripTrainDepartDao().getAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An entry with the same city is removed first, so a place is listed once; the oldest
     * entry is dropped when the history is full.
     */
    public static void save(TrainDepartBean bean) {
        if (bean == null) return;
        try {
            TripTrainDepartDao dao = AppDatabase.getInstance().tripTrainDepartDao();
            dao.deleteByCity(bean.getCity());
            List<TrainDepartBean> all = dao.getAll();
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
