package history;

import cn.ralledor.phone.ui.bean.SpeciallineDestinationBean;

import com.dorraro.AppDatabase;

import java.util.List;


/**
 * 行程规划专线目的地历史记录
 */
public class DestShareUtil {
    /** The trip screen lists the history only while it holds at most this many entries. */
    static final int MAX_COUNT = DepartHistoryStore.MAX_COUNT;

    /**
     * Newest first, or null if the query throws.
     */
    public static List<SpeciallineDestinationBean.DataBean> loadHistory() {
        try {
            return AppDatabase.getInstance().tripZxDestinationDao().getAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An entry with the same show name is removed first, so a place is listed once; the oldest
     * entry is dropped when the history is full.
     */
    public static void saveHistory(SpeciallineDestinationBean.DataBean bean) {
        if (bean == null) return;
        try {
            TripZxDestinationDao dao = AppDatabase.getInstance().tripZxDestinationDao();
            dao.deleteByName(bean.getShowname());
            List<SpeciallineDestinationBean.DataBean> all = dao.getAll();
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
