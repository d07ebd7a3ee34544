/*
 * Shows a calendar over a transparent background and returns the picked day. onCreate reads the
 * selectable window and the preselected date from the Intent, configures the CalendarView and sets
 * up two exits. Choosing a date returns RESULT_OK with a three-string array under "date", and
 * tapping outside returns result code 0. Horizontal swipes in onTouchEvent move the calendar a
 * month forward or back.
 */
package cn.ralledor.phone.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.view.CalendarView;

import java.util.Date;

/**
 * 底部的日历选择
 */
public class CalendarBottomActivity extends Activity {

    // 需要开始和结束日期
    CalendarView calendarView;
    private LinearLayout outside_linear;
    private String fromString;
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    private int startday;
    private int endday;
    private String choiceDate;//选中的时间

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_bottomactivity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        calendarView = (CalendarView) findViewById(R.id.calendar);
        outside_linear = (LinearLayout) findViewById(R.id.outside_linear);
        fromString = getIntent().getStringExtra("mycanlendar");
        // 可选择开始和结束日期
        startday = getIntent().getIntExtra("startday", 1);
        endday = getIntent().getIntExtra("endday", Integer.MAX_VALUE);
        choiceDate = getIntent().getStringExtra("choicedate");
        // With no choicedate extra, today's date formatted by DateUtils.getDateFormat() is
        // preselected.
        if (StringUtils.isEmpty(choiceDate)) {
            choiceDate = DateUtils.getDateFormat().format(new Date());
        }


        calendarView.setBackgroundResource(R.color.BackGroundAlpha0);
        // The 1000L makes the product a long. With startday 3 the start is now plus 2 × 86,400,000
        // ms. The default endday gives 2,147,483,646 × 86,400,000 ≈ 1.86e17 ms, which is still
        // within long range.
        calendarView.setStartDay(System.currentTimeMillis() + (startday - 1) * 1000L * 60 * 60 * 24);
        calendarView.setEndDay(System.currentTimeMillis() + (endday - 1) * 1000L * 60 * 60 * 24);
        calendarView.setDianDay(getYear(), getMonth(), getDay());
        calendarView.setOnDateChoiceListener(new CalendarView.OnDateChoiceListener() {

            @Override
            public void onDateChoice(CalendarView.InnerDate date) {
                // datas holds the formatted date, then getXingqi(), then getNon(), and the caller
                // reads them in that order.
                String dateString = date.getFormatDate().toString();
                String xingqi = date.getXingqi();
                String non = date.getNon();
                Intent intent = new Intent();
                String[] datas = new String[3];
                datas[0] = dateString;
                datas[1] = xingqi;
                datas[2] = non;
                intent.putExtra("date", datas);
                setResult(RESULT_OK, intent);
                finish();
                // The fade is set right after finish so it applies to this close.
                CalendarBottomActivity.this.overridePendingTransition(
                        android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // 点击外面关闭
        outside_linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 0 equals RESULT_CANCELED, and no data Intent is sent.
                setResult(0);
                finish();
                CalendarBottomActivity.this.overridePendingTransition(
                        android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            y2 = event.getY();

            // Only x-axis travel over 50 px counts. A press at x 300 released at x 200 gives 100
            // and calls addMoth, the reverse calls subMoth, and vertical movement is ignored.
            if (x1 - x2 > 50) {
                calendarView.addMoth();
            } else if (x2 - x1 > 50) {
                calendarView.subMoth();
            }
        }

        // The event still reaches the default handling.
        return super.onTouchEvent(event);
    }

    /**
     * 从传来的字符串中获取年份
     */
    private int getYear() {
        // The three getters read fixed positions of choiceDate: characters 0–3 are the year, 5–6
        // the month and 8 onward the day. A null string or one shorter than 4 characters yields 0.
        if (this.choiceDate != null && this.choiceDate.length() >= 4) {
            return Integer.parseInt(this.choiceDate.substring(0, 4));
        }
        return 0;
    }

    /**
     * 从传来的字符中获取月份
     */
    private int getMonth() {
        if (this.choiceDate != null && this.choiceDate.length() >= 4) {
            String sMonth = this.choiceDate.substring(5, 7);
            return Integer.parseInt(sMonth);
        }
        return 0;
    }

    /**
     * 从传来的字符中获取日
     */

    private int getDay() {
        if (this.choiceDate != null && this.choiceDate.length() >= 4) {
            String sDay = this.choiceDate.substring(8);
            return Integer.parseInt(sDay);
        }
        return 0;
    }

}
