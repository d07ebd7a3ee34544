/*
 * Keeps the three most recent pickup points of this kind in the local database. save drops any row
 * with the same station name, removes the last listed row once three or more remain, then inserts.
 */
package app.line.history;

import cn.ralledor.phone.specialline.ticket.bean.ZxSavePickupPoint;

import com.dorraro.AppDatabase;

import java.util.List;

import app.db.PickupPointDao;

/**
 * 最近使用的上下车点
 */
public class ZxPickupPointCache {

  public static void save(ZxSavePickupPoint point) {
    if (point == null) return;
    PickupPointDao dao = AppDatabase.getInstance().pickupPointDao();
    dao.deleteByStationName(point.stationname);

    List<ZxSavePickupPoint> list = dao.getAll();
    if (list != null && list.size() >= 3) {
      ZxSavePickupPoint last = list.get(list.size() - 1);
      dao.delete(last); // Remove the last one
    }
    point.insertId = 0;
    // save does not catch exceptions, whereas getAll returns null when the query throws.
    dao.insert(point);
  }

  public static List<ZxSavePickupPoint> getAll() {
    List<ZxSavePickupPoint> list = null;
    try {
      list = AppDatabase.getInstance().pickupPointDao().getAll();
    } catch (Exception e) { e.printStackTrace(); }
    return list;
  }
}
