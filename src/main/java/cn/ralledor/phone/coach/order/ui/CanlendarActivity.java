/*
 * Shows a pick-list of upcoming sale dates: initDates works out the range from today through the
 * configured number of sale days, and formatDates turns each date into a 'date|weekday|lunar'
 * string. onCreate passes those strings to the list adapter, along with the intent's title, footer
 * and 'mycanlendar' values. initDates must run first because it creates the shared date format
 * that formatDates reuses.
 */
package cn.ralledor.phone.coach.order.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.LunarCalendar;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.ticket.adapter.CalenderListViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CanlendarActivity extends Activity {
    private ListView lv_calender_dialog;
    private TextView tv_calender_commit;
    private TextView tv_head;
    private TextView tv_list_foot;
    private int afterday;

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 请求取消标题
        setContentView(R.layout.dialog_calender);

        // Runs before anything else so that sdf, afterday and findDates are set before the footer
        // text and the adapter use them.
        try {
            initDates();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        String cantitle = intent.getStringExtra("cantitle");
        String canfoot = intent.getStringExtra("canfoot");
        String mycanlendar = intent.getStringExtra("mycanlendar");
        ArrayList<String> formatDates = formatDates(findDates);
        lv_calender_dialog = (ListView) findViewById(R.id.lv_calender_dialog);
        tv_calender_commit = (TextView) findViewById(R.id.tv_calender_commit);
        tv_head = (TextView) findViewById(R.id.tv_head);
        tv_list_foot = (TextView) findViewById(R.id.tv_list_foot);
        tv_list_foot.setText("(预售" + afterday + "天)");
        tv_head.setText(cantitle);
        tv_calender_commit.setText(canfoot);
        CalenderListViewAdapter ca_adapter = new CalenderListViewAdapter(CanlendarActivity.this, mycanlendar, formatDates);
        lv_calender_dialog.setDividerHeight(0);
        lv_calender_dialog.setAdapter(ca_adapter);
        tv_calender_commit.setOnClickListener(new CanlendarCommitClickListener(this));

    }

    /**
     * 日期格式
     */
    private SimpleDateFormat sdf;

    /**
     * 起始日期
     */
    private String start;

    /**
     * 结束日期
     */
    private String end;

    /**
     * 起止日期之间的所有日期
     */
    private List<Date> findDates;
    ArrayList<String> dateStrings;

    private Context context;

    /**
     * 日期计算
     */
    public void initDates() throws ParseException {
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 默认起始日期为今天
        Calendar instance = Calendar.getInstance();
        // Today's date is formatted here and parsed back below, so the range starts at midnight
        // rather than at the current time of day.
        start = sdf.format(instance.getTime());
        // The end offset of afterday - 1 counts today as the first sale day, so a value of 3 aims
        // at today plus two further days.
        afterday = CoachAppState.saleDays;

        // 默认结束日期为预售天数之后
        end = LunarCalendar.futureDate( (afterday - 1));
        // 所有rq的日期
        findDates = LunarCalendar.getDateRange(sdf.parse(start), sdf.parse(end));

    }



    /**
     * Builds one string per date, in the order given, joining the yyyy-MM-dd text, the weekday
     * name and the lunar text with '|'. Each call replaces dateStrings, and it depends on sdf
     * having been created by initDates.
     */
    public ArrayList<String> formatDates(List<Date> findDates) {
        dateStrings = new ArrayList<String>();
        for (Date d : findDates) {
            String yyyyMMdd = sdf.format(d);

            Calendar instance = Calendar.getInstance();
            instance.setTime(d);
            // 获取星期
            int dayOfWeek = instance.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and DateUtils maps that number
            // to display text.
            String dayOfWeekStr = DateUtils.getWeekday(dayOfWeek);
            LunarCalendar calendar = new LunarCalendar(instance);
            // 获取农历
            String lunarText = calendar.lunarText();

            String dateString = yyyyMMdd + "|" + dayOfWeekStr + "|" + lunarText;
            dateStrings.add(dateString);

        }
        return dateStrings;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the transition applies to this close, with scale_center as
        // the enter animation and none for the exit.
        this.overridePendingTransition(R.anim.scale_center,	0); // 增加动画效果
    }

    /**
     * Alias for finish, so callers holding this activity can close it with the same animation.
     */
    public void dismiss() {
        finish();
    }

}
