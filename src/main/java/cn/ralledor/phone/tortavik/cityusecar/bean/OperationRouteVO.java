/*
 * Describes one operated route: its organization, price, distance, start and end stations with
 * coordinates, station times and the vehicles offered. RouterResult carries a list of these.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 操作航线
 */
public class OperationRouteVO implements Serializable{

    public String orgcode;
    public String orgname;
    public String orgphone;
    public String price;
    public String rangekm;
    public String startstationname;
    public String endstationname;
    public String reachname;
    public String reachcode;
    public String isorderpretrial;
    public String orgsatisfaction;
    public String opentimedecription;
    public String stationlock;
    public String startcode;
    public String startname;
    public String startstationcoordinate;
    public String endstationcoordinate;
    public String routedecription;
    public List<String> stationtimes;
    public List<VehicleResponse> vehiclelist;

    /**
     * Declared explicitly, so Java serialization uses this value instead of computing one from the
     * class structure, and it stays the same when fields are added or removed.
     */
    private static final long serialVersionUID = 1L;
}
