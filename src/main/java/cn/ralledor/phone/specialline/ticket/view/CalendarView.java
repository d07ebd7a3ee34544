/*
 * Shows a month grid of days with lunar labels, pages between months and lets the user pick a day
 * within optional start and end bounds. currentDay is the month on screen, today marks the current
 * date and dianDay is the picked day. getData fills the shared dates list with leading nulls for
 * blank cells and one InnerDate per day, and InnerAdapter renders that list. Paging changes
 * currentDay, refills dates and notifies the adapter. A click that passes isInDate is copied into
 * dianDay, the grid is redrawn and the OnDateChoiceListener is told.
 */
package cn.ralledor.phone.specialline.ticket.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateParseUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarView extends LinearLayout implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Optional bounds; null means no limit on that side. The setters build them with the no-arg
	 * constructor and single-field setters, so their lunar fields stay null.
	 */
	private InnerDate startDay;
	private InnerDate endDay;
	private InnerDate dianDay;
	/**
	 * Indexed from Sunday, the same order as Calendar.DAY_OF_WEEK, where 1 is Sunday.
	 */
	private static String[] weekdayNames = { "日", "一", "二", "三", "四", "五", "六" };
	/**
	 * Holds a copy of today, so paging months never alters today itself.
	 */
	private InnerDate currentDay;
	private InnerDate today;
	private ImageView before;
	private ImageView after;
	private GridView gridview;
	private TextView nian;
	private InnerAdapter adapter;
	/**
	 * The adapter holds this same list object, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private ArrayList<InnerDate> dates;
	private Context context;
	private OnDateChoiceListener ondateChoice;

	public CalendarView(Context context) {
		super(context);
		init(context);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.calendar, this, true);
		before = (ImageView) findViewById(R.id.before);
		after = (ImageView) findViewById(R.id.after);
		nian = (TextView) findViewById(R.id.nian);

		before.setOnClickListener(this);
		after.setOnClickListener(this);
		gridview = (GridView) findViewById(R.id.calendar_gridview);
		gridview.setOnItemClickListener(this);

		initDatas();
	}

	private void initDatas() {
		today = new InnerDate();

		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTime(new Date());

		today.setYear(calendar.get(Calendar.YEAR));
		// Months are kept 1-based here, while Calendar.MONTH is 0-based.
		today.setMonth(calendar.get(Calendar.MONTH) + 1);
		today.setDay(calendar.get(Calendar.DAY_OF_MONTH));
		currentDay = new InnerDate(today);
		dianDay = new InnerDate(today);

		nian.setText(currentDay.getYear() + "年" + currentDay.getMonth() + "月");

		dates = new ArrayList<CalendarView.InnerDate>();
		getData(dates);
		adapter = new InnerAdapter(context, dates);
		gridview.setAdapter(adapter);
	}

	private void getData(ArrayList<InnerDate> dates) {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);

		// Subtracts 1 because Calendar months are 0-based.
		calendar.set(currentDay.getYear(), currentDay.getMonth() - 1, 1); // 设置日历为该月第一天
		// With the 1st on a Wednesday this is 4, which leaves three blank cells before day 1.
		int qianshu = calendar.get(Calendar.DAY_OF_WEEK); // 空出的格子数国内第一天是星期天

		calendar.set(Calendar.YEAR, currentDay.getYear());
		calendar.set(Calendar.MONTH, currentDay.getMonth() - 1);
		// The day of month is still 1 here, so this gives the length of the shown month, such as
		// 29 for a leap-year February.
		int maxday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH); // 该月的天数

		// i runs from 1 to maxday+qianshu-1. For a 30-day month starting on a Wednesday (qianshu
		// 4), i 1–3 add null and i 4–33 add days 1–30. Day 1 gets weekdayNames[3], which is "三".
		for (int i = 1; i < maxday + qianshu; i++) {
			if (i < qianshu)
				dates.add(null);
			else {
				InnerDate innerDate = new InnerDate(currentDay.getYear(),
						currentDay.getMonth(), i - qianshu + 1);
				innerDate.setXingqi(weekdayNames[(i - 1) % 7]);
				dates.add(innerDate);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.before:
			subMoth();
			break;
		case R.id.after:
			addMoth();
			break;
		default:
			break;
		}
		// After either arrow the header is rewritten. The before arrow is hidden while the shown
		// month is startDay's month, so paging back stops there.
		nian.setText(currentDay.getYear() + "年" + currentDay.getMonth() + "月");

		if (null != startDay) {

			if (currentDay.getYear() == startDay.getYear()
					&& currentDay.getMonth() == startDay.getMonth()) {
				before.setVisibility(View.INVISIBLE);
			} else {
				before.setVisibility(View.VISIBLE);
			}
		}

		// Cleared and refilled in place so that the adapter, which holds the same list, sees the
		// new month.
		dates.clear();
		getData(dates);
		adapter.notifyDataSetChanged();
	}

	private void addMoth() {
		// December wraps to January of the next year. subMoth mirrors this, wrapping January back
		// to December of the previous year.
		if (currentDay.getMonth() >= 12) {
			currentDay.setMonth(1);
			currentDay.setYear(currentDay.getYear() + 1);
		} else {
			currentDay.setMonth(currentDay.getMonth() + 1);
		}
	}

	private void subMoth() {
		if (currentDay.getMonth() <= 1) {
			currentDay.setMonth(12);
			currentDay.setYear(currentDay.getYear() - 1);
		} else {
			currentDay.setMonth(currentDay.getMonth() - 1);
		}
	}

	// 在startdate和enddate范围内的天日期可以点击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (isInDate(dates.get(position))) {
			// setDate copies the fields and recomputes the lunar labels, so dianDay keeps no
			// reference to the list entry. Invalidating redraws every cell, which moves the
			// highlight.
			dianDay.setDate(dates.get(position));
			adapter.notifyDataSetInvalidated();

			if (ondateChoice != null)
				ondateChoice.onDateChoice(dates.get(position));
		}
	}

	/**
	 * A day with a 1-based month plus lunar labels. The value constructors and both setDate
	 * overloads call setNon, while the no-arg constructor and the single-field setters do not, so
	 * their lunar fields can be null or stale.
	 */
	public class InnerDate {

		
		protected InnerDate() {
			super();
		}

		private int year;
		private int month;
		private int day;

		private String nonMonth;
		private String nonDay;
		private String xingqi;

		/**
		 * The cells show this text, taken from DateUtils.toString in setNon.
		 */
		private String nn;

		public void setXingqi(String xingqi) {
			this.xingqi = xingqi;
		}

		@Override
		public String toString() {
			return "year=" + year + ";month=" + month + ";day=" + day
					+ ";nonMonth=" + nonMonth + ";nonDay=" + nonDay + ";xingqi="
					+ xingqi;
		}

		/**
		 * Compares year, month and day only; a null argument gives false.
		 */
		public boolean compare(InnerDate date) {
			if (date == null) {
				return false;
			} else if (date.year != this.year) {
				return false;
			} else if (date.month != this.month) {
				return false;
			} else if (date.day != this.day) {
				return false;
			}
			return true;
		}

		public InnerDate(int year, int month, int day) {
			this.year = year;
			this.month = month;
			this.day = day;
			setNon();
		}

		public InnerDate(InnerDate date) {
			this.year = date.year;
			this.month = date.month;
			this.day = date.day;
			setNon();
		}

		public void setDate(int year, int month, int day) {
			this.year = year;
			this.month = month;
			this.day = day;
			setNon();
		}

		public void setDate(InnerDate date) {
			this.year = date.year;
			this.month = date.month;
			this.day = date.day;
			setNon();
		}

		// 获取格式为YYYY-MM-DD的字串
		public String getFormatDate() {
			String date = year + "-";
			if (month < 10)
				date += "0" + month + "-";
			else
				date += month + "-";
			if (day < 10)
				date += "0" + day;
			else
				date += day;
			return date;
		}

		// 获取yyyy-MM-dd的Date类型数据
		@SuppressLint("SimpleDateFormat")
		private Date getFormatDate2() {
			SimpleDateFormat fformat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = fformat.parse(year + "-" + month + "-" + day);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return date;
		}

		// 计算农历月份和日期
		private void setNon() {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(getFormatDate2());
			// The first two characters of getLunarDate become the month label and the rest becomes
			// the day label.
			calendar.get(Calendar.DAY_OF_WEEK);
			DateUtils ccldate = new DateUtils(calendar);
			nn = ccldate.toString();
			// This local variable shadows the field, so the field keeps the toString text.
			String nn = ccldate.getLunarDate();
			nonMonth = nn.substring(0, 2);
			nonDay = nn.substring(2);
		}

		public int getYear() {
			return year;
		}

		public void setYear(int year) {
			this.year = year;
		}

		public int getMonth() {
			return month;
		}

		public void setMonth(int month) {
			this.month = month;
		}

		public int getDay() {
			return day;
		}

		public void setDay(int day) {
			this.day = day;
		}

		public String getNonMonth() {
			return nonMonth;
		}

		public void setNonMonth(String nonMonth) {
			this.nonMonth = nonMonth;
		}

		public String getNonDay() {
			return nonDay;
		}

		public void setNonDay(String nonDay) {
			this.nonDay = nonDay;
		}

		public String getXingqi() {
			return xingqi;
		}

		public String getNon() {
			return nonMonth + nonDay;
		}
	}

	// InnerDate是否在startday和endday中
	private boolean isInDate(InnerDate date) {
		// With no limits every date passes. With only startDay, years are compared first, and in
		// the start year a date passes when daysOfTwo says it is on or after startDay. With both
		// limits, years are compared first, and daysOfTwo is
		// used only when the date shares a year with a bound, since it ignores the year.
		if (null == endDay && null == startDay) {
			// 没有限制时间
			return true;
		} else if (null == endDay && null != startDay) {
			// 有起始时间,没有结束时间
			if (date.getYear() != startDay.getYear())
				return date.getYear() > startDay.getYear();
			int days = daysOfTwo(date, startDay);
			if (days < 0)
				return false;
			return true;
		}else{
		
		if (null == date) {
			return false;
		}

		// Inverted bounds reject every date.
		if (endDay.getYear() < startDay.getYear()) {
			return false;
		}
		if (date.getYear() < startDay.getYear()) {
			return false;
		}
		if (date.getYear() > endDay.getYear()) {
			return false;
		}

			// A year strictly between the bound years passes with no day check.
			if (date.getYear() != startDay.getYear()
					&& date.getYear() != endDay.getYear()) {
				return true;
			} else if (date.getYear() == startDay.getYear()
					&& date.getYear() == endDay.getYear()) {
				// When all three dates share a year, start day-of-year 40, date 70 and end 100
				// give 30 and 30, both ≥ 0, so the date passes.
				int days = daysOfTwo(date, startDay);
				if (days >= 0) {
					days = daysOfTwo(endDay, date);
					if (days >= 0) {
						return true;
					}
				}
			} else if (date.getYear() == startDay.getYear()) {
				int days = daysOfTwo(date, startDay);
				if (days >= 0) {
					return true;
				}
			} else if (date.getYear() == endDay.getYear()) {
				int days = daysOfTwo(endDay, date);
				if (days >= 0) {
					return true;
				}
			}
           }
		return false;
	}

	/**
	 * Reads the outer today, dianDay and isInDate each time a cell is bound, so changing a bound
	 * or dianDay needs only a notify.
	 */
	class InnerAdapter extends BaseAdapter {
		private final Context context;
		private ArrayList<InnerDate> dates;
		private final LayoutInflater inflater;

		public InnerAdapter(Context context, ArrayList<InnerDate> dates) {
			this.context = context;

			if (dates != null) {
				this.dates = dates;
			} else {
				this.dates = new ArrayList<InnerDate>();
			}

			this.inflater = LayoutInflater.from(context);
		}

		public void setPosition(int position) {
			notifyDataSetInvalidated();
		}

		@Override
		public int getCount() {
			return dates.size();
		}

		@Override
		public Object getItem(int position) {
			return dates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Each inflated cell looks up its views once and keeps them in its tag; recycled cells
			// reuse them. The cell layout's root is cast to RelativeLayout.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.cell, null);
				holder = new Holder();
				holder.text = (TextView) convertView.findViewById(R.id.cell);
				holder.non = (TextView) convertView.findViewById(R.id.non);
				holder.tday = (TextView) convertView.findViewById(R.id.today);
				holder.ce = (RelativeLayout) convertView;
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			InnerDate date = dates.get(position);
			if (date == null) {
				// Leading blank cells are hidden but keep their grid slot. Visibility is set in
				// both branches because views are recycled.
				convertView.setVisibility(View.INVISIBLE);
			} else {
				convertView.setVisibility(View.VISIBLE);
				holder.text.setText("" + date.getDay());
				holder.non.setText("");
				holder.non.setText(date.nn);

				if (isInDate(dates.get(position))) {
					holder.text.setTextColor(context.getResources().getColor(
							R.color.black_text));
					holder.non.setTextColor(context.getResources().getColor(
							R.color.black_text));
				} else {
					// Dates outside the bounds are drawn in a translucent grey.
					holder.text.setTextColor(0xcccccccc);
					holder.non.setTextColor(0xcccccccc);
				}

				// Runs after the bound colouring, so the picked day's white text and cell_shape
				// win over it.
				if (dianDay.compare(date)) {
					holder.ce.setBackgroundResource(R.drawable.cell_shape);
					holder.text.setTextColor(Color.WHITE);
					holder.non.setTextColor(Color.WHITE);
					holder.tday.setTextColor(Color.WHITE);
				} else {
					holder.ce.setBackgroundResource(R.drawable.cell_shape2);
					holder.tday.setTextColor(context.getResources().getColor(
							R.color.blue_text));

				}
				// On today's cell the day and lunar text are hidden and tday is shown instead.
				// Both branches set all three visibilities because of recycling.
				if (today.compare(date)) {
					holder.tday.setVisibility(View.VISIBLE);
					holder.text.setVisibility(View.INVISIBLE);
					holder.non.setVisibility(View.INVISIBLE);
				}else{
					holder.tday.setVisibility(View.INVISIBLE);
					holder.text.setVisibility(View.VISIBLE);
					holder.non.setVisibility(View.VISIBLE);
				}

			}
			return convertView;
		}

		class Holder {
			RelativeLayout ce;
			TextView text;
			TextView non;
			TextView tday;
		}

	}

	public void setStartDay(long time) {
		// time is in epoch milliseconds and is read in the default Calendar.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(time));

		startDay = new InnerDate();
		startDay.setYear(calendar.get(Calendar.YEAR));
		startDay.setMonth(calendar.get(Calendar.MONTH) + 1);
		startDay.setDay(calendar.get(Calendar.DAY_OF_MONTH));

		if (currentDay.getYear() == startDay.getYear()
				&& currentDay.getMonth() == startDay.getMonth()) {
			before.setVisibility(View.INVISIBLE);
		} else {
			before.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetInvalidated();
	}

	public void setStartDay(int year, int month, int day) {
		startDay = new InnerDate();
		startDay.setYear(year);
		startDay.setMonth(month);
		startDay.setDay(day);

		if (currentDay.getYear() == startDay.getYear()
				&& currentDay.getMonth() == startDay.getMonth()) {
			before.setVisibility(View.INVISIBLE);
		} else {
			before.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetInvalidated();
	}

	public void setEndDay(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(time));
		adapter.notifyDataSetInvalidated();
		endDay = new InnerDate();
		endDay.setYear(calendar.get(Calendar.YEAR));
		endDay.setMonth(calendar.get(Calendar.MONTH) + 1);
		endDay.setDay(calendar.get(Calendar.DAY_OF_MONTH));

		adapter.notifyDataSetInvalidated();
	}

	public void setEndDay(int year, int month, int day) {
		endDay = new InnerDate();
		endDay.setYear(year);
		endDay.setMonth(month);
		endDay.setDay(day);

		adapter.notifyDataSetInvalidated();
	}

	/**
	 * Writes only the fields: the lunar labels are not recomputed and nothing is redrawn. compare
	 * reads only year, month and day, so the highlight moves at the next redraw.
	 */
	public void setDianDay(int year, int month, int day) {
		dianDay.setYear(year);
		dianDay.setMonth(month);
		dianDay.setDay(day);
	}

	public void setDianDay(String date) {
		// An exception thrown while parsing is printed, and dianDay keeps its old value.
		try {
			Date dDate = DateParseUtils.parse(date);
			Calendar calendar = Calendar.getInstance(Locale.CHINA);
			calendar.setTime(dDate);

			dianDay.setDate(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH) + 1,
					calendar.get(Calendar.DAY_OF_MONTH));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 清空起始时间
	public void clearStartEndDay() {
		// Nothing is redrawn and the before arrow's visibility is unchanged, so this takes effect
		// on the next refresh.
		this.startDay = null;
		this.endDay = null;
	}

	public interface OnDateChoiceListener {
		void onDateChoice(InnerDate date);
	}

	public void setOnDateChoiceListener(OnDateChoiceListener ondateChoice) {
		this.ondateChoice = ondateChoice;
	}

	// 两个日期相差
	public int daysOfTwo(InnerDate d1, InnerDate d2) {

		@SuppressWarnings("deprecation")
		Date date1 = new Date(d2.year, d2.month - 1, d2.day, 0, 0);

		@SuppressWarnings("deprecation")
		Date date2 = new Date(d1.year, d1.month - 1, d1.day, 0, 0);

		Calendar aCalendar = Calendar.getInstance();

		aCalendar.setTime(date1);

		int day1 = aCalendar.get(Calendar.DAY_OF_YEAR);

		aCalendar.setTime(date2);

		int day2 = aCalendar.get(Calendar.DAY_OF_YEAR);
		return day2 - day1;
	}

	/**
	 * Gives today as padded year-month-day text, fixed when the view was built.
	 */
	public String getToDay() {
		return today.getFormatDate();
	}

	@SuppressLint("SimpleDateFormat")
	public String addDay(String date, int day) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date fardate = new Date();
		try {
			fardate = simpleDateFormat.parse(date);
		} catch (ParseException e) {
			LogUtils.log("SpecialLine_date", "解析日期出错");
			e.printStackTrace();
		}
		calendar.setTime(fardate);
		calendar.add(Calendar.DATE, day);

		return simpleDateFormat.format(calendar.getTime());

	}
}
