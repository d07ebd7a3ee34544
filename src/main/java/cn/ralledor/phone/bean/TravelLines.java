/*
 * Aggregates the results of every travel mode into one object: bus, train, qtrip, jcbs, xybs,
 * airline and tortavik. Each field starts as an empty object or list, so reading a mode that was
 * never assigned yields empty data instead of null.
 */
package cn.ralledor.phone.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据与后台统一
 * 
 *
 */
public class TravelLines {
	
	public TravelBusResult bus=new TravelBusResult();
	public List<TravelTrainLine> train=new ArrayList<TravelTrainLine>();
	public TravelQtripResult qtrip=new TravelQtripResult();
	public TravelJCBSRouteListVO jcbs=new TravelJCBSRouteListVO();
	public TravelXYBSRouteListVO xybs=new TravelXYBSRouteListVO();
	public List<TravelAirLine> airline=new ArrayList<TravelAirLine>();
	public TravelTortaVikResult tortavik=new TravelTortaVikResult();
}
