/*
 * Describes one reachable city on a line as serializable strings: a city name, the departure city
 * node, and the destination's name and code.
 */
package cn.ralledor.phone.tortavik.appointment.bean;

import java.io.Serializable;

/**
 * 班线的到达城市：出发城市节点与到达城市的编码和名称
 */
public class ReachCity implements Serializable {
    private String cityname;
    private String citynode;
    private String reachname;
    private String reachcode;

    /**
     * cityname has only a getter, so code here can read it but never assigns it.
     */
    public String getCityname() {
        return cityname;
    }

    public String getCitynode() {
        return citynode;
    }

    public void setCitynode(String citynode) {
        this.citynode = citynode;
    }

    public String getReachname() {
        return reachname;
    }

    public void setReachname(String reachname) {
        this.reachname = reachname;
    }

    public String getReachcode() {
        return reachcode;
    }

    public void setReachcode(String reachcode) {
        this.reachcode = reachcode;
    }
}
