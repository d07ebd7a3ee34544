/*
 * Hosts a DateTimePicker inside an AlertDialog and acts as the click listener for both of its
 * buttons. The picker's change callback copies each reported date and time into this dialog's own
 * mDate, clears the seconds and shows the result as the dialog title. The right button passes
 * mDate in milliseconds to the OnDateTimeSetListener, if one is set, and then dismisses; the left
 * button only dismisses.
 */
package cn.ralledor.phone.app.view.datedialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;

import java.util.Calendar;

import cn.ralledor.phone.R;

public class DateTimePickerDialog extends AlertDialog implements View.OnClickListener {
	private final DateTimePicker mDateTimePicker;
	private OnDateTimeSetListener mOnDateTimeSetListener;
	final Calendar mDate = Calendar.getInstance();

	public DateTimePickerDialog(Context context, long dateTime,int firstLimit,int secondLimit) {
		super(context);
		mDateTimePicker = new DateTimePicker(context,firstLimit,secondLimit,this);
		setView(mDateTimePicker);
		mDateTimePicker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
			@Override
			public void onDateTimeChanged(DateTimePicker view, int year,
										  int month, int dayOfMonth, int hourOfDay, int minute) {
				// month is the zero-based Calendar.MONTH value the picker reports, so it is
				// written back unchanged.
				mDate.set(Calendar.YEAR, year);
				mDate.set(Calendar.MONTH, month);
				mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				mDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
				mDate.set(Calendar.MINUTE, minute);
				mDate.set(Calendar.SECOND, 0);
				updateTitle(mDate.getTimeInMillis());
			}
		});
		// Seeds mDate from the picker's starting moment, so confirming without touching the wheels
		// still reports that moment.
		mDateTimePicker.dateToDate(mDate, mDateTimePicker.getMDate());

		// Unlike the picker's helper of the same name, this getNewLimitMinute returns minutes, not
		// a wheel index: 37 becomes 30.
		mDate.set(Calendar.MINUTE,getNewLimitMinute(mDate.get(Calendar.MINUTE)));

	}
	private int getNewLimitMinute(int minutes){
		if(minutes>=50&&minutes<60){
			return 50;
		}else if(minutes>=40&&minutes<50){
			return 40;
		}else if(minutes>=30&&minutes<40){
			return 30;
		}else if(minutes>=20&&minutes<30){
			return 20;
		}else if (minutes>=10&&minutes<20){
			return 10;
		}else{
			return 0;
		}
	}

	final void updateTitle(long timeInMillis) {
		int flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR;
		String title = DateUtils.formatDateTime(getContext(), timeInMillis, flags);
		setTitle(title);
	}

	public void setOnDateTimeSetListener(	    OnDateTimeSetListener callBack) {
		mOnDateTimeSetListener = callBack;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			dismiss();
			break;
		case R.id.btn_right:
			if (null != mOnDateTimeSetListener) {
				mOnDateTimeSetListener.OnDateTimeSet(this,mDate.getTimeInMillis());
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface OnDateTimeSetListener {

		public void OnDateTimeSet(AlertDialog dialog, long data);

	}
}
