/*
 * Builds a date-and-time chooser from three NumberPickers: a seven-entry day wheel, an hour wheel
 * and a wheel of ten-minute steps. A title shows the chosen moment, and two buttons are wired to a
 * caller's click listener. mDate holds the selection and tDate the earliest allowed moment; the
 * constructor derives tDate from the first limit and starts mDate there. Each wheel listener
 * updates mDate or mHour/mMinute and then calls onDateTimeChanged, which snaps anything earlier
 * than tDate back to it, reports the result to the registered listener and refreshes the title.
 */
package cn.ralledor.phone.app.view.datedialog;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import cn.ralledor.phone.R;

/**
 * 日期时间控件
 */
public class DateTimePicker extends FrameLayout {

	private final NumberPicker mDateSpinner;
	final NumberPicker mHourSpinner, mMinuteSpinner;
	private final TextView dialog_title;
	private final Button btn_left, btn_right;
	/**
	 * Labels for the day wheel: seven days, with the selected day in the middle slot, refilled by
	 * updateDateControl.
	 */
	private final String[] mDateDisplayValues = new String[7];
	/**
	 * The current selection; tDate is the earliest moment it may take.
	 */
	final Calendar mDate;
	private final Calendar tDate;
	/**
	 * The allowed range for the selected day, counted in days after dayInit; the constructor
	 * overwrites both defaults.
	 */
	int limitFront = 1;
	int limitBack = 7;
	/**
	 * Day of year at construction, the reference point that the day limits are counted from.
	 */
	int dayInit = 0;
	private final String[] minuteDisplayValues = new String[] { "00", "10",
			"20", "30", "40", "50" };
	private final String[] hourDisplayValues = new String[24];
	/**
	 * mHour is the hour itself, but after the constructor mMinute is an index into
	 * minuteDisplayValues, not a minute count; index 3 means 30 minutes.
	 */
	int mHour, mMinute;
	private OnDateTimeChangedListener mOnDateTimeChangedListener;

	/** 日期变更 */
	private final NumberPicker.OnValueChangeListener mOnDateChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// The day wheel is re-centred after every change, so newVal - oldVal is the number of
			// days scrolled, usually plus or minus one.
			mDate.add(Calendar.DAY_OF_YEAR, newVal - oldVal);
			// n is the day offset from dayInit. On Dec 30 of a 365-day year dayInit is 364; moving
			// to Jan 2 gives 2 - 364 = -362, and adding 365 yields 3.
			int n = mDate.get(Calendar.DAY_OF_YEAR) - dayInit;
			if (n < 0) {
				// mDate lies in the year after dayInit's year, so count the days of that earlier year.
				Calendar prev = (Calendar) mDate.clone();
				prev.add(Calendar.YEAR, -1);
				n += prev.getActualMaximum(Calendar.DAY_OF_YEAR);
			}
			// When the day is out of range, the change is undone before the wheel and the listener
			// are refreshed, so the selection stays on its previous day.
			if (n < limitFront || n > limitBack) {
				mDate.add(Calendar.DAY_OF_YEAR, oldVal - newVal);
				updateDateControl();
				onDateTimeChanged();
			} else {
				updateDateControl();
				onDateTimeChanged();
			}
		}
	};

	/** 小时变更 */
	private final NumberPicker.OnValueChangeListener mOnHourChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mHour = mHourSpinner.getValue();
			onDateTimeChanged();
		}
	};

	/** 分钟变更 */
	private final NumberPicker.OnValueChangeListener mOnMinuteChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mMinute = mMinuteSpinner.getValue();
			onDateTimeChanged();
		}
	};

	public DateTimePicker(Context context, int firstLimit, int secondLimit,
			android.view.View.OnClickListener onClickListener) {
		super(context);
		// Two-digit hour labels: 5 becomes "05", while 14 stays "14".
		for (int i = 0; i < hourDisplayValues.length; i++) {
			if (i < 10)
				hourDisplayValues[i] = "0" + i;
			else
				hourDisplayValues[i] = i + "";
		}
		mDate = Calendar.getInstance();
		tDate = Calendar.getInstance();
		// 设置限制
		limitFront = firstLimit;
		limitBack = secondLimit;
		dayInit = mDate.get(Calendar.DAY_OF_YEAR);
		// A first limit of zero allows today, starting at the next ten-minute step after now. At
		// 14:37 the minute rounds down to 30 and becomes 40; at 14:55 it becomes 60, which the
		// lenient Calendar rolls over to 15:00.
		if (firstLimit == 0) {
			// 当天
			tDate.setTime(new Date(System.currentTimeMillis()));
			mMinute = tDate.get(Calendar.MINUTE);
			tDate.set(Calendar.MINUTE, Integer
					.parseInt(minuteDisplayValues[getNewLimitMinute(mMinute)]) + 10);
		} else {
			// 设置时分
			tDate.set(Calendar.DAY_OF_YEAR, dayInit + firstLimit);
			tDate.set(Calendar.HOUR_OF_DAY, 0);
			tDate.set(Calendar.MINUTE, 0);
		}
		// The selection starts at the earliest allowed moment.
		dateToDate(mDate, tDate);
		mHour = mDate.get(Calendar.HOUR_OF_DAY);
		mMinute = mDate.get(Calendar.MINUTE);

		inflate(context, R.layout.date_time_picker, this);
		mDateSpinner = (NumberPicker) findViewById(R.id.date);
		// Seven slots, indices 0 to 6, matching mDateDisplayValues; index 3 is the selected day.
		mDateSpinner.setMinValue(0);
		mDateSpinner.setMaxValue(6);
		updateDateControl();
		// Keeps the wheel's first child from taking focus; the hour and minute wheels do the same.
		mDateSpinner.getChildAt(0).setFocusable(false);
		mDateSpinner.setOnValueChangedListener(mOnDateChangedListener);

		mHourSpinner = (NumberPicker) findViewById(R.id.hour);
		mHourSpinner.setMaxValue(23);
		mHourSpinner.setMinValue(0);
		mHourSpinner.setDisplayedValues(hourDisplayValues);
		mHourSpinner.setValue(mHour);
		mHourSpinner.getChildAt(0).setFocusable(false);
		mHourSpinner.setOnValueChangedListener(mOnHourChangedListener);

		mMinuteSpinner = (NumberPicker) findViewById(R.id.minute);
		mMinuteSpinner.setDisplayedValues(minuteDisplayValues);
		mMinuteSpinner.setMaxValue(minuteDisplayValues.length - 1);
		mMinuteSpinner.setMinValue(0);
		mMinute = getNewLimitMinute(mMinute);
		mMinuteSpinner.setValue(mMinute);
		mMinuteSpinner.getChildAt(0).setFocusable(false);
		mMinuteSpinner.setOnValueChangedListener(mOnMinuteChangedListener);

		dialog_title = (TextView) findViewById(R.id.dialog_title);
		updateDialogTitle(mDate.getTimeInMillis());

		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_left.setOnClickListener(onClickListener);
		btn_right.setOnClickListener(onClickListener);
	}

	/**
	 * Maps a minute count to the index of its ten-minute step, rounding down: 37 gives 6 - 3 = 3.
	 * Values under 10, and any outside 0 to 59, give 0.
	 */
	private int getNewLimitMinute(int minutes) {
		if (minutes >= 50 && minutes < 60) {
			return minuteDisplayValues.length - 1;
		} else if (minutes >= 40 && minutes < 50) {
			return minuteDisplayValues.length - 2;
		} else if (minutes >= 30 && minutes < 40) {
			return minuteDisplayValues.length - 3;
		} else if (minutes >= 20 && minutes < 30) {
			return minuteDisplayValues.length - 4;
		} else if (minutes >= 10 && minutes < 20) {
			return minuteDisplayValues.length - 5;
		} else {
			return 0;
		}
	}

	/**
	 * Turns a wheel index back into minutes: index 3 gives 30.
	 */
	private int getNewMinutefromValue(int minutes) {

		return Integer.parseInt(minuteDisplayValues[minutes]);

	}

	final void updateDateControl() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(mDate.getTimeInMillis());
		// Starting four days back and adding one day before each label fills slots 0 to 6 with
		// mDate minus 3 through mDate plus 3, so slot 3 is mDate itself.
		c.add(Calendar.DAY_OF_YEAR, -4);
		// Clearing the labels first makes the picker accept the refilled array, which is the same
		// instance as before, as a new value.
		mDateSpinner.setDisplayedValues(null);
		for (int i = 0; i < 7; ++i) {
			c.add(Calendar.DAY_OF_YEAR, 1);
			mDateDisplayValues[i] = (String) DateFormat.format("MM月dd EEEE", c);
		}
		mDateSpinner.setDisplayedValues(mDateDisplayValues);
		// Re-centring on slot 3 after every change is what lets the date listener read newVal -
		// oldVal as a day offset.
		mDateSpinner.setValue(3);
		mDateSpinner.invalidate();
	}

	public void setOnDateTimeChangedListener(
			OnDateTimeChangedListener onDateTimeChangedListener) {
		mOnDateTimeChangedListener = onDateTimeChangedListener;
	}

	/**
	 * Writes the hour and the ten-minute step into mDate with seconds zeroed, then enforces tDate
	 * as the lower bound before reporting.
	 */
	final void onDateTimeChanged() {
		int minutes = getNewMinutefromValue(mMinute);
		mDate.set(Calendar.HOUR_OF_DAY, mHour);
		mDate.set(Calendar.MINUTE, minutes);
		mDate.set(Calendar.SECOND, 0);
		int s = mDate.compareTo(tDate);
		Log.i("mmm", "s=" + s);
		// When the selection falls before tDate, mDate, both time wheels and the day wheel are
		// reset to tDate, and the reported minutes are recomputed from the reset minute wheel.
		if (mDate.before(tDate)) {// 滚到最前面
			dateToDate(mDate, tDate);
			mHour = mDate.get(Calendar.HOUR_OF_DAY);
			mMinute = mDate.get(Calendar.MINUTE);

			mHourSpinner.setValue(mHour);
			mMinute = getNewLimitMinute(mMinute);
			mMinuteSpinner.setValue(mMinute);
			updateDateControl();
			minutes = getNewMinutefromValue(mMinute);
		}
		if (mOnDateTimeChangedListener != null) {
			// The month comes straight from Calendar.MONTH, so it is zero-based.
			mOnDateTimeChangedListener.onDateTimeChanged(this,
					mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH),
					mDate.get(Calendar.DAY_OF_MONTH), mHour, minutes);
		}
		updateDialogTitle(mDate.getTimeInMillis());
	}

	public void updateDialogTitle(long timeInMillis) {
		int flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR;
		String title = DateUtils.formatDateTime(getContext(), timeInMillis,
				flags);
		dialog_title.setText(title);
	}

	/**
	 * Copies year, month, day of year, hour and minute. Calendar resolves the date from
	 * DAY_OF_YEAR, the field set later, and leaves desti's seconds and milliseconds as they were.
	 */
	public void dateToDate(Calendar desti, Calendar source) {
		desti.set(Calendar.YEAR, source.get(Calendar.YEAR));
		desti.set(Calendar.MONTH, source.get(Calendar.MONTH));
		desti.set(Calendar.DAY_OF_YEAR, source.get(Calendar.DAY_OF_YEAR));
		desti.set(Calendar.HOUR_OF_DAY, source.get(Calendar.HOUR_OF_DAY));
		desti.set(Calendar.MINUTE, source.get(Calendar.MINUTE));
	}

	public Calendar getMDate() {
		return mDate;
	}

	public interface OnDateTimeChangedListener {
		void onDateTimeChanged(DateTimePicker view, int year, int month,
	                           int dayOfMonth, int hourOfDay, int minute);
	}
	
}
