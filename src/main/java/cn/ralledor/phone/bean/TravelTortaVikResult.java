/*
 * Holds a start code and a reach code plus the TravelCityCarlLine routes between them; the list
 * starts empty.
 */
package cn.ralledor.phone.bean;

import java.util.ArrayList;
import java.util.List;

public class TravelTortaVikResult {

	public String startcode = "";
	public String reachcode = "";
	public List<TravelCityCarlLine> routelist = new ArrayList<TravelCityCarlLine>();
}
