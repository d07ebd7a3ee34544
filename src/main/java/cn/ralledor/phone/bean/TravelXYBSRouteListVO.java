/*
 * Same shape as the qtrip result: city code, city name and a TravelQtripLine list, each starting
 * empty.
 */
package cn.ralledor.phone.bean;

import java.util.ArrayList;
import java.util.List;

public class TravelXYBSRouteListVO {

	public String citycode = "";
	public String cityname = "";
	public List<TravelQtripLine> routelist = new ArrayList<TravelQtripLine>();
}
