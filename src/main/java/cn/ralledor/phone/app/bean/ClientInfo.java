/*
 * Plain serializable bean with three text fields that describe the client. They are filled through
 * setters, and the class has no getters.
 */
package cn.ralledor.phone.app.bean;

import java.io.Serializable;

/**
 * 客户端信息，随订单一起发给服务端：系统版本、设备型号和客户端类型（"1" 为 Android）。
 */
public class ClientInfo implements Serializable {

    private String osinfo;
    private String computerinfo;
    /**
     * Kept as text, so the type code is stored as a string rather than a number.
     */
    private String clienttype;

    public void setOsinfo(String osinfo) {
        this.osinfo = osinfo;
    }

    public void setComputerinfo(String computerinfo) {
        this.computerinfo = computerinfo;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }
}
