/*
 * Getter-only record that queryVehicleBrands fills by parsing the reply's vehiclebrands list.
 */
package cn.ralledor.phone.tortavik.order.bean;

/**
 * 车辆品牌
 */
public class Vehiclebrand {
    private String id;
    private String brandname;

    public String getId() {
        return id;
    }

    public String getBrandname() {
        return brandname;
    }
}
