/*
 * Supplies the train rows of the trip planning list from the activity's trainList, the same object
 * TravelLinesCallback clears and refills; a tap hands the line to openTrainLine.
 */
package cn.ralledor.phone.trip.ui;

import cn.ralledor.phone.bean.TravelTrainLine;

/**
 * 出行计划的火车线路：车站到车站、历时和最低价。
 */
class TrainAdapter extends TravelLineAdapter<TravelTrainLine> {

	TrainAdapter(TripPlanningListActivity activity) {
		// Passes the activity's list object itself, so a refill shows here after
		// notifyDataSetChanged.
		super(activity, activity.trainList);
	}

	@Override
	String name(TravelTrainLine line) {
		return line.depstation + " - " + line.arrstation;
	}

	@Override
	String info(TravelTrainLine line) {
		return "约" + line.period;
	}

	@Override
	String price(TravelTrainLine line) {
		return line.lowestprice;
	}

	@Override
	void open(TravelTrainLine line) {
		activity.openTrainLine(line);
	}
}
