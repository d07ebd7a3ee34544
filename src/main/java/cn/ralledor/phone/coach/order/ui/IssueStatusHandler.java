/*
 * Polls whether tickets have been issued for the current order. A message with what 1001 sends one
 * check through TicketPayRequest, with this handler as the callback. The reply is read as a
 * CoachResult. A jumppage of "1" moves the activity to its success state. Any other reply, a parse
 * error or a failure asks the activity for a delayed query. This class keeps no retry count.
 */
package cn.ralledor.phone.coach.order.ui;

import android.os.Message;

import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.coach.order.bean.CoachResult;

import coach.request.TicketPayRequest;

/**
 * 出票中轮询出票结果：消息 1001 到达时查询一次；服务器返回 jumppage 为 "1" 即出票完成，
 * 否则一秒后再查。
 */
class IssueStatusHandler extends ResultHandler<String> {

    private final PayResultActivity activity;
    /**
     * Created on first use and then reused for every later poll.
     */
    private TicketPayRequest request;

    IssueStatusHandler(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void mHandleMessage(Message msg) {
        // Other message codes are ignored. With no order yet, no request is sent, and no follow-up
        // poll is scheduled from here.
        if (msg.what == 1001 && activity.orders != null) {
            if (request == null) {
                request = new TicketPayRequest();
            }
            request.checkPhoneTicketResult(activity.orders.getOrderno(), this);
        }
    }

    @Override
    protected void handleSuccessMessage(String response) {
        CoachResult result = null;
        // A malformed reply leaves result null, so it is treated as "not yet issued" and polling
        // goes on instead of crashing.
        try {
            result = JsonUtils.fromJson(response, CoachResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The comparison is exact text, so a jumppage of 1 sent as anything other than the string
        // "1" keeps polling.
        if (result != null && "1".equals(result.getJumppage())) {
            // The tip view may be null, so only the text update is skipped; the success state
            // still runs.
            if (activity.tv_issuetip != null) {
                activity.tv_issuetip.setText("出票成功");
            }
            activity.handleSuccessState();
        } else {
            activity.queryOrderDelayed();
        }
    }

    @Override
    protected void handleFailMessage(String message) {
        // Network or server failures also lead to another delayed query rather than stopping.
        activity.queryOrderDelayed();
    }
}
