/*
 * Shows a calendar date picker limited to a window of days counted from today, with one date
 * marked as the current choice. onCreate reads the bounds and the chosen date from the intent,
 * falling back to app state and then to today, and hands this activity to the calendar and
 * outer-layout listeners. startActivityWithDate forwards a chosen date to another screen and
 * closes the picker.
 */
package cn.ralledor.phone.coach.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.LunarCalendar;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.CalendarView;
import cn.ralledor.phone.coach.config.CoachAppState;

import java.util.Date;

public class CanlendarActivity2 extends Activity {

    CalendarView calendarView;
    String fromString;
    private LinearLayout outside_linear;
    private int startday;
    private int endday;
    private String choiceDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView because window features must be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 请求取消标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calendar2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS/* 透明状态栏 */);
        }
        calendarView = (CalendarView) findViewById(R.id.dialog_calendar_calendar2);
        outside_linear = (LinearLayout) findViewById(R.id.outside_linear);
        fromString = getIntent().getStringExtra("mycanlendar");
        startday = getIntent().getIntExtra("startday", 1);
        // An absent endday defaults to Integer.MAX_VALUE, which pushes the end limit far into the
        // future.
        endday = getIntent().getIntExtra("endday", Integer.MAX_VALUE);
        choiceDate = getIntent().getStringExtra("choiceDate");
        if (StringUtils.isEmpty(choiceDate)) {
            choiceDate = CoachAppState.defaultDate;
        }

        if (StringUtils.isEmpty(choiceDate)) {
            choiceDate = LunarCalendar.getDateFormat().format(new Date());
        }
        calendarView.setBackgroundResource(R.drawable.window_bg);
        // Day offsets become milliseconds from now, and 24L keeps the product in long. For
        // example, startday 3 adds 2 × 86,400,000 = 172,800,000 ms, and even an endday of
        // Integer.MAX_VALUE stays within range.
        calendarView.setStartDay(System.currentTimeMillis() + (startday - 1) * 24L * 3600 * 1000);
        calendarView.setEndDay(System.currentTimeMillis() + (endday - 1) * 24L * 3600 * 1000);
        calendarView.setDianDay(getYear(), getMonth(), getDay());
        calendarView.setOnDateChoiceListener(new CanlendarDateChoiceListener(this));
        outside_linear.setOnClickListener(new CanlendarOutsideClickListener(this));

    }

    /**
     * Expects at least three elements. Element 0 is sent as dataday, and elements 2 and 1 are
     * combined as 'element2 (element1)' into lunarday; finishing afterwards closes the picker.
     */
    public void startActivityWithDate(String[] str, Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("dataday", str[0]);
        intent.putExtra("lunarday", str[2] + " (" + str[1] + ")");
        startActivity(intent);
        finish();

    }

    /**
     * 从 choiceDate 中解析年份
     */
    private int getYear() {
        // Reads fixed positions of a yyyy-MM-dd style string, and returns 0 when choiceDate is
        // null or shorter than four characters, as the month and day readers below also do.
        return choiceDate != null && choiceDate.length() >= 4 ? Integer.parseInt(choiceDate.substring(0, 4)) : 0;
    }

    private int getMonth() {
        return choiceDate != null && choiceDate.length() >= 4 ? Integer.parseInt(choiceDate.substring(5, 7)) : 0;
    }

    private int getDay() {
        return choiceDate != null && choiceDate.length() >= 4 ? Integer.parseInt(choiceDate.substring(8)) : 0;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, with no enter animation and scale_center as the exit animation.
        this.overridePendingTransition(0, R.anim.scale_center); // 增加动画效果
    }
}
