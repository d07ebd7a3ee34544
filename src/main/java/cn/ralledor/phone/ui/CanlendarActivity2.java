/*
 * Shows a calendar picker with a translucent status bar and a preselected day, limited to a window
 * of days counted from today, both taken from the launching intent. Picking a cell returns the
 * chosen date as a three-string array under "date" with RESULT_OK. Tapping the outer layout
 * returns RESULT_CANCELED. A horizontal swipe of more than 50 px moves the calendar one month.
 */
package cn.ralledor.phone.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DateUtil;
import cn.ralledor.phone.app.view.CalendarView;

import java.util.Date;

/**
 * 日历界面2
 */
public class CanlendarActivity2 extends Activity {
    private LinearLayout outside_linear;
    CalendarView calendarView;
    private String fromString;
    private String choiceDate;
    private int startday,endday;

    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, otherwise Android throws, so it
        // comes first in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.canlendaractivity2);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        calendarView = (CalendarView) findViewById(R.id.calendar_view);
        outside_linear = (LinearLayout)findViewById(R.id.calendar_outside);
        fromString = getIntent().getStringExtra("mycanlendar");
        // With no extra, startday is 1, which means today; endday defaults to Integer.MAX_VALUE,
        // an effectively open end.
        startday = getIntent().getIntExtra("startday",1);
        endday = getIntent().getIntExtra("endday",Integer.MAX_VALUE);
        choiceDate = getIntent().getStringExtra("choicedate");
        if(StringUtils.isEmpty(choiceDate)){
            // With no preselected date, today is formatted with DateUtil's format, and the
            // fixed-position parsing in getYear/getMonth/getDay relies on that layout.
            choiceDate = DateUtil.getDateFormat().format(new Date());
        }
        calendarView.setBackgroundResource(R.color.alltransparent);
        // Day offsets count from now, with day 1 meaning today: startday 3 gives now + 2 ×
        // 86,400,000 ms. The 24L makes the product long, so the default endday of
        // Integer.MAX_VALUE does not overflow int.
        calendarView.setStartDay(System.currentTimeMillis()+(startday-1)*24L*60*60*1000);
        calendarView.setEndDay(System.currentTimeMillis()+(endday-1)*24L*60*60*1000);
        calendarView.setDianDay(getYear(), getMonth(), getDay());

        calendarView.setOnDateChoiceListener(new CalendarView.OnDateChoiceListener() {
            /**
             * @param date 选中的那一个格子的InnerDate
             */
            @Override
            public void onDateChoice(CalendarView.InnerDate date) {
                // The array order is the formatted date, then getXingqi's value, then getNon's
                // value, and callers read the entries by that position.
                String[] data = {date.getFormatDate().toString(), date.getXingqi(), date.getNon()};// 返回数据相关
                Intent intent2 = new Intent();
                intent2.putExtra("date",data);
                setResult(RESULT_OK,intent2);
                finish();
                // Called after finish() so the closing transition is a fade instead of the default
                // animation.
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });

        outside_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the outer layout closes the picker without a result.
                setResult(RESULT_CANCELED);
                finish();
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });
    }

    /**
     * 获得预选key的年月日
     */
    private int getYear(){
        int result = 0;
        // Gives 0 when choiceDate is null or shorter than 4 characters, and the year is taken from
        // characters 0–3.
        if(choiceDate!=null&&choiceDate.length()>=4){
            result = Integer.parseInt(choiceDate.substring(0,4));
        }
        return result;
    }

    private int getMonth(){
        int result = 0;
        if(choiceDate!=null&&choiceDate.length()>=4){
            // The month is taken from characters 5–6, so the string is expected to have a
            // separator at index 4.
            result = Integer.parseInt(choiceDate.substring(5,7));
        }
        return result;
    }
    private int getDay(){
        int result = 0;
        if(choiceDate!=null&&choiceDate.length()>=4){
            // The day is everything from index 8 to the end.
            result = Integer.parseInt(choiceDate.substring(8));
        }
        return result;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {//滑动模块
        //继承了Activity的onTouchEvent方法，直接监听点击事件
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            //当手指按下的时候
            x1 = event.getX();
            y1 = event.getY();
        }
        if(event.getAction() == MotionEvent.ACTION_UP) {
            //当手指离开的时候
            x2 = event.getX();
            y2 = event.getY();
            // A finger moving right-to-left by more than 50 px advances the month, and
            // left-to-right goes back. A horizontal movement of 50 px or less changes nothing.
            if(x1 - x2 > 50) {
                calendarView.addMoth();
            } else if(x2 - x1 > 50) {
                calendarView.subMoth();
            }
        }
        // The default Activity handling decides the returned value after the swipe check.
        return super.onTouchEvent(event);
    }
}
