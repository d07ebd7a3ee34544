/*
 * Takes an order's share campaign and, when it has a share url, stores it on the payment-result
 * screen and opens the share dialog.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;

/**
 * 订单的分享活动：有分享地址时改用活动的分享内容并打开分享面板。
 */
class ShareActivityHandler extends RequestCallback<ShareBean> {

    private final PayResultActivity activity;

    ShareActivityHandler(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(ShareBean share) {
        // A null bean or an empty url keeps the previous sharebean and shows nothing.
        if (share != null && StringUtils.isNotEmpty(share.getShareurl())) {
            activity.sharebean = share;
            activity.showShareDialog();
        }
    }
}
