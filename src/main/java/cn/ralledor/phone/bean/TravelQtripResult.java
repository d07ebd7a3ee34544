/*
 * A city code and name with its TravelQtripLine route list, created empty so iteration needs no
 * null check.
 */
package cn.ralledor.phone.bean;

import java.util.ArrayList;
import java.util.List;

public class TravelQtripResult {

	public String citycode = "";
	public String cityname = "";
	public List<TravelQtripLine> routelist = new ArrayList<TravelQtripLine>();

}
