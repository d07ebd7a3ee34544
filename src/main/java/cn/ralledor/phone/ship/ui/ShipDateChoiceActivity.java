/*
 * Shows a calendar of ship departure dates and returns the tapped date to the calling screen as
 * the "date" extra with RESULT_OK. Calendar data is requested from ShipServer. A non-empty reply
 * is shown and also saved as JSON in the app config. That saved copy is shown instead when the
 * reply is empty or the request fails. A date passed in as "selecttime" is marked as selected
 * before the data is set, except on the request-failure path.
 */
package cn.ralledor.phone.ship.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.ship.server.ShipServer;
import cn.ralledor.phone.ship.bean.ShipCalendarBean;
import cn.ralledor.phone.ship.ui.calendar.HomeCalendarView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ta.annotation.TAInject;

import java.util.List;

/**
 * 购票日期选择页面
 */
public class ShipDateChoiceActivity extends BaseTranslucentActivity {

    @TAInject
    private HomeCalendarView ship_calendarview;
    /**
     * Config key under which the last non-empty calendar data is stored as JSON; it is the
     * fallback when a later load brings nothing.
     */
    private final String SHIPCALENDARKEY = "shipcalendarkey";
    private ShipServer shipServer;
    /**
     * Date supplied by the caller; when it is null or empty, no date is preselected.
     */
    private String selecttime;

    public ShipDateChoiceActivity() {
    }

    @Override
    public void initActivity(Bundle bundle) {
        setContentView(R.layout.activity_ship_calendar);
        setTitleBar("选择出行日期", R.drawable.back, 0);
        selecttime = getIntent().getStringExtra("selecttime");

        initCalendar();
    }

    private void initCalendar() {
        if (shipServer == null) {
            shipServer = new ShipServer();
        }
        // Each tap ends the screen at once: the date string is returned unchanged and the screen
        // fades out.
        ship_calendarview.setOnDateClickListener(new HomeCalendarView.OnDateClickListener() {
            @Override
            public void onDateSelected(String date) {
                Intent intent = new Intent();
                intent.putExtra("date", date);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        //加载日历数据
        loadCalendarData();

    }

    private void loadCalendarData() {
        shipServer.loadCalendar(new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object result) {
                handleCalendar((ShipCalendarBean) result);
            }

            protected void handleCalendar(ShipCalendarBean result) {
                // Only a reply with at least one entry counts as data; it overwrites the saved
                // copy before being shown, so the cache holds the most recent non-empty list.
                if (result != null && result.getData() != null && result.getData().size() >= 1) {
                    MyApplication.getAppConfig().setString(SHIPCALENDARKEY, JsonUtils.toJson(result.getData()));
                    if (StringUtils.isNotEmpty(selecttime)) {
                        ship_calendarview.setSelectedDate(selecttime);
                    }
                    ship_calendarview.setDataList(result.getData());

                } else {
                    String shipcalendar = MyApplication.getAppConfig().getString(SHIPCALENDARKEY, "");
                    if (StringUtils.isNotEmpty(shipcalendar)) {
                        try {
                            Gson gson = new Gson();
                            // The TypeToken keeps the element type so Gson builds DataBean objects
                            // rather than generic maps; a malformed saved string is caught and
                            // printed, leaving the calendar without data.
                            List<ShipCalendarBean.DataBean> dataBean = gson.fromJson(shipcalendar, new TypeToken<List<ShipCalendarBean.DataBean>>() {
                            }.getType());
                            if (StringUtils.isNotEmpty(selecttime)) {
                                ship_calendarview.setSelectedDate(selecttime);
                            }
                            ship_calendarview.setDataList(dataBean);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        MyApplication.showToast("获取日历失败");
                    }
                }
            }

            @Override
            protected void handleFailMessage(String errorMsg) {
                // Same fallback as an empty reply, except that the caller's date is not
                // preselected here.
                String shipcalendar = MyApplication.getAppConfig().getString(SHIPCALENDARKEY, "");
                if (StringUtils.isNotEmpty(shipcalendar)) {
                    try {
                        Gson gson = new Gson();
                        List<ShipCalendarBean.DataBean> dataBean = gson.fromJson(shipcalendar, new TypeToken<List<ShipCalendarBean.DataBean>>() {
                        }.getType());
                        ship_calendarview.setDataList(dataBean);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    MyApplication.showToast("获取日历失败");
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            // Both dialog callbacks are empty, so no progress indicator appears while the calendar
            // loads.
            @Override
            protected void dialogShow(String title) {

            }

            @Override
            protected void dialogDissmiss(String message) {

            }
        });
    }

    @Override
    public void setListenerAction(View v) {

    }


}
