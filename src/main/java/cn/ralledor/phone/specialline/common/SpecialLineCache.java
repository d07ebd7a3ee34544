/*
 * Static holders for the boarding and alighting stations picked while ordering, shared across
 * screens.
 */
package cn.ralledor.phone.specialline.common;

import cn.ralledor.phone.specialline.ticket.bean.ScheduleRoutevia;

/**
 * 专线下单时选中的上车点和下车点，下单页和站点选择页共用。
 */
public class SpecialLineCache {

	public static ScheduleRoutevia startStation;

	public static ScheduleRoutevia endStation;
}
