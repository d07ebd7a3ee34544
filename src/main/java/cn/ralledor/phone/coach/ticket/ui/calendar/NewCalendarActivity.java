/*
 * Date-picker screen that loads a departure point's sale calendar into HomeCalendarView,
 * highlights a starting date and closes when the user taps a date. The calendar comes from
 * CoachCalendarService. A non-empty result is cached as JSON in the app config, and an empty
 * result or a failed request falls back to that cache. The tapped date goes back either through
 * CoachAppState.departDate, when opened from "BusFragment", or as a "date" result extra.
 */
package cn.ralledor.phone.coach.ticket.ui.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.ticket.server.CoachCalendarService;
import cn.ralledor.phone.coach.ticket.bean.CoachCalendarBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ta.annotation.TAInject;

import java.util.Date;
import java.util.List;

public class NewCalendarActivity extends BaseTranslucentActivity {

    @TAInject
    private HomeCalendarView calendar;

    private CoachCalendarService coachCalendarServer;
    private ProgressDialog pd;
    private String fromString;
    private String departid;
    private String departtype;
    private String choiceDate;
    /**
     * Config key holding the last non-empty calendar as JSON, which both fallbacks read back.
     */
    private final String COACHCALENDARKEY = "coachcalendarkey";

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initTitle("选择出行日期", R.drawable.back, 0);
        setContentView(R.layout.activity_new_calendar);

        initData();

    }

    /**
     * The starting date is taken from the "choicedate" extra, then the shared
     * CoachAppState.departDate, then today formatted by DateUtils.
     */
    private void initData() {

        MyApplication.onEvent("汽车票_点击历史记录", null);

        if (coachCalendarServer == null)
            coachCalendarServer = new CoachCalendarService();
        if (pd == null)
            pd = new ProgressDialog(this, coachCalendarServer);

        fromString = getIntent().getStringExtra("mycanlendar");
        departid = getIntent().getStringExtra("departid");
        departtype = getIntent().getStringExtra("departtype");

        choiceDate = getIntent().getStringExtra("choicedate");

        if (StringUtils.isEmpty(choiceDate)) {
            choiceDate = CoachAppState.departDate;
        }

        if (StringUtils.isEmpty(choiceDate)) {
            choiceDate = DateUtils.getDateFormat().format(new Date());
        }
        fetchCalendar();

        calendar.setOnDateClickListener(new HomeCalendarView.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {

                // From "BusFragment" the date goes back through shared state and no result is set.
                // Any other caller gets RESULT_OK with the "date" extra.
                if ("BusFragment".equals(fromString)) {
                    CoachAppState.departDate = date;
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("date", date);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                }

            }
        });
    }

    /**
     * Both the departure id and the type are required. If either is missing, no request is made
     * and no cache is read, only a toast is shown.
     */
    private void fetchCalendar() {
        if (StringUtils.isEmpty(departid) || StringUtils.isEmpty(departtype)) {
            MyApplication.showToast("获取日历失败");
            return;
        }

        coachCalendarServer.getCalendar(departid, departtype, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object object) {
                // The success object is cast directly, so the service must deliver a list of
                // CoachCalendarBean.
                List<CoachCalendarBean> list = (List<CoachCalendarBean>) object;
                handleCalendarList(list);
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleFailMessage(String message) {
                // On failure the last cached calendar is shown. A parse error is only printed,
                // which leaves the calendar empty with no toast.
                String str = MyApplication.getConfig().getString(COACHCALENDARKEY, "");

                if (StringUtils.isNotEmpty(str)) {
                    try {
                        List<CoachCalendarBean> list = new Gson().fromJson(str, new TypeToken<List<CoachCalendarBean>>() { }.getType());
                        // The date is set before setDataList because setDataList triggers the
                        // render that reads it.
                        calendar.setSelectedDate(choiceDate);
                        calendar.setDataList(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    MyApplication.showToast("获取日历失败");
                }
            }

            @Override
            protected void dialogShow(String message) {

            }

            @Override
            protected void dialogDissmiss(String message) {

            }

            // A null or empty list is treated like a failure and falls back to the cache the same
            // way. A non-empty list overwrites the cache before it is shown.
            protected void handleCalendarList(List<CoachCalendarBean> list) {
                if (list == null || list.size() < 1) {
                    String str = MyApplication.getConfig().getString(COACHCALENDARKEY, "");

                    if (StringUtils.isNotEmpty(str)) {
                        try {
                            List<CoachCalendarBean> carlist = new Gson().fromJson(str, new TypeToken<List<CoachCalendarBean>>() { }.getType());
                            calendar.setSelectedDate(choiceDate);
                            calendar.setDataList(carlist);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        MyApplication.showToast("获取日历失败");
                    }
                } else {
                    MyApplication.getConfig().setString(COACHCALENDARKEY, JsonUtils.toJson(list));
                    calendar.setSelectedDate(choiceDate);
                    calendar.setDataList(list);
                }
            }
        });
    }

    @Override
    public void setListenerAction(View v) {

    }
}
