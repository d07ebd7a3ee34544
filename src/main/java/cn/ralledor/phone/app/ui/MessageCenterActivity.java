package cn.ralledor.phone.app.ui;

import cn.ralledor.phone.coach.help.ui.NotificationscenterActivity;

/**
 * 消息中心，即通知中心页面 {@link NotificationscenterActivity}。
 */
public class MessageCenterActivity extends NotificationscenterActivity {

    /** The notification center's views are fields of the parent class, which the base skips. */
    @Override
    protected void injectViews() {
        injectViews(NotificationscenterActivity.class);
    }
}
