/*
 * Stores the three most recent boarding or alighting points in the local database. save removes
 * any row with the same station name, deletes the last listed row when three or more remain, then
 * inserts the new one.
 */
package app.line.history;

import cn.ralledor.phone.specialline.ticket.bean.PickupPoint;

import com.dorraro.AppDatabase;

import java.util.List;

import app.db.PickdownPointDao;

/**
 * 最近使用的上下车点
 */
public class PickupPointCache {
  public static void save(PickupPoint.StationlistBean bean) {
    if (bean == null) return;
    // Unlike getAll, save catches nothing, so database exceptions reach the caller.
    PickdownPointDao dao = AppDatabase.getInstance().pickdownPointDao();
    dao.deleteByStationName(bean.stationname);

    List<PickupPoint.StationlistBean> list = dao.getAll();
    if (list != null && list.size() >= 3) {
      PickupPoint.StationlistBean last = list.get(list.size() - 1);
      dao.delete(last); // Remove the last one
    }

    bean.insertId = 0;
    dao.insert(bean);
  }

  public static List<PickupPoint.StationlistBean> getAll() {
    List<PickupPoint.StationlistBean> list = null;
    try {
      list = AppDatabase.getInstance().pickdownPointDao().getAll();
    } catch (Exception e) { e.printStackTrace(); }
    return list;
  }
}
