package cn.ralledor.phone.tortavik.ticket.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TortavikReachCityResult implements Serializable{

    public String isopen;//是否开启（Y开，N关）

    public String status;//状态码

    /**
     * Maps a group key to its reach cities, like response in TortavikStartCityResult.
     */
    public Map<String, List<OpenedReachCityResponse>> response;
}
