/*
 * Wraps the start-city reply: an open flag, a status code and the cities grouped by key.
 */
package cn.ralledor.phone.tortavik.ticket.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TortavikStartCityResult implements Serializable{

    public String isopen;//是否开启（Y开，N关）

    public String status;//状态码

    public Map<String, List<OpenedStartCityResponse>> response;//启用城市信息--返回格式为key：A---Z

}
