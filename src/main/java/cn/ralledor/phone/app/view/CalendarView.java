/*
 * Shows one month as a grid of day cells with a title and previous/next arrows, lets the user pick
 * a day, and greys out days outside an optional start–end range. The outer view owns the shared
 * state: the displayed month in currentDay, the picked day in dianDay, the bounds startDay and
 * endDay, and one list of cells that the adapter reads directly. Month changes mutate currentDay,
 * then refreshUI rebuilds that list in place and notifies the adapter. A click inside the range is
 * copied into dianDay and passed to the listener. InnerDate holds a year, a 1-based month and a
 * day, plus lunar text computed through DateUtils.
 */
package cn.ralledor.phone.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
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
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private GridView gridview;
    private InnerAdapter adapter;

    private ImageView before;
    private ImageView after;

    private TextView nian;
    private Context context;

    /**
     * Cells for the shown month: leading nulls pad the first week, then one InnerDate per day. The
     * adapter holds this same list object, so it is only cleared and refilled, never reassigned.
     */
    private ArrayList<InnerDate> dates;
    /**
     * Optional inclusive range bounds. When either is null every day counts as selectable, and
     * refreshUI leaves the back arrow alone.
     */
    private InnerDate startDay;
    private InnerDate endDay;

    private InnerDate today;
    /**
     * Month being displayed; only its year and month are read when building cells.
     */
    private InnerDate currentDay;
    /**
     * The highlighted day; the adapter draws the cell whose fields equal it with the filled
     * circle.
     */
    private InnerDate dianDay;

    /**
     * Weekday labels starting with Sunday, matching Calendar.DAY_OF_WEEK where Sunday is 1.
     */
    private final static String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Appends the cells for currentDay's month to the given list. DAY_OF_WEEK of the 1st (1 =
     * Sunday) sets how many nulls pad the start, so day 1 lands at index what - 1. Example: a
     * 31-day month whose 1st is a Wednesday gives what = 4, so i runs 1..34: three nulls, then i =
     * 4 becomes day 1 labelled WEEK_NAMES[3], and i = 34 becomes day 31 labelled WEEK_NAMES[5].
     */
    private void getData(ArrayList<InnerDate> dates) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // InnerDate months are 1-based and Calendar months are 0-based, hence the minus one.
        calendar.set(InnerDate.getYearOf(currentDay), InnerDate.getMonthOf(currentDay) - 1, 1);
        int what = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.set(Calendar.YEAR, InnerDate.getYearOf(currentDay));
        calendar.set(Calendar.MONTH, InnerDate.getMonthOf(currentDay) - 1);
        // Number of days in the displayed month, e.g. 29 for a leap February.
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i < max + what; i++) {
            if (i < what) {
                dates.add(null);
            } else {
                // Each new cell computes its lunar text in the constructor, so every rebuild does
                // one lunar conversion per day of the month.
                InnerDate date = new InnerDate(InnerDate.getYearOf(currentDay), InnerDate.getMonthOf(currentDay), i - what
                        + 1);
                date.setXingqi(WEEK_NAMES[(i - 1) % 7]);
                dates.add(date);
            }
        }
    }

    /**
     * Inflates the layout into this view and makes this class the listener for both arrows and the
     * grid. The view lookups must come before initDatas, which writes the title and sets the
     * grid's adapter.
     */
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

    /**
     * Starts on today's month with today highlighted. currentDay and dianDay are separate copies,
     * so paging months or picking a day never changes today.
     */
    private void initDatas() {
        // The no-argument constructor skips the lunar computation, so today carries only year,
        // month and day.
        today = new InnerDate();
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date date = new Date();
        calendar.setTime(date);
        InnerDate.setYearOf(today, calendar.get(Calendar.YEAR));
        InnerDate.setMonthOf(today, calendar.get(Calendar.MONTH) + 1);
        InnerDate.setDayOf(today, calendar.get(Calendar.DAY_OF_MONTH));
        currentDay = new InnerDate(today);
        dianDay = new InnerDate(today);
        nian.setText(InnerDate.getYearOf(currentDay) + "年" + InnerDate.getMonthOf(currentDay) + "月");

        dates = new ArrayList<InnerDate>();
        getData(dates);
        adapter = new InnerAdapter(context, dates);
        gridview.setAdapter(adapter);
    }

    /**
     * 判断某天是否在起止日期之间（含起止日期）；未设置起止日期时任何一天都可选。
     *
     * @param date
     * @return
     */
    private boolean isInDate(InnerDate date) {
        if (endDay == null || startDay == null) {
            return true;
        } else if (date == null || InnerDate.getYearOf(endDay) < InnerDate.getYearOf(startDay)
                || InnerDate.getYearOf(date) < InnerDate.getYearOf(startDay)
                || InnerDate.getYearOf(date) > InnerDate.getYearOf(endDay)) {
            // Rejects a null cell, an inverted range, or a year outside the bounds' years before
            // any day-of-year comparison, because daysOfTwo does not compare years.
            return false;
        } else if (InnerDate.getYearOf(date) == InnerDate.getYearOf(startDay)
                || InnerDate.getYearOf(date) == InnerDate.getYearOf(endDay)) {
            // In a bound's year the test falls back to day-of-year differences, which are
            // comparable only within one year. Example: with start 2023-12-20 and end 2024-01-10,
            // date 2024-01-05 matches only the end year, so daysOfTwo(endDay, date) = 10 - 5 = 5
            // and the day is in range.
            if (InnerDate.getYearOf(date) == InnerDate.getYearOf(startDay)
                    && InnerDate.getYearOf(date) == InnerDate.getYearOf(endDay)) {
                return daysOfTwo(date, startDay) >= 0 && daysOfTwo(endDay, date) >= 0;
            } else if (InnerDate.getYearOf(date) == InnerDate.getYearOf(startDay)) {
                return daysOfTwo(date, startDay) >= 0;
            } else if (InnerDate.getYearOf(date) == InnerDate.getYearOf(endDay)) {
                return daysOfTwo(endDay, date) >= 0;
            }
        }
        // Reached when the year lies strictly between the bounds' years, so every day of it is in
        // range.
        return true;
    }

    /**
     * 刷新UI方法
     */
    private void refreshUI() {
        nian.setText(InnerDate.getYearOf(currentDay) + "年" + InnerDate.getMonthOf(currentDay) + "月");
        // Hides the back arrow while the start month is shown, the same month subMoth will not go
        // past. Without a start day the arrow's visibility is left as it was.
        if (startDay != null) {
            if (InnerDate.getYearOf(currentDay) == InnerDate.getYearOf(startDay)
                    && InnerDate.getMonthOf(currentDay) == InnerDate.getMonthOf(startDay)) {
                before.setVisibility(View.INVISIBLE);
            } else {
                before.setVisibility(View.VISIBLE);
            }
        }
        // Cleared and refilled in place because the adapter holds this same list object.
        dates.clear();
        getData(dates);
        adapter.notifyDataSetChanged();
    }

    /**
     * 切换到下一个月
     */
    public void addMoth() {
        // December wraps to January of the next year, e.g. 12/2024 becomes 1/2025. endDay sets no
        // forward limit.
        if (InnerDate.getMonthOf(currentDay) >= 12) {
            InnerDate.setMonthOf(currentDay, 1);
            InnerDate.setYearOf(currentDay, InnerDate.getYearOf(currentDay) + 1);
        } else
            InnerDate.setMonthOf(currentDay, InnerDate.getMonthOf(currentDay) + 1);
        refreshUI();
    }

    /**
     * Only nulls the bounds. No cell is redrawn here and the back arrow's visibility is not
     * changed.
     */
    public void clearStartEndDay() {
        startDay = null;
        endDay = null;
    }

    /**
     * Returns the day-of-year of fDate minus that of oDate, so it is positive when fDate falls
     * later in the year. Years are not compared, so the result means something only for two dates
     * in the same year. Example: March 5 and March 1 give 4.
     */
    public int daysOfTwo(InnerDate fDate, InnerDate oDate) {
        Date fromDate = new Date(InnerDate.getYearOf(oDate), InnerDate.getMonthOf(oDate) - 1, InnerDate.getDayOf(oDate), 0, 0);
        Date toDate = new Date(InnerDate.getYearOf(fDate), InnerDate.getMonthOf(fDate) - 1, InnerDate.getDayOf(fDate), 0, 0);
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(fromDate);
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(toDate);
        int fday = fromCalendar.get(Calendar.DAY_OF_YEAR);
        int tday = toCalendar.get(Calendar.DAY_OF_YEAR);
        return tday - fday;
    }

    /**
     * Routes the next arrow to addMoth and the back arrow to subMoth; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.after:
                addMoth();
                break;
            case R.id.before:
                subMoth();
                break;
        }
    }

    /**
     * A click inside the range copies the cell's fields into dianDay, recomputing its lunar text,
     * so the highlight survives the list being rebuilt on month changes. The grid is then
     * invalidated so the circle moves, and the listener receives the cell object itself. Clicks
     * outside the range do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isInDate(dates.get(position))) {
            dianDay.setDate(dates.get(position));
            adapter.notifyDataSetInvalidated();
            if (null != ondateChoice) {
                ondateChoice.onDateChoice(dates.get(position));
            }
        }
    }

    /**
     * Writes the fields directly with a 1-based month, so dianDay's lunar text is not recomputed
     * and no redraw is requested. The new highlight appears the next time the adapter draws its
     * cells.
     */
    public void setDianDay(int year, int month, int day) {
        InnerDate.setYearOf(dianDay, year);
        InnerDate.setMonthOf(dianDay, month);
        InnerDate.setDayOf(dianDay, day);
    }

    /**
     * Takes a 1-based month. Invalidating the adapter re-colours every cell against the new range.
     */
    public void setEndDay(int year, int month, int day) {
        endDay = new InnerDate();
        InnerDate.setYearOf(endDay, year);
        InnerDate.setMonthOf(endDay, month);
        InnerDate.setDayOf(endDay, day);
        adapter.notifyDataSetInvalidated();
    }

    /**
     * Converts epoch milliseconds to a date in the device's default time zone, so the same instant
     * can give a different day in another zone.
     */
    public void setEndDay(long time) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(time);
        calendar.setTime(date);
        adapter.notifyDataSetInvalidated();
        endDay = new InnerDate();
        InnerDate.setYearOf(endDay, calendar.get(Calendar.YEAR));
        InnerDate.setMonthOf(endDay, calendar.get(Calendar.MONTH) + 1);
        InnerDate.setDayOf(endDay, calendar.get(Calendar.DAY_OF_MONTH));
        adapter.notifyDataSetInvalidated();
    }

    /**
     * Optional; while null, clicks only move the highlight.
     */
    private OnDateChoiceListener ondateChoice;

    public void setOnDateChoiceListener(OnDateChoiceListener ondateChoice) {
        this.ondateChoice = ondateChoice;
    }

    /**
     * Receives the clicked cell from the current month's list.
     */
    public interface OnDateChoiceListener {
        void onDateChoice(InnerDate date);
    }

    /**
     * Besides storing the bound, sets the back arrow at once for the month already on screen,
     * since refreshUI does this only on month changes.
     */
    public void setStartDay(int year, int month, int day) {
        startDay = new InnerDate();
        InnerDate.setYearOf(startDay, year);
        InnerDate.setMonthOf(startDay, month);
        InnerDate.setDayOf(startDay, day);
        if (InnerDate.getYearOf(currentDay) == InnerDate.getYearOf(startDay)
                && InnerDate.getMonthOf(currentDay) == InnerDate.getMonthOf(startDay)) {
            before.setVisibility(View.INVISIBLE);
        } else {
            before.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetInvalidated();
    }

    /**
     * Millisecond form: converts in the default time zone like setEndDay(long), then updates the
     * arrow and cells like the int form.
     */
    public void setStartDay(long time) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(time);
        calendar.setTime(date);
        startDay = new InnerDate();
        InnerDate.setYearOf(startDay, calendar.get(Calendar.YEAR));
        InnerDate.setMonthOf(startDay, calendar.get(Calendar.MONTH) + 1);
        InnerDate.setDayOf(startDay, calendar.get(Calendar.DAY_OF_MONTH));
        if (InnerDate.getYearOf(currentDay) == InnerDate.getYearOf(startDay)
                && InnerDate.getMonthOf(currentDay) == InnerDate.getMonthOf(startDay)) {
            before.setVisibility(View.INVISIBLE);
        } else {
            before.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetInvalidated();
    }

    /**
     * 切换到上一个月，已在起始日期所在月份时不再后退
     */
    public void subMoth() {
        // The step is skipped when a start day is set and the shown month is its month. January
        // wraps to December of the previous year, e.g. 1/2025 becomes 12/2024.
        if ((startDay == null || currentDay == null)
                || (InnerDate.getYearOf(currentDay) != InnerDate.getYearOf(startDay) || InnerDate
                        .getMonthOf(currentDay) != InnerDate.getMonthOf(startDay))) {
            if (InnerDate.getMonthOf(currentDay) <= 1) {
                InnerDate.setMonthOf(currentDay, 12);
                InnerDate.setYearOf(currentDay, InnerDate.getYearOf(currentDay) - 1);
            } else {
                InnerDate.setMonthOf(currentDay, InnerDate.getMonthOf(currentDay) - 1);
            }
            refreshUI();
        }
    }

    /**
     * Holds one calendar day with a 1-based month. The value constructors and setDate recompute
     * the lunar fields through setNon. The no-argument constructor, the single-field setters,
     * setYearOf, setMonthOf and setDayOf do not, so after those the lunar text can be stale or
     * null.
     */
    public class InnerDate {
        // 日
        private int day;
        // 月
        private int month;
        // 年
        private int year;
        // 农历月
        private String nonMonth;
        // 农历日
        private String nonDay;
        // 星期几
        private String xingqi;

        /**
         * Full text from DateUtils.toString(); each cell shows it under the day number.
         */
        private String lunarInfo;

        protected InnerDate() {
        }

        public InnerDate(InnerDate date) {
            this.year = date.year;
            this.month = date.month;
            this.day = date.day;
            setNon();
        }

        public InnerDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
            setNon();
        }

        /**
         * True when year, month and day all match. Lunar and weekday fields are ignored, and null
         * gives false.
         */
        public boolean compare(InnerDate innerDate) {
            if (innerDate == null) {
                return false;
            }
            if (innerDate.year != year) {
                return false;
            }
            if (innerDate.month != month) {
                return false;
            }
            if (innerDate.day != day) {
                return false;
            }
            return true;
        }

        public int getDay() {
            return day;
        }

        /**
         * Zero-pads month and day, e.g. 2024, 3, 5 gives "2024-03-05"; the year is written
         * unpadded.
         */
        public String getFormatDate() {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String s = year + "-";
            if (month < 10) {
                s += "0" + month + "-";
            } else {
                s += month + "-";

            }
            if (day < 10) {
                s += "0" + day;
            } else {
                s += day;
            }

            return s;
        }

        public int getMonth() {
            return month;
        }

        /**
         * Lunar month followed by lunar day, as split in setNon.
         */
        public String getNon() {
            return nonMonth + nonDay;
        }

        public String getNonDay() {
            return nonDay;
        }

        public String getNonMonth() {
            return nonMonth;
        }

        public String getXingqi() {
            return xingqi;
        }

        public int getYear() {
            return year;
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

        public void setDay(int day) {
            this.day = day;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setNonDay(String nonDay) {
            this.nonDay = nonDay;
        }

        public void setNonMonth(String nonMonth) {
            this.nonMonth = nonMonth;
        }

        public void setXingqi(String xingqi) {
            this.xingqi = xingqi;
        }

        public void setYear(int year) {
            this.year = year;
        }

        @Override
        public String toString() {
            return "year=" + year + ";month=" + month + ";day=" + day + ";nonMonth=" + nonMonth + ";nonDay="
                    + nonDay + ";xingqi=" + xingqi;
        }

        /**
         * Builds an unpadded string such as "2024-3-5" and parses it with the yyyy-MM-dd pattern,
         * which also accepts single-digit fields. A parse failure is printed and null is returned.
         */
        private Date getFormatDate2() {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = year + "-" + month + "-" + day;
            Date date = null;
            try {
                date = sDateFormat.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date;
        }

        /**
         * Static field accessors that the outer view uses to read and write a date's fields
         * directly.
         */
        static String getLunarInfoOf(InnerDate date) {
            return date.lunarInfo;
        }

        static int getDayOf(InnerDate date) {
            return date.day;
        }

        static int getMonthOf(InnerDate date) {
            return date.month;
        }

        static int getYearOf(InnerDate date) {
            return date.year;
        }

        static void setDayOf(InnerDate date, int day) {
            date.day = day;
        }

        static void setMonthOf(InnerDate date, int month) {
            date.month = month;
        }

        static void setYearOf(InnerDate date, int year) {
            date.year = year;
        }

        /**
         * Recomputes lunarInfo, nonMonth and nonDay for this date through DateUtils. The lunar
         * month-day text is split after its first two characters into month and day, so it must be
         * at least two characters long or substring throws.
         */
        private void setNon() {
            Calendar c = Calendar.getInstance();
            c.setTime(getFormatDate2());
            c.get(Calendar.DAY_OF_WEEK);
            DateUtils d = new DateUtils(c);
            lunarInfo = d.toString();
            String nonStr = d.getLunarMonthDay();
            nonMonth = nonStr.substring(0, 2);
            nonDay = nonStr.substring(2);
        }

    }

    /**
     * Draws the shared cell list. The outer view changes the list and then calls
     * notifyDataSetChanged or notifyDataSetInvalidated to redraw.
     */
    class InnerAdapter extends BaseAdapter {

        private final Context context;
        private final LayoutInflater inflater;
        private ArrayList<InnerDate> dates;

        class Holder {
            TextView text;
            RelativeLayout container;
            TextView tday;
            TextView lunarText;
        }

        /**
         * A null list is replaced by an empty one so getCount works. Otherwise the caller's list
         * is kept by reference, which lets outer rebuilds show up here.
         */
        public InnerAdapter(Context context, ArrayList<InnerDate> dates) {
            this.context = context;
            if (dates != null)
                this.dates = dates;
            else
                this.dates = new ArrayList<InnerDate>();
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public Object getItem(int position) {
            return dates.get(position);
        }

        /**
         * Ids are simply positions.
         */
        @Override
        public long getItemId(int id) {
            return id;
        }

        /**
         * Inflates a cell once and caches its child views in a Holder stored as the view's tag, so
         * recycled views skip the lookups.
         */
        @Override
        @SuppressLint("InflateParams")
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.calendar_item, null);
                holder = new Holder();
                holder.text = (TextView) view.findViewById(R.id.text);

                holder.lunarText = (TextView) view.findViewById(R.id.text_lunar);
                holder.tday = (TextView) view.findViewById(R.id.tday);
                holder.container = (RelativeLayout) view;
                // 将holder与数据绑定
                view.setTag(holder);
            } else {
                // 取出holder
                holder = (Holder) view.getTag();
            }
            InnerDate date = dates.get(position);
            // Padding cells are made invisible rather than removed, so later days keep their
            // weekday columns.
            if (date == null) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
                holder.text.setText("" + InnerDate.getDayOf(date));
                holder.lunarText.setText("");
                holder.lunarText.setText(InnerDate.getLunarInfoOf(date));
                // Range colouring runs first and the selection branch after it, so a highlighted
                // day's white text overrides the grey or normal colour. Text colours and
                // background are set on every pass because a recycled view keeps the previous
                // cell's styling.
                if (isDateSelectable(dates.get(position))) {
                    holder.text.setTextColor(ColorUtil.getColorSafe(context, R.color.calendar_b));
                    holder.lunarText.setTextColor(ColorUtil.getColorSafe(context, R.color.calendar_b));
                } else {
                    holder.text.setTextColor(0xcccccccc);
                    holder.lunarText.setTextColor(0xcccccccc);
                }
                if (getDianDay().compare(date)) {
                    holder.container.setBackgroundResource(R.drawable.circle);
                    holder.text.setTextColor(0xffffffff);
                    holder.lunarText.setTextColor(0xffffffff);
                    holder.tday.setTextColor(0xffffffff);
                } else {
                    holder.container.setBackgroundResource(R.drawable.circle_trans);
                    holder.tday.setTextColor(ColorUtil.getColorSafe(context, R.color.orange));
                }

                // The tday label is always hidden, whatever colour it was given above.
                holder.tday.setVisibility(View.INVISIBLE);
                holder.text.setVisibility(View.VISIBLE);
                holder.lunarText.setVisibility(View.VISIBLE);
            }

            return view;
        }

        /**
         * Ignores the position and forces a redraw of every cell.
         */
        public void setPosition(int position) {
            notifyDataSetInvalidated();
        }
    }

    /**
     * Code-only constructor; runs the same init as the XML one.
     */
    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    private InnerDate getDianDay() {
        return dianDay;
    }

    /**
     * Selectability is exactly the range test, so drawing and clicking agree.
     */
    private boolean isDateSelectable(InnerDate date) {
        return isInDate(date);
    }
}
