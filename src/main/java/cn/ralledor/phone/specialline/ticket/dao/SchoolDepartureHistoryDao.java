/*
 * Reads and deletes saved SchoolDepartureHistoryData rows through DbDao, opening a DbDao for each
 * call and closing it once the work is done.
 */
package cn.ralledor.phone.specialline.ticket.dao;

import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.specialline.ticket.bean.SchoolDepartureHistoryData;

import java.util.List;

/**
 * 校园巴士首页保存的出发站点（SchoolDepartureHistoryData 表），按学校类型分开。
 */
public class SchoolDepartureHistoryDao {

	/**
	 * 该类型的出发站点；newestFirst 为 true 时最新的在前。
	 */
	public static List<SchoolDepartureHistoryData> queryHistory(boolean newestFirst, String schoolType) {
		DbDao<SchoolDepartureHistoryData> dao = new DbDao<SchoolDepartureHistoryData>(SchoolDepartureHistoryData.class);
		// Filtered by exact schoolType and sorted on id; with newestFirst true the highest id
		// comes first, so ids 1, 2, 3 come back as 3, 2, 1.
		List<SchoolDepartureHistoryData> list = dao.query(false, "schoolType = ?", new String[]{schoolType}, null,
				newestFirst ? "id DESC" : "id ASC", null);
		dao.close();
		return list;
	}

	public static void deleteHistory(List<SchoolDepartureHistoryData> stations) {
		DbDao<SchoolDepartureHistoryData> dao = new DbDao<SchoolDepartureHistoryData>(SchoolDepartureHistoryData.class);
		// Deletes run one row at a time on a single DbDao, which is closed only after the loop.
		for (SchoolDepartureHistoryData station : stations) {
			dao.delete(station);
		}
		dao.close();
	}
}
