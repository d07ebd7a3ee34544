/*
 * Shows a list of selectable dates, each a '|'-separated string whose first part is
 * year-month-day. getView shows the date, the second part and a lunar day computed from the date.
 * A click routes the chosen entry by the fromString passed in: two search screens are started with
 * dataday and lunarday extras, "BusFragment" returns them as the CanlendarActivity result, and any
 * other value does nothing.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.LunarCalendar;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.order.ui.CanlendarActivity;
import cn.ralledor.phone.coach.ticket.ui.PhoneScheduleSearchActivity;
import cn.ralledor.phone.coach.ticket.ui.SearchSchedulerActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 功能描述: 显示日历表日期
 */
public class CalenderListViewAdapter extends BaseAdapter
{
	Resources resources;
	/**
	 * Clicking an entry reads index 2 of its split, so each entry needs at least three parts.
	 */
	final ArrayList<String> calStartDate;
	final String fromString;
	final Context context;

	public CalenderListViewAdapter(Context context, String from, ArrayList<String> calStartDate)
	{
		this.calStartDate = calStartDate;
		this.fromString = from;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return calStartDate.size();
	}

	@Override
	public Object getItem(int position)
	{
		return calStartDate.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("InflateParams") 
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Fields reused by every call, so they hold only the row bound last.
		my_date = calStartDate.get(position);
		ViewHolder viewHolder;
		// Recycled rows keep their ViewHolder in the tag, so the lookups run once per row view.
		if (null == convertView)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.coach_calender_list_item, null);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.calender_item = (TextView) convertView.findViewById(R.id.calender_item);
			viewHolder.tv_lunnar_item = (TextView) convertView.findViewById(R.id.tv_lunnar_item);
			viewHolder.tv_week_item = (TextView) convertView.findViewById(R.id.tv_week_item);
			viewHolder.ll_woakaka = (LinearLayout) convertView.findViewById(R.id.ll_woakaka);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (null != my_date)
		{
			mySplits = my_date.split("\\|");
			// The month becomes a 0-based Calendar month, so month 3 is stored as 2.
			String array[] = mySplits[0].trim().split("-");
			int y = Integer.valueOf(array[0]).intValue(), //year
					m = Integer.valueOf(array[1]).intValue(), //month
					d = Integer.valueOf(array[2]).intValue(); //day
			// The instance starts at the current time and only the year, month and day are
			// replaced.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, y);
			cal.set(Calendar.MONTH, m - 1);
			cal.set(Calendar.DATE, d);
			LunarCalendar myLunar = new LunarCalendar(cal);
			viewHolder.calender_item.setText(mySplits[0]);
			viewHolder.tv_week_item.setText(mySplits[1]);
			viewHolder.tv_lunnar_item.setText(myLunar.getLunarDay());
			viewHolder.ll_woakaka.setOnClickListener(listener);
			// The row position goes in the tag so the one shared listener knows which entry was
			// clicked.
			viewHolder.ll_woakaka.setTag(position);
		}
		return convertView;
	}

	private final View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int position = (Integer) v.getTag();
			String[] splits = calStartDate.get(position).split("\\|");
			if ("PhoneScheduleSearchActivity".equals(fromString))
			{
				sendDateTo(splits, PhoneScheduleSearchActivity.class);
			}
			else if("SearchSchedulerActivity".equals(fromString))
			{
				sendDateTo(splits, SearchSchedulerActivity.class);
			}
			else if("BusFragment".equals(fromString))
			{
				Intent intent = new Intent();
				intent.putExtra("dataday", splits[0]);
				// The lunar text is built as "third part (second part)", so "D|W|L" gives "L (W)".
				intent.putExtra("lunarday", splits[2] + " (" + splits[1] + ")");
				// Also kept in CoachAppState so the choice stays readable after this screen
				// closes.
				CoachAppState.selectedDate=splits[0];
				CoachAppState.selectedLunarDay=splits[2] + " (" + splits[1] + ")";
				((CanlendarActivity)context).setResult(Activity.RESULT_OK, intent);
				((CanlendarActivity)context).finish();
			}
		}
		public void sendDateTo(String[] splits, Class<?> cs)
		{
			Intent intent = new Intent(context,cs);
			intent.putExtra("dataday", splits[0]);
			intent.putExtra("lunarday", splits[2] + " (" + splits[1] + ")");
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.bottom_in, 0);
		}
	};
	private String my_date;
	private String[] mySplits;

	class ViewHolder
	{
		TextView calender_item;
		TextView tv_lunnar_item;
		TextView tv_week_item;
		LinearLayout ll_woakaka;
	}
}
