/*
 * Handles updating a member passenger. Any successful reply shows a toast and closes the page, and
 * the reply text is not examined. Failures show the message and keep the page open.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.MessageHandler;

/**
 * 会员乘车人修改结果：成功后关闭页面。
 */
class AppendRiderUpdateHandler extends MessageHandler<String> {

    private final AppendRiderActivity activity;

    AppendRiderUpdateHandler(AppendRiderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(String response) {
        // Any response string counts as success here, including empty text.
        MyApplication.showToast("修改成功");
        activity.finish();
    }

    @Override
    protected void handleFailMessage(String message) {
        MyApplication.showToast(message);
    }

    @Override
    protected void dialogShow(String message) {
        activity.dialog.show(message);
    }

    @Override
    protected void dialogDissmiss(String message) {
        activity.dialog.dismiss();
    }
}
