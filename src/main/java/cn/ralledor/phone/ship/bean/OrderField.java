package cn.ralledor.phone.ship.bean;

/**
 * Describes one form input: key names the submitted field, and title is its label.
 */
public class OrderField {
    /**
     * key : cardno
     * type : input
     * data :
     * title : 车牌号
     */

    public String key;//cardno carnum
    public String type;
    public String data;
    public String title;//车牌号 车辆数量
}
