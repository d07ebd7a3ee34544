/*
 * Reads, de-duplicates and clears the campus-bus line history in the SchoolHistoryData table, with
 * each schoolType kept separately. Every method opens its own DbDao and closes it before
 * returning.
 */
package cn.ralledor.phone.specialline.ticket.store;

import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.specialline.ticket.bean.SchoolHistoryData;

import java.util.List;

/**
 * 校园巴士首页的线路查询历史（SchoolHistoryData 表），按学校类型（去程/返程）分开。
 */
public class LineHistoryStore {

	/**
	 * 该类型的历史线路；newestFirst 为 true 时最新的在前。
	 */
	public static List<SchoolHistoryData> load(boolean newestFirst, String schoolType) {
		DbDao<SchoolHistoryData> dao = new DbDao<SchoolHistoryData>(SchoolHistoryData.class);
		// Order is by id, so "id DESC" puts the highest id first as the newest.
		List<SchoolHistoryData> list = dao.query(false, "schoolType = ?", new String[]{schoolType}, null,
				newestFirst ? "id DESC" : "id ASC", null);
		dao.close();
		return list;
	}

	/**
	 * 一条线路（“起点-终点”）再次查询前调用：删除该类型已保存的同一线路，随后写入的记录成为最新一条。
	 */
	public static void add(String line, String schoolType) {
		DbDao<SchoolHistoryData> dao = new DbDao<SchoolHistoryData>(SchoolHistoryData.class);
		for (SchoolHistoryData history : dao.query(false, "busLine = ? AND schoolType = ?",
				new String[]{line, schoolType}, null, null, null)) {
			// Deletes each matching row only. The caller inserts the new record, so the history
			// holds at most one copy of a line per type.
			dao.delete(history);
		}
		// Closed after the loop, because the rows are deleted through this same dao.
		dao.close();
	}

	/**
	 * 清空该类型的历史线路，页面上的列表一并清空。
	 */
	public static void clear(List<SchoolHistoryData> shown, String schoolType) {
		DbDao<SchoolHistoryData> dao = new DbDao<SchoolHistoryData>(SchoolHistoryData.class);
		for (SchoolHistoryData history : dao.query(false, "schoolType = ?", new String[]{schoolType}, null, null, null)) {
			dao.delete(history);
		}
		dao.close();
		// The list the page shows is emptied in place after the table. Notifying any view of the
		// change is the caller's job.
		shown.clear();
	}
}
