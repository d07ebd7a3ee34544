/*
 * Shows a date in two side-by-side text views built in code: a bold 20sp one and a grey 14sp one.
 * setDate chooses a Calendar and fills the first view with DateUtils' month-day text and the
 * second with its day text.
 */
package cn.ralledor.phone.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.app.util.DateUtils;

import java.util.Calendar;

/**
 * 出发日期：大字显示“MM月dd日”，后面是“今天/明天/后天”或星期。
 */
public class CalendarLayoutView extends LinearLayout {

    private final TextView tvDate;
    private final TextView tvWeek;

    public CalendarLayoutView(Context context) {
        this(context, null);
    }

    public CalendarLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvDate = new TextView(context);
        tvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvDate.setTypeface(Typeface.DEFAULT_BOLD);
        tvDate.setTextColor(0xFF333333);
        tvWeek = new TextView(context);
        tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvWeek.setTextColor(0xFF999999);
        // Left padding is 8dp converted to pixels with the screen density, e.g. 24 px at density
        // 3, to separate the two texts.
        tvWeek.setPadding((int) (8 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(tvDate);
        addView(tvWeek);
    }

    /**
     * Shows a "yyyy-MM-dd" date; empty text shows today.
     */
    public void setDate(String date) {
        // TextUtils.isEmpty treats null like "", so both show today. Any other text goes straight
        // to DateUtils.parseDate, so its handling of bad input applies here.
        Calendar calendar = TextUtils.isEmpty(date) ? Calendar.getInstance() : DateUtils.parseDate(date);
        tvDate.setText(DateUtils.formatMonthDay(calendar));
        tvWeek.setText(DateUtils.getDayText(calendar));
    }
}
