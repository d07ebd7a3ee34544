/*
 * Shows each line of activity.busList as station to station, with first and last departures,
 * duration and lowest price. A tap opens the line through activity.openBusLine.
 */
package cn.ralledor.phone.trip.ui;

import cn.ralledor.phone.bean.TravelBusLine;

/**
 * 出行计划的汽车线路：车站到车站，首末班时间、历时和最低价。
 */
class BusAdapter extends TravelLineAdapter<TravelBusLine> {

	BusAdapter(TripPlanningListActivity activity) {
		super(activity, activity.busList);
	}

	@Override
	String name(TravelBusLine line) {
		return line.depastation + " - " + line.arrstation;
	}

	@Override
	String info(TravelBusLine line) {
		return "首班 " + line.earlistdep + "  末班 " + line.latestdep + "  约" + line.period;
	}

	@Override
	String price(TravelBusLine line) {
		return line.lowsetpriceDouble;
	}

	@Override
	void open(TravelBusLine line) {
		activity.openBusLine(line);
	}
}
