/*
 * Supplies the intercity car rows of the trip planning list from the activity's tortaVikList; each
 * row shows start and end names, the shortest duration text and the lowest price, and a tap goes
 * to openTortaVikLine.
 */
package cn.ralledor.phone.trip.ui;

import cn.ralledor.phone.bean.TravelCityCarlLine;

/**
 * 出行计划的城际用车线路：起止地、历时和最低价。
 */
class TortaVikAdapter extends TravelLineAdapter<TravelCityCarlLine> {

	TortaVikAdapter(TripPlanningListActivity activity) {
		super(activity, activity.tortaVikList);
	}

	@Override
	String name(TravelCityCarlLine line) {
		return line.showstartname + " - " + line.showendname;
	}

	@Override
	String info(TravelCityCarlLine line) {
		return line.minhourval;
	}

	@Override
	String price(TravelCityCarlLine line) {
		return line.minprice;
	}

	@Override
	void open(TravelCityCarlLine line) {
		activity.openTortaVikLine(line);
	}
}
