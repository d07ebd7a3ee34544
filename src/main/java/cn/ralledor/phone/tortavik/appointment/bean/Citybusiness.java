/*
 * A serializable business code and business name pair that describes one service a city has
 * opened, with plain getters and setters.
 */
package cn.ralledor.phone.tortavik.appointment.bean;

import java.io.Serializable;

/**
 * 城市开通的业务
 */
public class Citybusiness implements Serializable {
    private String businesscode;
    private String businessname;

    public String getBusinesscode() {
        return businesscode;
    }

    public void setBusinesscode(String businesscode) {
        this.businesscode = businesscode;
    }

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }
}
