/*
 * Exposes the same search history as BusHistoryManager. Reading delegates to it. saveHistory only
 * removes earlier records of a route; the new record is written elsewhere afterwards.
 */
package cn.ralledor.phone.coach.history;

import cn.ralledor.phone.app.data.HistoryHandler;
import cn.ralledor.phone.ui.bean.BusHistoryData;

import java.util.List;

/**
 * 首页汽车票页的查询历史。
 */
public class CoachHistoryStore {

    /** 同 {@link BusHistoryManager#getHistories} */
    public static List<BusHistoryData> getHistory(boolean newestFirst) {
        return BusHistoryManager.getHistories(newestFirst);
    }

    /**
     * 一条线路（出发城市名 + 到达站名）再次查询前调用：删除已保存的同一线路，随后写入的记录成为最新一条。
     */
    public static void saveHistory(String line) {
        if (line == null) {
            return;
        }
        HistoryHandler<BusHistoryData> handler = new HistoryHandler<BusHistoryData>(BusHistoryData.class);
        List<BusHistoryData> stored = handler.query(false, null, null, null, null, null);
        if (stored == null) {
            return;
        }
        // Every matching record is deleted, not just the first, so duplicates of the route are
        // removed too.
        for (BusHistoryData history : stored) {
            String busLine = history.getBusLine();
            // Stored lines are compared with hyphens removed, so stored "A-B" matches line "AB";
            // records without a line are skipped.
            if (busLine != null && line.equals(busLine.replace("-", ""))) {
                handler.delete(history);
            }
        }
    }
}
