/*
 * Drives two charter-car time pickers. showTortavikSelectTimeDialog opens a bottom dialog with a
 * seven-day date wheel and a wheel of 30-minute slots for the chosen day, and reports the picked
 * slot through CharterCarDialogEvent.selectdata. showtime builds a year-month-day TimePickerView
 * whose result goes to the Activity's DialogShow. The dialog edits the new* indices, and
 * iscanuser(true) commits them to the old* indices that position the wheels the next time it
 * opens. setContent must be called first, with an Activity.
 */
package cn.ralledor.phone.chartercar.present.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.pickerview.ArrayWheelAdapter;
import cn.ralledor.phone.app.view.pickerview.CustomListener;
import cn.ralledor.phone.app.view.pickerview.OnItemSelectedListener;
import cn.ralledor.phone.app.view.pickerview.TimePickerView;
import cn.ralledor.phone.app.view.pickerview.WheelView;
import cn.ralledor.phone.chartercar.bean.DateMes;
import cn.ralledor.phone.chartercar.present.ICharterCarDialogPresent;
import cn.ralledor.phone.chartercar.view.DialogShow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间dialog选择显示控制
 */
public class CharterCarDialogPresent implements
		ICharterCarDialogPresent {

	/**
	 * A new Dialog is made on every call to the show method; the OK and cancel buttons dismiss
	 * whichever one is current.
	 */
	private Dialog chartercarTimePickDialog;
	Context mContext;

	ICharterCarDialogPresent.CharterCarDialogEvent charterCarDialogEvent;
	/**
	 * Slots on the time wheel, replaced on every date change; OK reads the entry at newselecthour.
	 */
	List<DateMes> showDatemes;
	public Calendar selectDate;
	public TimePickerView pvCustomDate;
	/**
	 * Null unless the context given to setContent implements DialogShow.
	 */
	private DialogShow dialogShow;

	String mTitle;

	public CharterCarDialogPresent(
			ICharterCarDialogPresent.CharterCarDialogEvent charterCarDialogEvent) {
		this.charterCarDialogEvent = charterCarDialogEvent;
	}

	@Override
	public void setContent(Context mContext) {
		this.mContext = mContext;
		if (mContext instanceof DialogShow) {
			dialogShow = (DialogShow) mContext;
		}
	}

	@Override
	public void setTitle(String title) {
		this.mTitle = title;
	}

	@Override
	public void showtime() {
		// 初始化日期选择控件
		initCustomDatePicker();
	}

	@Override
	public void showTortavikSelectTimeDialog(String selectcartime) {
		chartercarTimePickDialog = new Dialog(mContext,
				R.style.theme_dialog_halftransparent);
		Window window = chartercarTimePickDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.gravity = Gravity.BOTTOM; // 设置显示的位置
		window.setAttributes(wlp);

		View dialogView = ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.chartercar_pickerview_time, null);
		TextView mTextView= (TextView) dialogView.findViewById(R.id.tv_title);
		if (StringUtils.isNotEmpty(mTitle)){
			mTextView.setText(mTitle);
		}
		WheelView dateView = (WheelView) dialogView.findViewById(R.id.dateView);
		final WheelView timeView = (WheelView) dialogView.findViewById(R.id.timeView);
		chartercarTimePickDialog.setContentView(dialogView);

		initCharterCarWheelView(dateView);
		initCharterCarWheelView(timeView);

		
		final List<DateMes> dateMesList = new ArrayList<DateMes>();// 时间数据
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");// 时间显示日期提示
		final SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 或者时间日期
		Calendar calendar = Calendar.getInstance();

		// Empty or unparsable input leaves calendar at the current time; a parse failure is only
		// logged.
		if (!StringUtils.isEmpty(selectcartime)) {
			try {
				calendar.setTime(sdfdate.parse(selectcartime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		Date nowDate = calendar.getTime();
		// The label is month-day plus a suffix such as ' 今天' for the current day; date keeps the
		// full timestamp that the slot list is rebuilt from.
		String timeval = sdf.format(nowDate) + gettimemes(calendar);
		String dateval = sdfdate.format(nowDate);
		DateMes dateMes = new DateMes();
		dateMes.date = dateval;
		dateMes.dateval = timeval;
		dateMesList.add(dateMes);

		// Six more days, each at midnight, make seven entries in all.
		for (int i = 0; i < 6; i++) {
			calendar.add(Calendar.DATE, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);

			nowDate = calendar.getTime();
			String timeval1 = sdf.format(nowDate) + gettimemes(calendar);
			String dateval1 = sdfdate.format(nowDate);
			DateMes dateMes1 = new DateMes();
			dateMes1.date = dateval1;
			dateMes1.dateval = timeval1;
			dateMesList.add(dateMes1);
		}
		dateView.setAdapter(new ArrayWheelAdapter<DateMes>(dateMesList));// 设置日期选择

		// For the first day the initial hour list starts from now, even when a time was passed in;
		// a later saved day starts from that day's midnight.
		Calendar hourStart = Calendar.getInstance();
		if (oldselectdate > 0) {
			try {
				hourStart.setTime(sdfdate.parse(dateMesList.get(oldselectdate).date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		showDatemes = getTimeStep(hourStart, 30, 10);// 时间选择
		timeView.setAdapter(new ArrayWheelAdapter<DateMes>(showDatemes));
		// Restores the committed hour; the new* indices start as the committed ones, so pressing
		// OK without touching a wheel returns that slot.
		timeView.setCurrentItem(oldselecthour);
		newselectdate = oldselectdate;
		newselecthour = oldselecthour;

		dateView.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(int index) {
				// Rebuilds the slots from the stored timestamp: the passed-in time or the opening
				// moment for the first day, midnight for later days.
				newselectdate = index;
				String fromstr = dateMesList.get(index).date;
				Date fromdate;
				try {
					fromdate = sdfdate.parse(fromstr);
					Calendar cal = Calendar.getInstance();
					cal.setTime(fromdate);
					showDatemes = getTimeStep(cal, 30, 10);
						timeView.setAdapter(new ArrayWheelAdapter<DateMes>(
								showDatemes));
					// The flag is raised at the end of the show method, so only the first date
					// selection after opening keeps the committed hour; later date changes go back
					// to slot 0.
					if (isshowselcthour) {
						timeView.setCurrentItem(oldselecthour);
						newselecthour = oldselecthour;
						isshowselcthour = false;
					} else {
						timeView.setCurrentItem(0);
						newselecthour = 0;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});

		timeView.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(int index) {
				newselecthour = index;
			}
		});

		chartercarTimePickDialog.show();

		TextView tv_cancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
		TextView tv_isOk = (TextView) dialogView.findViewById(R.id.tv_isOk);

		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chartercarTimePickDialog.dismiss();
			}
		});

		tv_isOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chartercarTimePickDialog.dismiss();

				if (showDatemes == null) {
					return;
				}

				// Guards against an index left over from a longer slot list; the value sent is the
				// slot's yyyy-MM-dd HH:mm:ss string. Nothing is committed here.
				if (newselecthour <= showDatemes.size() - 1) {
					charterCarDialogEvent
							.selectdata(showDatemes.get(newselecthour).hour);
				}
			}
		});

		// Puts the date wheel on the committed day before raising the flag that the date listener
		// consumes.
		dateView.setCurrentItem(oldselectdate);
		isshowselcthour = true;
	}

	int oldselectdate = 0;
	int newselectdate = 0;

	int oldselecthour = 0;
	int newselecthour = 0;

	boolean isshowselcthour = false;

	@Override
	public void iscanuser(boolean isok) {
		if (isok) {
			oldselectdate = newselectdate;
			oldselecthour = newselecthour;
		}
	}

	private String gettimemes(Calendar calendar) {
		// Uses the calendar-day distance from now: 0, 1 and 2 get a label, and any other value,
		// past days included, gets an empty string.
		int days = CharterCarDialogPresent.differentDays(Calendar.getInstance(),
				calendar);
		String str = "";
		switch (days) {
		case 0:
			str = " 今天";
			break;
		case 1:
			str = " 明天";
			break;
		case 2:
			str = " 后天";
			break;
		}
		return str;
	}

	/**
	 * Lists slots starting from beginTime and mutates it. With minSplit 30 and beginTime at now
	 * 14:07, it is under 10 minutes ahead, so it becomes 14:17, rounds up to 14:30, and the loop
	 * adds 15:00 to 23:30, 19 slots in all. A later day's midnight gives 48 slots from 00:00.
	 * Seconds are not cleared, so slots keep beginTime's seconds. hour holds the yyyy-MM-dd
	 * HH:mm:ss value, dateval the HH点mm分 label.
	 */
	private List<DateMes> getTimeStep(Calendar beginTime, int minSplit,
			int minday) {
		List<DateMes> list = new ArrayList<DateMes>();// 可选时间列表

		int addday = 1;
		if (minSplit < 0) {
			minSplit = 0;
		}

		// 计算次日零点
		Calendar dayAdd = Calendar.getInstance();
		dayAdd.setTime(beginTime.getTime());
		dayAdd.add(Calendar.DAY_OF_MONTH, addday);
		dayAdd.set(Calendar.HOUR_OF_DAY, 0);
		dayAdd.set(Calendar.MINUTE, 0);
		dayAdd.set(Calendar.SECOND, 0);
		dayAdd.set(Calendar.MILLISECOND, 0);
		Calendar nowc = Calendar.getInstance();
		if (beginTime.getTime().getTime() - nowc.getTime().getTime() < 600000L) {// 时间差值小于10分钟则顺延minday分钟
			beginTime.add(Calendar.MINUTE, minday);
		}

		SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 返回时间格式
		SimpleDateFormat sdftime = new SimpleDateFormat("HH点mm分");// 显示时间格式

		// 获取时间步长
		int modetime = beginTime.get(Calendar.MINUTE) % minSplit;
		if (modetime != 0) {
			beginTime.add(Calendar.MINUTE, minSplit - modetime);
		}

		// The bound is next midnight minus one step and is taken before beginTime shifted, so a
		// start pushed past midnight, such as 23:55 becoming 00:30, gets only the entry added
		// before the loop.
		dayAdd.add(Calendar.MINUTE, -minSplit);
		// 开始添加时间内容
		long daylgt = dayAdd.getTime().getTime();
		DateMes beginDatemes = new DateMes();
		beginDatemes.hour = sdfdate.format(beginTime.getTime());
		beginDatemes.dateval = sdftime.format(beginTime.getTime());
		list.add(beginDatemes);
		while (beginTime.getTime().getTime() < daylgt) {
			beginTime.add(Calendar.MINUTE, minSplit);
			DateMes datemes = new DateMes();
			datemes.hour = sdfdate.format(beginTime.getTime());
			datemes.dateval = sdftime.format(beginTime.getTime());
			list.add(datemes);
		}
		return list;
	}

	private void initCharterCarWheelView(WheelView mWheelView) {
		mWheelView
		.setLabel("");
		mWheelView.setCurrentItem(0);
		mWheelView.setGravity(Gravity.CENTER);
		mWheelView.setCyclic(false);
		mWheelView.setTextSize(20);
		mWheelView.setItemsVisible(5);
	}

	/**
	 * 时间选择器
	 */
	private void initCustomDatePicker() {

		// Builds pvCustomDate with year, month and day columns but does not show it.
		Calendar selectedDate;
		if (selectDate == null) {
			selectedDate = Calendar.getInstance();
		} else {
			selectedDate = selectDate;
		}
		// 起始时间
		Calendar startDate = Calendar.getInstance();
		// Only the date is set, so the range start keeps the current time of day.
		startDate.set(startDate.get(Calendar.YEAR),
				startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
		// 结束时间
		Calendar endDate = Calendar.getInstance();
		endDate.set(2027, 2, 28);

		// 时间选择器 ，自定义布局
		pvCustomDate = new TimePickerView.Builder(mContext,
				new TimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {// 选中事件回调
						// Fired by returnData from the finish button; needs dialogShow to be
						// non-null.
						dialogShow.returnDialogDate(getDate(date));
					}
				}).setTextColorCenter(Color.BLACK)
				.setDate(selectedDate)
				.setRangDate(startDate, endDate)
				.setLayoutRes(R.layout.pickerview_custom_date, new CustomListener() {

					@Override
					public void customLayout(View v) {
						TextView btnFinish = (TextView) v
								.findViewById(R.id.tv_finish);
						TextView ivCancel = (TextView) v
								.findViewById(R.id.iv_cancel);
						btnFinish.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								pvCustomDate.returnData();
								pvCustomDate.dismiss();
							}
						});
						ivCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								pvCustomDate.dismiss();
							}
						});
					}
				}).setType(new boolean[]{true, true, true, false, false, false})
				.isCenterLabel(false).setDividerColor(0xFF888888).build();
	}

	// 对比两个时间相差的天数
	public static int differentDays(Calendar date1, Calendar date2) {
		// Counts calendar days, ignoring time of day. Across years it adds 365 or 366 for each
		// year from year1 to year2 - 1, then day2 - day1: day 365 of a non-leap year to day 2 of
		// the next gives 365 + (2 - 365) = 2.
		int day1 = date1.get(Calendar.DAY_OF_YEAR);
		int day2 = date2.get(Calendar.DAY_OF_YEAR);

		int year1 = date1.get(Calendar.YEAR);
		int year2 = date2.get(Calendar.YEAR);

		if (year1 != year2)
		{
			int timeDistance = 0;
			for (int i = year1; i < year2; i++) {
				if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0)
				// 闰年
				{
					timeDistance += 366;
				} else
				// 不是闰年
				{
					timeDistance += 365;
				}
			}

			timeDistance += (day2 - day1);
			return timeDistance;
		} else {
			int day=day2 - day1;

			System.out.println("判断day2 - day1 : " + day);
			return day;
		}

	}

	private String getDate(Date date) {// 可根据需要自行截取数据显示
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		return format.format(date);
	}

}
