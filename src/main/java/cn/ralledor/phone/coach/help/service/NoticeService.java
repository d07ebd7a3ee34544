/*
 * Requests notice pages through CoachRequest.send and can cancel requests still in flight.
 */
package cn.ralledor.phone.coach.help.service;

import android.os.Handler;

import cn.ralledor.phone.coach.common.CoachRequest;

/**
 * 公告列表。
 */
public class NoticeService extends CoachRequest {

    private static final String noticePath = "notice/querynotice0";

    /**
     * 按页查询公告，结果为服务器原样返回的文本，其中 "totalpage" 为总页数，"notice" 为公告列表。
     */
    public void queryNotices(int pageIndex, int pageSize, Handler handler) {
        // The ints are sent as text, so page 2 of size 10 becomes pagenum "2" and pagesize "10".
        send(GET, noticePath, params("pagenum", String.valueOf(pageIndex), "pagesize", String.valueOf(pageSize)),
                String.class, "正在加载", handler);
    }

    /** 取消正在进行的查询 */
    public void cancel() {
        // Passes true to cancelAll.
        cancelAll(true);
    }
}
