/*
 * Removes earlier SchoolDepartureHistoryData rows with the same station name and school type, so a
 * station picked again is stored only once.
 */
package cn.ralledor.phone.specialline.ticket.store;

import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.specialline.ticket.bean.SchoolDepartureHistoryData;

/**
 * 校园巴士的出发学校/站点历史（SchoolDepartureHistoryData 表，出发地选择页读出）。
 */
public class SchoolHistoryStore {

	/**
	 * 一个站点再次选中前调用：删除该类型已保存的同名站点，随后写入的记录成为最新一条。
	 */
	public static void add(String stationname, String schoolType) {
		DbDao<SchoolDepartureHistoryData> dao = new DbDao<SchoolDepartureHistoryData>(SchoolDepartureHistoryData.class);
		for (SchoolDepartureHistoryData station : dao.query(false, "stationname = ? AND schoolType = ?",
				new String[]{stationname, schoolType}, null, null, null)) {
			// Only deletes. The caller must write the new row afterwards, or the station
			// disappears from the history.
			dao.delete(station);
		}
		dao.close();
	}
}
