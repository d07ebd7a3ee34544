/*
 * A serializable id and name pair for one appointment vehicle type. Unlike the taxi vehicle type
 * of the same name, it defines no equality, so instances compare by identity.
 */
package cn.ralledor.phone.tortavik.appointment.bean;

import java.io.Serializable;

/**
 * 车型
 */
public class VehicleType implements Serializable {
    private String vehicletypeid;
    private String vehicletypename;

    public String getVehicletypeid() {
        return vehicletypeid;
    }

    public void setVehicletypeid(String vehicletypeid) {
        this.vehicletypeid = vehicletypeid;
    }

    public String getVehicletypename() {
        return vehicletypename;
    }

    public void setVehicletypename(String vehicletypename) {
        this.vehicletypename = vehicletypename;
    }
}
