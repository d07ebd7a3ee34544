/*
 * A single callback that receives the selected start and end dates as strings.
 */
package cn.ralledor.phone.trip.ui;

/**
 * 日历页选好的起止日期，交给打开日历页的页面。
 */
public interface DateCallBack {

	void onDateSelected(String startDate, String endDate);
}
