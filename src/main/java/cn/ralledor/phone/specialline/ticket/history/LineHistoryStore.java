/*
 * Reads, de-duplicates and clears the airport-bus line history in the AirportHistoryData table,
 * with each airportType kept separately. Every method opens its own DbDao and closes it before
 * returning.
 */
package cn.ralledor.phone.specialline.ticket.history;

import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.specialline.ticket.bean.AirportHistoryData;

import java.util.List;

/**
 * 机场大巴首页的线路查询历史（AirportHistoryData 表），按机场类型（送机/接机）分开。
 */
public class LineHistoryStore {

	/**
	 * 该类型的历史线路；newestFirst 为 true 时最新的在前。
	 */
	public static List<AirportHistoryData> load(boolean newestFirst, String airportType) {
		DbDao<AirportHistoryData> dao = new DbDao<AirportHistoryData>(AirportHistoryData.class);
		// Order is by id, so "id DESC" puts the row with the highest id first as the newest.
		List<AirportHistoryData> list = dao.query(false, "airportType = ?", new String[]{airportType}, null,
				newestFirst ? "id DESC" : "id ASC", null);
		dao.close();
		return list;
	}

	/**
	 * 一条线路（“起点-终点”）再次查询前调用：删除该类型已保存的同一线路，随后写入的记录成为最新一条。
	 */
	public static void save(String line, String airportType) {
		DbDao<AirportHistoryData> dao = new DbDao<AirportHistoryData>(AirportHistoryData.class);
		for (AirportHistoryData history : dao.query(false, "busLine = ? AND airportType = ?",
				new String[]{line, airportType}, null, null, null)) {
			// Deletes every row with this line and type. Nothing is inserted here, so the caller
			// writes the fresh record afterwards.
			dao.delete(history);
		}
		dao.close();
	}

	/**
	 * 清空该类型的历史线路，页面上的列表一并清空。
	 */
	public static void clear(List<AirportHistoryData> shown, String airportType) {
		DbDao<AirportHistoryData> dao = new DbDao<AirportHistoryData>(AirportHistoryData.class);
		for (AirportHistoryData history : dao.query(false, "airportType = ?", new String[]{airportType}, null, null, null)) {
			dao.delete(history);
		}
		dao.close();
		// The passed list is emptied in place after the table. Refreshing any view over that list
		// is left to the caller.
		shown.clear();
	}
}
