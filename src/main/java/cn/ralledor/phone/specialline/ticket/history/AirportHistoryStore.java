/*
 * Removes earlier StationVO rows that have the same station name and airport type, so a station
 * picked again is stored only once.
 */
package cn.ralledor.phone.specialline.ticket.history;

import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.specialline.ticket.bean.AirportOrCampus;

/**
 * 机场大巴的出发机场/站点历史（StationVO 表，出发地选择页读出）。
 */
public class AirportHistoryStore {

	/**
	 * 一个站点再次选中前调用：删除该类型已保存的同名站点，随后写入的记录成为最新一条。
	 */
	public static void save(String stationname, String airportType) {
		DbDao<AirportOrCampus.StationVO> dao = new DbDao<AirportOrCampus.StationVO>(AirportOrCampus.StationVO.class);
		for (AirportOrCampus.StationVO station : dao.query(false, "stationname = ? AND airportType = ?",
				new String[]{stationname, airportType}, null, null, null)) {
			// Deletes each matching row. The method never inserts, so the caller writes the new
			// row after it.
			dao.delete(station);
		}
		dao.close();
	}
}
