/*
 * Binds a list of calendar day beans into a RecyclerView month grid and styles each cell by sale
 * state, weekend and rest flags, today's date and selection. Selection has two modes: single mode
 * compares each day's festival date string with one selected date, while multiselect mode checks a
 * selected-date list plus a list of dates that always count as chosen. Callers supply the list,
 * mode and selections. The selection and festival setters call notifyDataSetChanged, but setList,
 * setMultiselectMode and setNoCancelledDateList do not, so a refresh must follow them.
 */
package cn.ralledor.phone.common.view.calendar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.common.bean.MixCalendarBean;

import com.jdpaysdk.author.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthItemAdapter extends RecyclerView.Adapter<MonthItemAdapter.ViewHolder> {

	private static final String TAG = "MonthAdapter";

	private OnItemClickListener mItemClickListener;
	private List<MixCalendarBean.DaysBean> mList;
	private String mSingleSelectedDate = "";
	/**
	 * Today's date is captured once, at construction. The month is stored 1-based (Calendar.MONTH
	 * + 1) so it matches the month parsed from a yyyy-MM-dd date; March gives 3.
	 */
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	private Context mContext;
	private boolean isMultiselectMode = false;
	private List<String> mSelectedDateList = new ArrayList<String>();
	/**
	 * In multiselect mode these dates count as chosen whatever the selected list holds, and in
	 * both modes their cells are drawn at 0.3 alpha.
	 */
	private List<String> mChoiceNoCancelledDates = new ArrayList<String>();
	private String mFestival = "";

	public MonthItemAdapter(Context context) {
		super();
		this.mContext = context;
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Calendar is lenient by default, so moving DAY_OF_YEAR past the year's end rolls into the
	 * next year: day 360 plus 10 lands early next year. A negative value moves into the past.
	 */
	public static String getFetureDate(int past) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + past);
		Date today = calendar.getTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(today);
	}

	/**
	 * Matching is by exact string equality, so the stored selections must use the same padded
	 * yyyy-MM-dd form as the beans' festival dates; "2024-3-5" would not match "2024-03-05".
	 */
	private boolean isChoice(String date) {
		if(TextUtils.isEmpty(date))
			return false;

		if(isMultiselectMode) {
			if(isNoCancelledDay(date)) {
				return true;
			}
			return getSelectedDateList().contains(date);
		}

		return date.equals(mSingleSelectedDate);
	}


	/**
	 * This is true only when date1 is strictly later than date2. Equal dates give false.
	 */
	public static boolean isDateOneBigger(String date1, String date2) {
		boolean isBigger = false;
		// Both strings are parsed with the same pattern in the default time zone, so comparing
		// their millisecond values orders calendar days.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date dt1 = null;
		Date dt2 = null;
		try {
			dt1 = sdf.parse(date1);
			dt2 = sdf.parse(date2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (dt1.getTime() > dt2.getTime()) {
			isBigger = true;
		} else if (dt1.getTime() < dt2.getTime()) {
			isBigger = false;
		}
		return isBigger;
	}

	private boolean isNoCancelledDay(String date) {
		if(mChoiceNoCancelledDates != null && mChoiceNoCancelledDates.size() != 0) {
			if(mChoiceNoCancelledDates.contains(date)) {
				return true;
			}
		}
		return false;
	}

	private void viewCanClick(TextView view) {
		view.setTextColor(Color.RED);
		view.setEnabled(true);
	}

	@Override
	public int getItemCount() {
		return mList==null ? 0:mList.size();
	}

	/**
	 * 备选中的日期列表
	 */
	public synchronized List<String> getSelectedDateList() {
			if(mSelectedDateList == null) {
				mSelectedDateList = new ArrayList<String>();
			}
		return mSelectedDateList;
	}

	/**
	 * The string is built without zero padding, e.g. "2024-3-9". SimpleDateFormat still parses it
	 * because numeric fields accept fewer digits than the pattern shows. Weekend means Saturday or
	 * Sunday by DAY_OF_WEEK.
	 */
	public boolean isWeekend(int yearStr, int monthStr,int dayStr) throws ParseException{
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
		Date date=format.parse(yearStr + "-" + monthStr + "-" + dayStr);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
		{
			return true;
		}
		return false;
	}


	public void setItemClickListener(OnItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	public void setList(List<MixCalendarBean.DaysBean> list){
		this.mList = list;
	}

	public void setMultiselectMode(boolean multiselectMode) {
		isMultiselectMode = multiselectMode;
	}

	/**
	 * The entries are copied into the adapter's own list and no rebind is triggered.
	 */
	public void setNoCancelledDateList(List<String> noCancelledDateList) {
		this.mChoiceNoCancelledDates.clear();
		this.mChoiceNoCancelledDates.addAll(noCancelledDateList);
	}

	/**
	 * Every later bind of the matching cell replays the flash animation for as long as this value
	 * stays set.
	 */
	public void setSelFestival(String festival) {
		mFestival = festival;
		notifyDataSetChanged();
	}

	public void setSelectedDate(String selectedDate) {
		this.mSingleSelectedDate = selectedDate;
		notifyDataSetChanged();
	}

	public void setSelectedDateList(List<String> dateList) {
		this.getSelectedDateList().clear();
		getSelectedDateList().addAll(dateList);
		notifyDataSetChanged();
	}


	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// pos is captured by the click listener below and passed on to onItemClick.
		final int pos = holder.getLayoutPosition();

		MixCalendarBean.DaysBean daysBean = mList.get(pos);

		// The festival date is the day's yyyy-MM-dd key. Its parts drive the today check, and the
		// selection, festival highlight and no-cancel lookups all compare against it.
		String festivalDate = daysBean.getFestivaldate();
		String[] festivalDateArr = festivalDate.split("-");
		int isWeek = daysBean.isweek;
		String mYeDate = daysBean.getYday();
		String mNoDate = daysBean.getNday();
		// Holders are recycled, so these defaults are reset on every bind before either branch
		// changes them.
		holder.tvWorkRest.setVisibility(View.VISIBLE);
		holder.imgChoiceBg.setVisibility(View.INVISIBLE);

		// An empty day number marks a blank cell. Its texts are cleared and its date view is
		// disabled, which makes the click handler ignore it. The hide and alpha rules at the end
		// still apply.
		if (StringUtils.isEmpty(mYeDate)) {
			holder.tvMonthDate.setText("");
			holder.tvMonthLunar.setText("");
			holder.tvMonthDate.setBackground(null);
			holder.tvWorkRest.setText("");
			holder.tvSingleDepart.setVisibility(View.INVISIBLE);
			holder.tvMonthDate.setEnabled(false);
		} else {
			holder.tvMonthDate.setText(mYeDate);
			holder.tvMonthLunar.setText(mNoDate);
			String workrestShow = daysBean.getWorkrestShow();


			if (StringUtils.isNotEmpty(workrestShow)) {
				holder.tvWorkRest.setText(workrestShow);
			} else {
				holder.tvWorkRest.setText(workrestShow);
			}
			// The base colour is set first and then overridden when workrest is 1, so a recycled
			// holder never keeps the previous day's colour.
			holder.tvWorkRest.setTextColor(ContextCompat.getColor(mContext,2131099741));
			if (daysBean.workrest==1) {
				holder.tvWorkRest.setTextColor(ContextCompat.getColor(mContext,R.color.blue));
			}

			if (isWeek == 1) {
				holder.tvMonthDate.setTextColor(ContextCompat.getColor(mContext,R.color.blue));
			} else {
				holder.tvMonthDate.setTextColor(ContextCompat.getColor(mContext,2131099801));
			}

			// 当天显示为“今天”
			if(festivalDateArr.length>2) {
				// This runs only for dates with three parts. For example, "2024-03-05" matches
				// today when the captured values are 2024, 3 and 5. Other days reset the text size
				// to 16, undoing the 13sp a recycled "今天" cell may carry.
				if((currentYear == Integer.parseInt(festivalDateArr[0]))
						&&(currentMonth == Integer.parseInt(festivalDateArr[1]))
						&& (currentDay == Integer.parseInt(festivalDateArr[2]))) {
						holder.tvMonthDate.setTextColor(ColorUtil.getColorSafe(mContext, R.color.blue));
						holder.tvMonthDate.setText("今天");
						holder.tvMonthDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				}
				else {
					holder.tvMonthDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				}
			}

			if(StringUtils.isNotEmpty(mFestival) && mFestival.equals(daysBean.getFestivaldate())) {
				holder.imgBgForFestival.setVisibility(View.VISIBLE);
				// The alpha goes 1→0→1→0 over 1000 ms, and the image is hidden when the animation
				// ends. A listener added right after start still receives the end event.
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.imgBgForFestival, "alpha", 1f, 0f, 1f, 0f);
				objectAnimator.setDuration(1000);
				objectAnimator.start();
				objectAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						holder.imgBgForFestival.setVisibility(View.INVISIBLE);
					}});

			}

			// The sale states are checked in order: sellable, then pre-sell, then grab. Only the
			// first match applies. When none match, the date is disabled and all three texts are
			// recoloured.
			if(daysBean.canSell()) {
				holder.tvMonthDate.setEnabled(true);
				holder.tvMonthLunar.setEnabled(true);
				holder.tvMonthLunar.setTextColor(ContextCompat.getColor(mContext,2131099805));

			} else if(daysBean.canPreSell()) {
				holder.tvMonthDate.setEnabled(true);
				holder.tvMonthLunar.setEnabled(true);
				holder.tvMonthLunar.setText("可预约");
				holder.tvMonthLunar.setTextColor(ContextCompat.getColor(mContext,2131099740));

			} else if(daysBean.canGrabSell()) {
				holder.tvMonthDate.setEnabled(true);
				holder.tvMonthLunar.setEnabled(true);
				holder.tvMonthLunar.setText("抢");
				holder.tvMonthLunar.setTextColor(ContextCompat.getColor(mContext,2131099740));

			} else {
				holder.tvMonthDate.setEnabled(false);
				holder.tvMonthLunar.setEnabled(false);
				holder.tvMonthDate.setTextColor(mContext.getResources().getColor(2131100186));
				holder.tvMonthLunar.setTextColor(mContext.getResources().getColor(2131100186));
				holder.tvWorkRest.setTextColor(ContextCompat.getColor(mContext,2131100186));
				//不可点
			}

			// This runs after the sale styling, so the chosen colours and labels override it. In
			// multiselect mode the lunar text becomes "备选"; in single mode the "出发" label is shown
			// instead.
			if(isChoice(daysBean.getFestivaldate())) {
				holder.tvWorkRest.setVisibility(View.GONE);
				holder.tvMonthDate.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.tvMonthLunar.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.imgChoiceBg.setVisibility(View.VISIBLE);
				if(isMultiselectMode) {
					holder.tvMonthLunar.setText("备选");
					holder.tvSingleDepart.setVisibility(View.INVISIBLE);
				} else {
					holder.tvSingleDepart.setText("出发");
					holder.tvSingleDepart.setVisibility(View.VISIBLE);
				}
			} else {
				holder.tvSingleDepart.setVisibility(View.INVISIBLE);
			}
		}


		// Enabled state is read when the click happens, so a cell disabled by the branches above
		// never reaches the listener.
		holder.vMonthItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mItemClickListener != null && holder.tvMonthDate.isEnabled()) {
					mItemClickListener.onItemClick(v, pos);
				}
			}
		});

		if(daysBean.needHide()) {
			holder.vMonthItem.setVisibility(View.GONE);
		} else {
			holder.vMonthItem.setVisibility(View.VISIBLE);
		}

		// Alpha is reset to 1.0 for other days because recycled views keep the last value.
		if(isNoCancelledDay(daysBean.getFestivaldate())) {
			holder.vMonthItem.setAlpha(0.3f);
		} else {
			holder.vMonthItem.setAlpha(1.0f);
		}

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		// Inflating with a null root means the item's root layout attributes are not resolved
		// against the RecyclerView.
		view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month_item, null, false);
		return new ViewHolder(view);
	}

	/**
	 * Looks up the cell's views once per inflated item, so binds can restyle them without repeated
	 * findViewById calls.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		private final ImageView imgChoiceBg;
		private final TextView tvWorkRest;
		private final TextView tvSingleDepart;
		private final ImageView imgBgForFestival;
		private final TextView tvMonthDate;
		private final TextView tvMonthLunar;
		private final View vMonthItem;

		public ViewHolder(View itemView) {
			super(itemView);
			tvMonthDate = (TextView) itemView.findViewById(R.id.tv_month_date);
			tvMonthLunar = (TextView) itemView.findViewById(R.id.tv_month_lunar);
			vMonthItem = itemView.findViewById(R.id.v_month_item);
			imgChoiceBg = (ImageView) itemView.findViewById(R.id.img_choiceBg);
			tvWorkRest = (TextView) itemView.findViewById(R.id.tv_workrest);
			tvSingleDepart = (TextView) itemView.findViewById(R.id.tv_single_depart);
			imgBgForFestival = (ImageView) itemView.findViewById(R.id.img_bgForFestival);
		}
}

	/**
	 * Receives the clicked view and the layout position captured when the cell was last bound.
	 */
	public interface OnItemClickListener{
		void onItemClick(View v, int position);
	}

}
