/*
 * Shows a year, month and day picker that starts on a date parsed from text, limits the choice to
 * a range from today to a fixed end date, and reports the chosen date as text through
 * DialogShow.returnDialogDate. setMyDialogPresent must be called before the user confirms, since
 * the selection callback calls dialogShow without checking it. Each toshowDateDialog call parses
 * the text and builds a new picker.
 */
package cn.ralledor.phone.train.ticket.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.pickerview.CustomListener;
import cn.ralledor.phone.app.view.pickerview.TimePickerView;
import cn.ralledor.phone.chartercar.view.DialogShow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TrainTimePickDialog {
    private Activity context;
    private DialogShow dialogShow;
    public TimePickerView pvCustomDate;
    /**
     * Public and set by each toshowDateDialog call; initCustomDatePicker falls back to now only if
     * it is null.
     */
    public Calendar selectDate;

    public TrainTimePickDialog(Activity context) {
        this.context = context;
    }

    public void setMyDialogPresent(DialogShow dialogShow) {
        this.dialogShow = dialogShow;
    }

    public void toshowDateDialog(String txtDate) {
        selectDate = DateString2Calendar(txtDate);
        initCustomDatePicker();
        pvCustomDate.show();
    }

    private void initCustomDatePicker() {
        Calendar selectedDate;
        if (selectDate == null) {
            selectedDate = Calendar.getInstance();
        } else {
            selectedDate = selectDate;
        }
        Calendar startDate = Calendar.getInstance();
        // Only the date fields are set, to their current values, so the range starts today at the
        // current time of day.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        //结束时间
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 2 means the third month.
        endDate.set(2027, 2, 28);
        //时间选择器 ，自定义布局
        pvCustomDate = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date goes out in getDate's pattern, which the parse in
                // DateString2Calendar can read back.
                dialogShow.returnDialogDate(getDate(date));
            }
        })
                .setTextColorCenter(Color.BLACK)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_date, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm sends the picked date out through returnData before
                                // closing; cancel only closes.
                                pvCustomDate.returnData();
                                pvCustomDate.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomDate.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .build();
    }

    private String getDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    private Calendar DateString2Calendar(String dateString) {
        // This pattern has no trailing 日. Text in getDate's output form still parses, because
        // parse(String) stops after the day and ignores the rest.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd");
        Date date = new Date();
        try {
            // If parsing fails, the trace is printed and date keeps the current time, so the
            // picker opens on today.
            date = simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
