/*
 * Holds a city's code and name with a list of TravelQtripLine routes, starting with empty strings
 * and an empty list.
 */
package cn.ralledor.phone.bean;

import java.util.ArrayList;
import java.util.List;

public class TravelJCBSRouteListVO {

	public String citycode = "";
	public String cityname = "";
	public List<TravelQtripLine> routelist = new ArrayList<TravelQtripLine>();
}
