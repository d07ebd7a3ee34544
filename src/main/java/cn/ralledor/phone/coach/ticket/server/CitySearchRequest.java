/*
 * Sends the station search as a GET with city id, keyword and size, asking for a list of Citys.
 */
package cn.ralledor.phone.coach.ticket.server;

import android.os.Handler;

import cn.ralledor.phone.coach.common.CoachRequest;
import cn.ralledor.phone.coach.ticket.bean.Citys;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 车站查询。
 */
public class CitySearchRequest extends CoachRequest {

    private static final String stationSearchPath = "station/querystation0";

    /** 按城市编号和关键字查询车站，最多 size 条，结果为 List&lt;Citys&gt; */
    public void queryCities(String cityid, String keyword, int size, Handler handler) {
        // size is an int turned into text, so 20 is sent as "20".
        send(GET, stationSearchPath, params("cityid", cityid, "keyword", keyword, "size", String.valueOf(size)),
                new TypeToken<List<Citys>>() {}.getType(), null, handler);
    }
}
