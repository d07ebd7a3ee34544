/*
 * Reads and writes recent departure-arrival search lines through PlaneSearchLineHistoryDao. A
 * repeated line is deleted and inserted again rather than duplicated, and one entry is trimmed
 * whenever five or more remain.
 */
package plane.flight;

import cn.ralledor.phone.plane.bean.PlaneCitiesInfoBean;
import cn.ralledor.phone.plane.bean.PlaneSearchLineHistory;

import com.dorraro.AppDatabase;

import java.util.List;

import app.database.PlaneSearchLineHistoryDao;

public class PlaneSearchHistoryManager {

    /**
     * 获取历史
     */
    public static List<PlaneSearchLineHistory> getSearchHistory() {
        // Any database error is logged and yields null, so callers must handle a null list.
        List<PlaneSearchLineHistory> list = null;
        try {
            list = AppDatabase
                    .getInstance()
                    .planeSearchLineHistoryDao()
                    .getAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 保存历史 出发城市-到达城市
     */
    public static void saveSearchLine(PlaneCitiesInfoBean dep, PlaneCitiesInfoBean arr) {
        if (dep == null || arr == null) return;
        PlaneSearchLineHistory lineHistory = new PlaneSearchLineHistory(dep, arr);
        insertHistory(lineHistory);
    }

    /**
     * 有则删除原近 新插入第一条
     */
    public static void insertHistory(PlaneSearchLineHistory lineHistory) {
        if (lineHistory == null)
            return;
        // DAO errors here are not caught and reach the caller.
        PlaneSearchLineHistoryDao dao = AppDatabase.getInstance().planeSearchLineHistoryDao();
        // 删除重复记录
        dao.deleteByLine(lineHistory.getSearchLine());
        //达到5条 删除最早的一条
        List<PlaneSearchLineHistory> historyList = dao.getAll();
        // For example, with five rows and a new line, the last entry returned by getAll is
        // deleted, leaving five after the insert; if the line was already stored, deleteByLine
        // leaves four and nothing more is removed.
        if (historyList != null && historyList.size() >= 5) {
            dao.delete(historyList.get(historyList.size() - 1));
        }
        // id is set to 0 before every insert, whatever value the object held.
        lineHistory.id = 0;
        dao.insert(lineHistory);
    }

}
