/*
 * Stores the string in result.a into CoachAppState.orderNoticeHtml when both the result and that
 * value are non-null. Anything else, including a failure, leaves the stored value as it was.
 */
package cn.ralledor.phone.coach.order.ui;

import cn.ralledor.phone.coach.config.CoachAppState;

/**
 * 购票须知：取回的须知 HTML 存入 CoachAppState.orderNoticeHtml，展开须知时显示。
 */
class NoticeCallback extends com.b.a.c.a.d<String> {

    private final OrderForMeActivity activity;

    NoticeCallback(OrderForMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.b.a.c.h<String> result) {
        if (result != null && result.a != null) {
            CoachAppState.orderNoticeHtml = result.a;
        }
    }

    @Override
    public void onFailure(com.b.a.b.b error, String msg) {
    }
}
