/*
 * Fills the order page from the ticket's bookable days. The first day fills the today cell and the
 * second fills the tomorrow cell. Every day goes into activity.dateBeans and its JSON form
 * dateStr, and the month count goes into totalMonth.
 */
package cn.ralledor.phone.trip.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.trip.bean.DateResult;
import cn.ralledor.phone.trip.bean.MyDateBean;
import cn.ralledor.phone.trip.util.DateHelper;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 门票可订的日期和价格：头两天放到“今天/明天”两格上（格子的 tag 是当天的价格），全部日期交给日历页。
 */
class TicketSkuHandler extends RequestCallback<DateResult> {

	private final TripOrderActivity activity;

	TicketSkuHandler(TripOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(DateResult result) {
		List<DateResult.DataBean> days = result == null ? null : result.getData();
		// An empty or missing list leaves the cells and the previous dateBeans untouched.
		if (days == null || days.isEmpty()) {
			MyApplication.showToast("暂无可预订的日期");
			return;
		}
		showDay(activity.ll_today, activity.today_date, activity.today_week, days.get(0));
		if (days.size() > 1) {
			showDay(activity.ll_tomorrow, activity.tomorrow_date, activity.tomorrow_week, days.get(1));
		} else {
			activity.ll_tomorrow.setVisibility(View.GONE);
		}
		String currentMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
		// Counts months from the current month to the last entry's date, treating that entry as
		// the latest bookable day.
		activity.totalMonth = DateHelper.monthsBetween(currentMonth, days.get(days.size() - 1).getPlayDate());
		// Cleared first, so a repeated response does not add duplicate days.
		activity.dateBeans.clear();
		for (DateResult.DataBean day : days) {
			MyDateBean dateBean = new MyDateBean();
			dateBean.setMydate(DateHelper.formatPlayDate(day.getPlayDate()));
			// parseDouble throws on a null or non-numeric price. That stops the loop with
			// dateBeans partly filled and dateStr not rebuilt.
			dateBean.setPrice(Double.parseDouble(day.getLvSellPrice()));
			activity.dateBeans.add(dateBean);
		}
		activity.dateStr = new Gson().toJson(activity.dateBeans);
	}

	private void showDay(LinearLayout cell, TextView date, TextView week, DateResult.DataBean day) {
		String playDate = DateHelper.formatPlayDate(day.getPlayDate());
		cell.setVisibility(View.VISIBLE);
		// The tag is the whole day bean, so it carries both the date and the price.
		cell.setTag(day);
		// Drops the first five characters, so a yyyy-MM-dd date becomes MM-dd. A string shorter
		// than five characters makes substring throw.
		date.setText(playDate.substring(5));
		week.setText(DateUtils.getWeekDay(playDate));
	}

	@Override
	protected void handleFailMessage(String message) {
		MyApplication.showToast(message);
	}

	@Override
	protected void dialogShow(String message) {
		activity.pd.show(message);
	}

	@Override
	protected void dialogDissmiss(String message) {
		activity.pd.dismiss();
	}
}
