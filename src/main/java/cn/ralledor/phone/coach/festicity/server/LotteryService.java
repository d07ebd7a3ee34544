/*
 * Sends the two shake-lottery requests through CoachRequest.send. The draw is a POST whose raw
 * text result goes to the caller's Handler. The winner list is a GET parsed into a
 * List<Laureates>.
 */
package cn.ralledor.phone.coach.festicity.server;

import android.os.Handler;

import cn.ralledor.phone.coach.common.CoachRequest;
import cn.ralledor.phone.coach.festicity.bean.Laureates;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 摇一摇抽奖：抽奖和中奖名单。
 */
public class LotteryService extends CoachRequest {

    private static final String drawPath = "lottery/shake0";
    private static final String historyPath = "lottery/laureates0";

    /** 按订单抽奖一次，结果为服务器原样返回的文本 */
    public void drawLottery(String orderno, String userid, String deviceid, Handler handler) {
        send(POST, drawPath, params("orderno", orderno, "userid", userid, "deviceid", deviceid),
                String.class, null, handler);
    }

    /** 最近的中奖名单，结果为 List&lt;Laureates&gt; */
    public void fetchHistory(String userid, Handler handler) {
        // The TypeToken keeps the element type, so the result arrives as Laureates objects rather
        // than generic maps.
        send(GET, historyPath, params("userid", userid), new TypeToken<List<Laureates>>() {}.getType(),
                null, handler);
    }
}
