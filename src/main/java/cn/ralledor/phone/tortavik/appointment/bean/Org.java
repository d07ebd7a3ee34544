/*
 * A serializable code and name pair that identifies one service provider, exposed through plain
 * getters and setters.
 */
package cn.ralledor.phone.tortavik.appointment.bean;

import java.io.Serializable;

/**
 * 服务商
 */
public class Org implements Serializable {
    private String orgcode;
    private String orgname;

    public String getOrgcode() {
        return orgcode;
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }
}
