/*
 * Reads and prunes the line-query history kept in the SpeciallineHistoryData table through DbDao.
 * Each method opens its own DAO and closes it before returning.
 */
package cn.ralledor.phone.specialline.ticket.util;

import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.specialline.ticket.bean.SpeciallineHistoryData;

import java.util.List;

/**
 * 定制专线首页的线路查询历史（SpeciallineHistoryData 表，首页写入）。
 */
public class SpeciallineHistoryUtil {

	/**
	 * 全部历史记录；newestFirst 为 true 时最新的在前。
	 */
	public static List<SpeciallineHistoryData> getHistoryList(boolean newestFirst) {
		DbDao<SpeciallineHistoryData> dao = new DbDao<SpeciallineHistoryData>(SpeciallineHistoryData.class);
		// The rows are ordered by id; with ids that grow on each insert, DESC puts the newest
		// first and ASC the oldest.
		List<SpeciallineHistoryData> list = dao.query(false, null, null, null, newestFirst ? "id DESC" : "id ASC", null);
		// The list is taken before the DAO is closed, and it is returned afterwards.
		dao.close();
		return list;
	}

	/**
	 * 一条线路（“起点-终点”）再次查询前调用：删除已保存的同一线路，随后写入的记录成为最新一条。
	 */
	public static void saveRecord(String line) {
		// A null line returns early and opens no DAO.
		if (line == null) {
			return;
		}
		DbDao<SpeciallineHistoryData> dao = new DbDao<SpeciallineHistoryData>(SpeciallineHistoryData.class);
		// Every row with the same busLine is removed, not only the first, so repeated queries
		// leave a single history entry.
		for (SpeciallineHistoryData history : dao.query(false, "busLine = ?", new String[]{line}, null, null, null)) {
			dao.delete(history);
		}
		dao.close();
	}
}
