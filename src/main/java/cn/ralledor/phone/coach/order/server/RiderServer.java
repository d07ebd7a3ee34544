/*
 * Posts one edited frequent passenger, converted to JSON by Gson, as the "passenger" parameter and
 * returns the reply as text.
 */
package cn.ralledor.phone.coach.order.server;

import android.os.Handler;

import cn.ralledor.phone.coach.common.CoachRequest;
import cn.ralledor.phone.order.bean.OftenUse;

import com.google.gson.Gson;

/**
 * 修改会员常用乘车人。
 */
public class RiderServer extends CoachRequest {

    private static final String updateRiderPath = "passenger/update0";

    /** 保存修改后的乘车人，结果为服务器原样返回的文本 */
    public void updateRider(OftenUse rider, Handler handler) {
        send(POST, updateRiderPath, params("passenger", new Gson().toJson(rider)), String.class,
                "正在保存", handler);
    }
}
