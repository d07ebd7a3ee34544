package cn.ralledor.phone.tortavik.ticket.bean;

import java.io.Serializable;
import java.util.List;

public class TortavikReachStationResult implements Serializable{

    public String status;

    public String isonlylockstation;//出发终点是否指定站点(Y是N否)

    /**
     * Reach stations reuse TortavikDepartStation, so the same field meanings apply to them.
     */
    public List<TortavikDepartStation> reachstationlist;
}
