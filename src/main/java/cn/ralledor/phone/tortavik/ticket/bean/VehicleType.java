/*
 * Describes one vehicle type by its code, name and seat count, all stored as strings.
 */
package cn.ralledor.phone.tortavik.ticket.bean;

import java.io.Serializable;

public class VehicleType implements Serializable{
    public String Id;  //车型编码
    public String vttypename;//车型名称
    public String seatnum;//车型座位数
}
