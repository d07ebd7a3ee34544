/*
 * Lets the order form page receive each picker's result as a separate call, with dates, times and
 * passenger counts passed as strings.
 */
package cn.ralledor.phone.tortavik.appointment.callback;

import cn.ralledor.phone.tortavik.cityusecar.bean.RemarkItems;

import java.util.List;

/**
 * 填写订单页从各选择框收到的结果：用车日期、时间、备注、人数和确认支付。
 */
public interface ApplyOrderCallback {
    void onDateSelected(String dateStr);

    void onTimeSelected(String timeStr);

    void onRemarkSaved(List<RemarkItems> remarkItems, String leaveMessage);

    void onPayClick();

    void onPassengerCountChanged(String count);
}
