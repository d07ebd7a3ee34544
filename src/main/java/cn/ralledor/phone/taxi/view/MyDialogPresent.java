/*
 * Shows a pop-up picker for choosing a booking day, hour and minute, and reports the choice to a
 * TimeSelectListener. initdata builds a static list of NetcarTimeShow days: each day holds hour
 * entries, and each hour holds minute strings. The list starts after a lead time and is rounded up
 * to the minute interval. Three wheels are filled from that list, and the shared fields
 * dataselect, hourselect and minuteselect track the day, hour and minute indices. The wheel
 * listeners rebuild the hour and minute wheels when an earlier wheel changes, and the confirm
 * button turns the three indices into a time string for the listener.
 */
package cn.ralledor.phone.taxi.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import listener.TimeSelectListener;

import cn.ralledor.phone.app.view.pickerview.ArrayWheelAdapter;
import cn.ralledor.phone.app.view.pickerview.OnItemSelectedListener;
import cn.ralledor.phone.app.view.pickerview.WheelView;
import cn.ralledor.phone.taxi.bean.AppointTime;
import cn.ralledor.phone.taxi.bean.NetcarTimeShow;

import com.hmy.popwindow.PopWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyDialogPresent {
	/**
	 * Activity used to inflate the picker layout and to build the PopWindow.
	 */
	private Activity context;
	/**
	 * Static, so every instance shares it; each call to initdata replaces it, and all index
	 * lookups below read from it.
	 */
	private static List<NetcarTimeShow> netcarTimeShows;
	/**
	 * Built anew on each showing and dismissed by both buttons.
	 */
	private PopWindow tortavikTimePickDialog;
	/**
	 * 当前选中的点、天、分的位置
	 */
	int hourselect = 0;
	int dataselect = 0;
	int minuteselect = 0;
	private List<String> days;
	private List<String> hourlist;
	private List<String> minuteList;
	/**
	 * Receives the result on confirm; onClick calls it without a null check, so it must be set
	 * before the user can confirm.
	 */
	private TimeSelectListener dialogShow;

	
	public MyDialogPresent(Activity context){
		// 当前上下文
		this.context = context;
	}
	
	public void setMyDialogPresent(TimeSelectListener dialogShow){
		this.dialogShow = dialogShow;
	}
	
	/**
	 * 去选择时间
	 */
	public void toshowTortavikSelectTimeDialog(boolean isRightNow, int y, int m, int d, String weekday, String monthday,
			String hour, AppointTime appointTime) {
		// y is the hour index, m the day index and d the minute index, as the private method
		// assigns them.
		showTortavikSelectTimeDialog(isRightNow, y, m, d, weekday, monthday, hour, appointTime);
	}

	/**
	 * 显示选择时间弹窗
	 */
	@SuppressLint("InflateParams")
	private void showTortavikSelectTimeDialog(final boolean isRightNow, int y, int m, int d, final String weekday,
			final String monthday, final String hour, AppointTime appointTime) {
		
		try {
			// Store the caller's previous selection, so that reopening the picker can restore it.
			hourselect = y;
			dataselect = m;
			minuteselect = d;
			if(appointTime == null){
				return;
			}
			
			// appointTime supplies the lead time in minutes, the number of bookable days and the
			// minute step as numeric strings; a non-numeric value throws here, and the outer catch
			// then skips showing the dialog.
			int gap = Integer.valueOf(appointTime.minute);
			int rightday = Integer.valueOf(appointTime.day);
			
			int interval = Integer.valueOf(appointTime.interval);// 可选分钟的间隔
			int minute =  Integer.valueOf(interval);
			// A zero interval makes the modulo in initdata throw, so no dialog appears.
			netcarTimeShows = initdata(isRightNow, rightday, gap,minute);
			View inflate = context.getLayoutInflater().inflate(R.layout.layout_my_dialog_present_6, null);
			tortavikTimePickDialog = new PopWindow.Builder(context).setStyle(PopWindow.PopWindowStyle.PopUp).h(true)
					.setView(inflate).f();
			
			TextView starttime_cancel = (TextView) inflate.findViewById(R.id.tv_cancle);// 取消按钮
			TextView starttime_okicon = (TextView) inflate.findViewById(R.id.tv_isOk);// 提交按钮
			final WheelView wheelstartdays = (WheelView) inflate.findViewById(R.id.wheelstartdays);
			final WheelView wheelstartminute = (WheelView) inflate.findViewById(R.id.wheelstartminute);
			final WheelView wheelstarthoure = (WheelView) inflate.findViewById(R.id.wheelstarthoure);
			final WheelView wheelstartsecond = (WheelView) inflate.findViewById(R.id.wheelstartsecond);

			days = new ArrayList<String>();
			// Day labels join the month-day and the weekday with a space, for example "3月5日 今天".
			for (NetcarTimeShow nts : netcarTimeShows) {
				days.add(nts.monthday + " " + nts.weekday);
			}
			wheelstartdays.setAdapter(new ArrayWheelAdapter<String>(days));
			
			// 如果已保存的时间不在可选范围内，选中位置还原
			if (days == null || !(days.contains(monthday) && getHoursList(dataselect).contains(weekday)
					&& hourselect < getHoursList(dataselect).size()
					&& getMinuteList(dataselect, hourselect).contains(hour))) {
				m = 0;
				y = 0;
				d = 0;
				dataselect = 0;
				hourselect = 0;
				minuteselect = 0;
			}
			initTortavikWheelView(wheelstartdays, m);
			initTortavikWheelView(wheelstarthoure, y);
			initTortavikWheelView(wheelstartsecond, d);
			// The wheel named wheelstartminute stays hidden; hours go on wheelstarthoure and
			// minutes on wheelstartsecond.
			wheelstartminute.setVisibility(View.GONE);// 隐藏
			wheelstarthoure.setVisibility(View.VISIBLE);// 显示
			
			hourlist = getHoursList(dataselect);
			wheelstarthoure.setAdapter(new ArrayWheelAdapter<String>(hourlist));// 设置适配器
			wheelstartsecond.setVisibility(View.VISIBLE);// 显示
			minuteList = getMinuteList(dataselect,hourselect);
			wheelstartsecond.setAdapter(new ArrayWheelAdapter<String>(minuteList));// 设置适配器
			
			// 天
			wheelstartdays.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int index) {
					int tempHour =-1;
					int mtempminute = -1;
					try {
						// The old hour label is read with the old dataselect before it is updated
						// at the assignment below; the same label is then searched for in the new
						// day so the chosen hour carries over.
						tempHour = getHoursList(index).indexOf(netcarTimeShows.get(dataselect)
								.netcarHours.get(hourselect).hour + "点");
						if (tempHour != -1) {
							mtempminute = getMinuteList(index,tempHour).indexOf((netcarTimeShows.get(dataselect)
									.netcarHours.get(hourselect).netcarMinutes.get(minuteselect))+ "分");
						}
						
					} catch (Exception e) {
					}
					
					
					dataselect = index;
					List<String> hoursList = getHoursList(index);

					// Both the hour and the minute must be found in the new day; otherwise both
					// reset to 0.
					if (tempHour != -1 && mtempminute != -1) {
						hourselect = tempHour;
						minuteselect = mtempminute;
					} else {
						// 新的一天里找不到原来的点和分时，选中第一项
						hourselect = 0;
						minuteselect = 0;
					}
					
					wheelstarthoure.setAdapter(new ArrayWheelAdapter<String>(hoursList));
					wheelstartsecond.setAdapter(new ArrayWheelAdapter<String>(getMinuteList(dataselect,hourselect)));
					wheelstarthoure.setCurrentItem(hourselect);
					wheelstartsecond.setCurrentItem(minuteselect);
				}

			});

			// 点
			wheelstarthoure.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int index) {
					int tempminute = -1;
					try {
						 // The previous minute label is looked up in the new hour's list before
						 // hourselect changes. For example, "30分" is kept when moving from hour 10
						 // to hour 11, because both hours list it.
						 tempminute = getMinuteList(dataselect,index).indexOf(netcarTimeShows.get(dataselect)
								.netcarHours.get(hourselect).netcarMinutes.get(minuteselect) + "分");
					} catch (Exception e) {
					}
					hourselect = index;
					if (tempminute != -1) {
						minuteselect = tempminute;
					} else {
						minuteselect = 0;
						// 找不到原来的分时选中第一项，防止选中状态空白
					}
					
					wheelstartsecond.setAdapter(new ArrayWheelAdapter<String>(getMinuteList(dataselect,index)));
					wheelstartsecond.setCurrentItem(minuteselect);
				}
			});
			
			// 分
			wheelstartsecond.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int index) {
					minuteselect = index;
				}
			});
			
			// 确定按钮
			starttime_okicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// For example, year "2030" with monthday "3月5日" becomes "2030-3-5". The hour
					// and minute are added as "H:MM", then a comma and the weekday. For the "现在"
					// entry, the hour and minute parts are empty strings.
					String yeartime = netcarTimeShows.get(dataselect).year;
					String monthday = netcarTimeShows.get(dataselect).monthday;
					monthday = monthday.replace("月", "-");
					monthday = monthday.replace("日", "");
					String value = yeartime + "-" + monthday;
					String timedayandhoure = value + " " + netcarTimeShows.get(dataselect).netcarHours.get(hourselect).hour +":"+netcarTimeShows.get(dataselect).netcarHours.get(hourselect).netcarMinutes.get(minuteselect);
					String fullDayStr = timedayandhoure + "," + netcarTimeShows.get(dataselect).weekday;
					
					String curyday = "";
					String curhour = "";
					String cursecond = "";
					try {
						// The raw labels are read back from each wheel's adapter; if any lookup
						// throws, the labels not yet read stay as empty strings.
						curyday = wheelstartdays.getAdapter().getItem(wheelstartdays.getCurrentItem()).toString();
						curhour = wheelstarthoure.getAdapter().getItem(wheelstarthoure.getCurrentItem()).toString();
						cursecond = wheelstartsecond.getAdapter().getItem(wheelstartsecond.getCurrentItem()).toString();
					} catch (Exception e) {
							e.getLocalizedMessage();
					}
					dialogShow.onTimeSelected(fullDayStr, dataselect, hourselect, minuteselect, curyday, curhour,
							cursecond);
					
					tortavikTimePickDialog.dismiss();
				}
			});
			
			// 取消按钮
			starttime_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tortavikTimePickDialog.dismiss();
				}
			});
			
			tortavikTimePickDialog.show();
		} catch (Exception e) {
			(new StringBuilder()).append("预约异常:").append(e.getMessage());
		}
	}

	/**
	 * 像素px转dp
	 * 
	 * @param context
	 * @param pxValue
	 */

	public static int px2dip(Context context, float pxValue) {
		// Dividing by the screen density and adding 0.5 before truncating rounds to the nearest
		// dp; for example, 101px at density 2.0 gives 51.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * dp转像素px
	 * 
	 * @param context
	 * @param dpValue
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// For example, 10dp at density 1.5 gives 15.5, which truncates to 15px.
		return (int) (dpValue * scale + 0.5f);
	}

	private static List<String> getMinute(int defaultmin, int interval) {
		List<String> strlist = new ArrayList<String>();
		// Values run from defaultmin in steps of interval while below 60; defaultmin 40 with step
		// 10 gives "40","50".
		for (int i = defaultmin; i < 60; i = i + interval) {
			String istr = String.valueOf(i);
			if (istr.length() == 1) {
				istr = "0" + i;// 个位数补0
			}
			strlist.add(istr);
		}

		return strlist;
	}


	private static List<String> getHours(int defaultmin) {
		List<String> strlist = new ArrayList<String>();
		// Hours from defaultmin to 23, each zero-padded to two digits.
		for (int i = defaultmin; i < 24; i++) {
			String istr = String.valueOf(i);
			if (istr.length() == 1) {
				istr = "0" + i;// 个位数补0
			}
			strlist.add(istr);
		}

		return strlist;
	}


	private List<String> getHoursList(int nowday) {
		List<String> strlist = new ArrayList<String>();
		for (NetcarTimeShow.NetcarHour istr : netcarTimeShows.get(nowday).netcarHours) {
			// An empty hour (the "现在" entry) stays empty, so it gets no "点" suffix.
			if(TextUtils.isEmpty(istr.hour)){
				strlist.add(istr.hour);
			}else{
			strlist.add(istr.hour + "点");
			}
		}
		return strlist;
	}

	private List<String> getMinuteList(int nowday, int ihour) {
		List<String> strlist = new ArrayList<String>();
		for (String istr : netcarTimeShows.get(nowday).netcarHours.get(ihour).netcarMinutes) {
			// Empty minutes stay unlabelled, which matches the hour rule above.
			if(TextUtils.isEmpty(istr)){
				strlist.add(istr);	
			}else{
			strlist.add(istr + "分");
			}
		}
		return strlist;
	}

	/**
	 * 初始化可选的天、点、分数据
	 * 
	 * @param isRightNow 是否可选"现在"
	 */
	private static List<NetcarTimeShow> initdata(boolean isRightNow, int day, int gap, int minute) {
		netcarTimeShows = new ArrayList<NetcarTimeShow>();
		Calendar initTime = Calendar.getInstance();

		initTime.setTime(new Date());
		Calendar beijing = Calendar.getInstance();
		beijing.setTime(initTime.getTime());

		// Start time = now + gap, rounded up to the next multiple of the minute step; for example,
		// now 10:07, gap 30 and step 10 give 10:37, then 10:40. Adding minutes rolls the hour and
		// date forward as needed.
		beijing.add(Calendar.MINUTE, gap);
		if (beijing.get(Calendar.MINUTE) % minute != 0) {
			beijing.add(Calendar.MINUTE, minute - beijing.get(Calendar.MINUTE) % minute);
		}
		// With the "现在" option, one extra day entry is added at index 0, so the real days shift to
		// indices 1 to day.
		if (isRightNow)
			day = day + 1;

		for (int i = 0; i < day; i++) {
			NetcarTimeShow netcarTimeShow = new NetcarTimeShow();
			Calendar temp = Calendar.getInstance();
			if (isRightNow) {
				if (i == 0) {
					netcarTimeShow.year = "现在";
					netcarTimeShow.monthday = "现在";
					netcarTimeShow.weekday = "";
				} else {
					temp.setTime(beijing.getTime());
					// i - 1 makes index 1 the day of the rounded start time.
					temp.add(Calendar.DATE, i - 1);
					netcarTimeShow.year = String.valueOf(temp.get(Calendar.YEAR));
					netcarTimeShow.monthday = String.valueOf(temp.get(Calendar.MONTH) + 1) + "月"
							+ String.valueOf(temp.get(Calendar.DAY_OF_MONTH)) + "日";
					netcarTimeShow.weekday = getWeek(temp);
					// "今天" is set only when the entry falls on the real current date; if the lead
					// time crosses midnight, the first day keeps its weekday name.
					if (temp.get(Calendar.YEAR) == initTime.get(Calendar.YEAR)
							&& temp.get(Calendar.MONTH) == initTime.get(Calendar.MONTH)
							&& temp.get(Calendar.DAY_OF_MONTH) == initTime.get(Calendar.DAY_OF_MONTH))
						netcarTimeShow.weekday = "今天";
				}
			} else {
				temp.setTime(beijing.getTime());
				temp.add(Calendar.DATE, i);
				netcarTimeShow.year = String.valueOf(temp.get(Calendar.YEAR));
				netcarTimeShow.monthday = String.valueOf(temp.get(Calendar.MONTH) + 1) + "月"
						+ String.valueOf(temp.get(Calendar.DAY_OF_MONTH)) + "日";
				netcarTimeShow.weekday = getWeek(temp);
				if (temp.get(Calendar.YEAR) == initTime.get(Calendar.YEAR)
						&& temp.get(Calendar.MONTH) == initTime.get(Calendar.MONTH)
						&& temp.get(Calendar.DAY_OF_MONTH) == initTime.get(Calendar.DAY_OF_MONTH))
					netcarTimeShow.weekday = "今天";
			}
			
			
			
			List<String> hours = null;
			if (isRightNow) {			
				if (i == 0) {// "现在"无需选择时间
					hours = new ArrayList<String>();
					hours.add("");
				} else if (i == 1) {
					// The first real day starts at the rounded start hour; later days start at 00.
					hours = getHours(temp.get(Calendar.HOUR_OF_DAY));
				} else {
					hours = getHours(0);
				}
			} else {
				if (i == 0) {
					hours = getHours(temp.get(Calendar.HOUR_OF_DAY));
				} else {
					hours = getHours(0);
				}
			}
			

			for (int j = 0; j < hours.size(); j++) {
				List<String> minutes = null;
				if (isRightNow) {
					if (j == 0 && i == 0) {// 全为空，现在
						minutes = new ArrayList<String>();
						minutes.add("");
					} else if (j == 0 && i == 1) {// 第一天第一个点
						// Only the first hour of the first real day starts at the rounded minute;
						// for example, 10:40 with step 10 gives "40","50" for hour 10 and "00" to
						// "50" for every later hour.
						minutes = getMinute(temp.get(Calendar.MINUTE), minute);
					} else {
						minutes = getMinute(0, minute);
					}
				} else {
					if (j == 0 && i == 0) {
						// 第一天第一个点
						minutes = getMinute(temp.get(Calendar.MINUTE), minute);
					} else {
						minutes = getMinute(0, minute);
					}
				}
				// NetcarHour is an inner class, so it is created through its enclosing
				// NetcarTimeShow instance.
				NetcarTimeShow.NetcarHour netcarhour = netcarTimeShow.new NetcarHour();
				netcarhour.hour = hours.get(j);
				netcarhour.netcarMinutes = minutes;
				netcarTimeShow.netcarHours.add(netcarhour);
			}
			netcarTimeShows.add(netcarTimeShow);
		}
		return netcarTimeShows;
	}

	private static String getWeek(Calendar temp) {
		// Calendar numbers Sunday as 1, up to Saturday as 7.
		int day = temp.get(Calendar.DAY_OF_WEEK);
		String weekday = "";
		switch (day) {
		case 1:
			weekday = "星期日";
			break;
		case 2:
			weekday = "星期一";
			break;
		case 3:
			weekday = "星期二";
			break;
		case 4:
			weekday = "星期三";
			break;
		case 5:
			weekday = "星期四";
			break;
		case 6:
			weekday = "星期五";
			break;
		case 7:
			weekday = "星期六";
			break;
		}
		return weekday;
	}

	/**
	 * 初始化滚动时间选择器
	 * 
	 * @param wv
	 * @param currentItem
	 */
	private void initTortavikWheelView(WheelView wv, int currentItem) {
		// Applies the shared look to each wheel: no label, centred text, no wrap-around, size 20
		// and nine visible rows.
		wv.setLabel("");
		wv.setCurrentItem(currentItem);
		wv.setGravity(Gravity.CENTER);// 这里是为了选项居中显示
		wv.setCyclic(false); // 不循环滚动
		wv.setTextSize(20f);	// 文字大小
		wv.setItemsVisible(9);// 可见条目数
	}

	/**
	 * 日期字符串转为Calendar
	 * 
	 * @param date
	 */
    private Calendar DateString2Calendar(String date) {
		// The pattern expects strings like "2030年03月05"; if parsing fails, the stack trace is
		// printed and the current date is kept.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd");
		Date d = new Date();
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c;
	}

}
