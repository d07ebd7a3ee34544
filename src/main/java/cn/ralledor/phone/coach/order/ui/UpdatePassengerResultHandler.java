/*
 * Reports a passenger-edit request to the add-passenger screen: success calls onUpdateSuccess,
 * failure shows the message as a toast, and the screen's progress dialog tracks the request.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;

/**
 * 会员乘车人修改结果：成功后由页面替换缓存中的乘车人并关闭。
 */
class UpdatePassengerResultHandler extends ResultHandler<String> {

    private final AddPassengerCoachActivity activity;

    UpdatePassengerResultHandler(AddPassengerCoachActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(String response) {
        // The response text is not read; success alone triggers the update.
        activity.onUpdateSuccess();
    }

    @Override
    protected void handleFailMessage(String message) {
        MyApplication.showToast(message);
    }

    @Override
    protected void dialogShow(String message) {
        activity.progressDialog.show(message);
    }

    @Override
    protected void dialogDissmiss(String message) {
        activity.progressDialog.dismiss();
    }
}
