/*
 * Shows each flight of activity.airList as terminal to terminal, with its shortest run time and
 * its price.
 */
package cn.ralledor.phone.trip.ui;

import cn.ralledor.phone.bean.TravelAirLine;

/**
 * 出行计划的航班：起降航站楼、最短飞行时间和价格。
 */
class AirAdapter extends TravelLineAdapter<TravelAirLine> {

	AirAdapter(TripPlanningListActivity activity) {
		super(activity, activity.airList);
	}

	@Override
	String name(TravelAirLine line) {
		return line.departTerminal + " - " + line.arrivedTerminal;
	}

	@Override
	String info(TravelAirLine line) {
		return "约" + line.shortRunTime;
	}

	@Override
	String price(TravelAirLine line) {
		return line.price;
	}

	@Override
	void open(TravelAirLine line) {
		// Ignores the chosen flight and opens the whole air list instead.
		activity.openTravelType(TripPlanningListActivity.TRAVEL_AIRE);
	}
}
