/*
 * Holds a line-list response: code, message and a list of line id and name pairs.
 */
package cn.ralledor.phone.ship.bean;

import java.util.List;

public class ShipLineResult {
    public String code;
    public String message;
    public List<LineBean> data;

    public static class LineBean {
        public String lineid;
        public String linename;
    }
}
