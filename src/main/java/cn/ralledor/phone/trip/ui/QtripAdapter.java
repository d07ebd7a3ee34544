/*
 * Formats activity.qtripList the same way as JcbsAdapter does, but a tap opens the line through
 * openQtripLine under the key "jdbs".
 */
package cn.ralledor.phone.trip.ui;

import cn.ralledor.phone.bean.TravelQtripLine;

/**
 * 出行计划的定制专线线路：发车时段、历时和最低价。
 */
class QtripAdapter extends TravelLineAdapter<TravelQtripLine> {

	QtripAdapter(TripPlanningListActivity activity) {
		super(activity, activity.qtripList);
	}

	@Override
	String name(TravelQtripLine line) {
		return line.showstartname + " - " + line.showendname;
	}

	@Override
	String info(TravelQtripLine line) {
		return line.mindeparttime + "-" + line.maxdeparttime + "  " + line.minhourval;
	}

	@Override
	String price(TravelQtripLine line) {
		return line.minprice;
	}

	@Override
	void open(TravelQtripLine line) {
		activity.openQtripLine(line, "jdbs");
	}
}
