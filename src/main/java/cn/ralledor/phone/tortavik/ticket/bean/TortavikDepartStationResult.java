/*
 * Carries a status, a Y/N station-lock flag and the list of depart stations.
 */
package cn.ralledor.phone.tortavik.ticket.bean;

import java.io.Serializable;
import java.util.List;

public class TortavikDepartStationResult implements Serializable{

    public String status;//状态码
    public String isonlylockstation;//出发终点是否指定站点(Y是N否)
    public List<TortavikDepartStation> departstationlist;
}
