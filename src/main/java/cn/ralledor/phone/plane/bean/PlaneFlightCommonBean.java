package cn.ralledor.phone.plane.bean;

import android.view.View;

import cn.ralledor.phone.app.util.StringUtils;

import java.io.Serializable;

/**
 * Every field is text, including numeric ones such as timecost "3.5" and acrossday.
 */
public class PlaneFlightCommonBean implements Serializable {

    /**
     * flyno : cz651
     * dayval : 周二
     * cabin : Y
     * arrivetime : 12:05
     * basecabin : Y
     * arrivename : 深圳宝安
     * priceid : 5397
     * acname : 中国南方
     * departcode : cwno
     * timecost : 3.5
     * aciconurl : M2.png
     * priceval : 60
     * accode : cz
     * isshare : 0
     * acrossday : 0
     * cabintype : 0
     * arrivecode : pekqh
     * departdate : 2018-03-30
     * meal : 正餐
     * model : 中
     * departcity : 上海
     * airporttax : 0
     * arrivecity : 北京
     * departdateval : 周二
     * fueltax : 0
     * departname : 上海虹桥
     * departtime : 08:35
     */

    public String flyno;
    public String dayval;
    public String cabin;
    public String arrivetime;
    public String basecabin;
    public String arrivename;
    public String priceid;
    public String acname;
    public String departcode;
    public String timecost;
    public String aciconurl;
    public String priceval;
    public String accode;
    public String isshare;
    public String acrossday;
    public String arrivecode;
    public String meal;
    public String model;
    public String departdateval;
    public String departname;
    public String departtime;
    public String flightid;


    /**
     * Joins the two without a separator: "中国南方" and "cz651" give "中国南方cz651". A null part prints
     * as "null".
     */
    public String getFlight() {
        return acname + flyno;
    }

    /**
     * Returns a View visibility constant; only isshare "1" yields VISIBLE.
     */
    public int getIsShare() {
        return StringUtils.isEqual(isshare, "1") ? View.VISIBLE : View.GONE;
    }

    public PlaneShareBean share;

    /**
     * Prefixed with " | " for appending after other text. For example, "正餐" gives " | 正餐", and an
     * empty value gives "".
     */
    public String getMeal() {
        if (StringUtils.isEmpty(meal)) {
            return "";
        }
        return " | " + meal;
    }

    /**
     * Same rule as getMeal: " | " plus the model, or "" when empty.
     */
    public String getModel() {
        if (StringUtils.isEmpty(model)) {
            return "";
        }
        return " | " + model;
    }

    public static class PlaneShareBean implements Serializable {
        /**
         * acname : 中国南方
         * accode : CZ
         * flyno : cz6495
         * aciconurl : M1.png
         */

        public String acname;
        public String accode;
        public String flyno;
        public String aciconurl;
        public String sharedesc;
    }
}
