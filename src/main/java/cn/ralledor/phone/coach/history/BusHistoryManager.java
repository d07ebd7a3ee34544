/*
 * Reads the bus-ticket search history from HistoryHandler into a new list, reversed on request.
 */
package cn.ralledor.phone.coach.history;

import cn.ralledor.phone.app.data.HistoryHandler;
import cn.ralledor.phone.ui.bean.BusHistoryData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 汽车票查询历史（出发城市 + 到达站点），与首页汽车票页写入的 HistoryHandler 为同一份记录。
 */
public class BusHistoryManager {

    /**
     * 读取查询历史。记录按写入先后保存，newestFirst 为 true 时最近一次查询排在最前。
     */
    public static List<BusHistoryData> getHistories(boolean newestFirst) {
        List<BusHistoryData> list = new ArrayList<BusHistoryData>();
        List<BusHistoryData> stored = new HistoryHandler<BusHistoryData>(BusHistoryData.class)
                .query(false, null, null, null, null, null);
        // A null query result yields an empty list, never null.
        if (stored != null) {
            list.addAll(stored);
        }
        if (newestFirst) {
            // Records are stored oldest first, so reversing puts the latest search at index 0.
            Collections.reverse(list);
        }
        return list;
    }
}
