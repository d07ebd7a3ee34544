/*
 * Builds a bottom pop-up in code, with a cancel/confirm bar and three wheels: 30 days from a start
 * time, hours and minutes. The days list and the day wheel's names are filled in the same loop, so
 * a day-wheel index is also an index into days. Tapping confirm turns the wheels into a formatted
 * time and passes it to setDateDismissOK, while cancel calls setDateDismissCancle. Subclasses
 * supply both callbacks and decide whether to dismiss.
 */
package cn.ralledor.phone.app.view.datapicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.view.pickerview.ArrayWheelAdapter;
import cn.ralledor.phone.app.view.pickerview.NumericWheelAdapter;
import cn.ralledor.phone.app.view.pickerview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 底部弹出的用车时间选择：日期（从给定时间起 30 天）、时、分三个滚轮，确定后交出 "yyyy-MM-dd HH:mm"。
 * The start time comes as "yyyyMMddHHmmss".
 */
public abstract class DatePickerPopWindow extends PopupWindow {

    private static final int DAYS = 30;

    /**
     * One Calendar per day-wheel row, in wheel order, read back by selectedTime.
     */
    private final List<Calendar> days = new ArrayList<>();
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;

    public DatePickerPopWindow(Context context, String startTime) {
        super(context);
        Date start = DateUtils.parse(startTime, "yyyyMMddHHmmss");
        Calendar first = Calendar.getInstance();
        // When parsing gives null, the wheels start from the current time.
        if (start != null) {
            first.setTime(start);
        }
        List<String> dayNames = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            Calendar c = DateUtils.addDays(first, i);
            days.add(c);
            dayNames.add(DateUtils.formatMonthDay(c) + " " + DateUtils.getWeekName(c));
        }

        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, "取消", density);
        TextView ok = button(context, "确定", density);
        View space = new View(context);
        bar.addView(cancel);
        // The weighted spacer pushes confirm to the right end and leaves cancel on the left.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        dayWheel = new WheelView(context);
        dayWheel.setAdapter(new ArrayWheelAdapter<>(dayNames));
        dayWheel.setCyclic(false);
        hourWheel = new WheelView(context);
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setLabel("时");
        // The hour adapter starts at 0, so the index equals the hour: hour 14 selects row 14.
        // Minutes work the same way.
        hourWheel.setCurrentItem(first.get(Calendar.HOUR_OF_DAY));
        minuteWheel = new WheelView(context);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setLabel("分");
        minuteWheel.setCurrentItem(first.get(Calendar.MINUTE));
        // Zero widths with weights 2:1:1 give the day wheel half the row and each number wheel a
        // quarter.
        wheels.addView(dayWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f));
        wheels.addView(hourWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(minuteWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateDismissCancle();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateDismissOK(selectedTime());
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A focusable window with a background drawable and outside touch enabled closes when the
        // user taps outside it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView button(Context context, String text, float density) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(0xFF1FCC9E);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (15 * density);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    private String selectedTime() {
        // The index is clamped to 0..29 so an out-of-range wheel position cannot throw.
        Calendar c = days.get(Math.max(0, Math.min(days.size() - 1, dayWheel.getCurrentItem())));
        Calendar result = Calendar.getInstance();
        // Copies the time so that setting hour and minute below leaves the stored day unchanged.
        result.setTimeInMillis(c.getTimeInMillis());
        // With the hour wheel hidden, the time of day stored in the day's Calendar is kept;
        // otherwise rows 9 and 5 give 09:05.
        if (hourWheel.getVisibility() == View.VISIBLE) {
            result.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
            result.set(Calendar.MINUTE, minuteWheel.getCurrentItem());
        }
        return DateUtils.format(result.getTime(), "yyyy-MM-dd HH:mm");
    }

    /**
     * Shows or hides the hour and minute wheels; without them the start time of the day stays.
     */
    public void setShowOrHideDetailTime() {
        // Only the hour wheel's visibility is read; the minute wheel is always set to match it.
        int visibility = hourWheel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        hourWheel.setVisibility(visibility);
        minuteWheel.setVisibility(visibility);
    }

    /**
     * Confirmed with the picked time "yyyy-MM-dd HH:mm".
     */
    public abstract void setDateDismissOK(String time);

    /**
     * Called when cancel is tapped; the window stays open unless the subclass dismisses it.
     */
    public abstract void setDateDismissCancle();
}
