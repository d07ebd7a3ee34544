/*
 * Reads and deletes saved StationVO rows through DbDao, opening a new DbDao for each call and
 * closing it before returning.
 */
package cn.ralledor.phone.specialline.ticket.dao;

import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.specialline.ticket.bean.AirportOrCampus;

import java.util.List;

/**
 * 机场大巴首页保存的出发站点（StationVO 表），按机场类型分开。
 */
public class AirportDepartureHistoryDao {

	/**
	 * 该类型的出发站点；newestFirst 为 true 时最新的在前。
	 */
	public static List<AirportOrCampus.StationVO> queryHistory(boolean newestFirst, String airportType) {
		DbDao<AirportOrCampus.StationVO> dao = new DbDao<AirportOrCampus.StationVO>(AirportOrCampus.StationVO.class);
		// Rows are filtered by exact airportType and ordered on the id column, so newest first
		// depends on ids growing with insertion.
		List<AirportOrCampus.StationVO> list = dao.query(false, "airportType = ?", new String[]{airportType}, null,
				newestFirst ? "id DESC" : "id ASC", null);
		dao.close();
		return list;
	}

	public static void deleteHistory(List<AirportOrCampus.StationVO> stations) {
		DbDao<AirportOrCampus.StationVO> dao = new DbDao<AirportOrCampus.StationVO>(AirportOrCampus.StationVO.class);
		for (AirportOrCampus.StationVO station : stations) {
			// Stations are deleted one by one on the same DbDao.
			dao.delete(station);
		}
		dao.close();
	}
}
