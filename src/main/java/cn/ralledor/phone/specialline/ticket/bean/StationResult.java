/*
 * A container for a list of BusStation entries, which is null until assigned.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.util.List;

public class StationResult  {

	public List<BusStation> stationlist;

}
