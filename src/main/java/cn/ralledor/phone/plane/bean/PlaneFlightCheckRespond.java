package cn.ralledor.phone.plane.bean;

import java.io.Serializable;

/**
 * Branch on type, whose four values are listed on its field; title and text are for display.
 */
public class PlaneFlightCheckRespond implements Serializable {

    /**
     * type : normal
     * title : 航班发生变动
     * text : 联系客服
     */

    public String type; //错误类型——normal:普通错误(错误信息)   abnormal:异常错误(需重购)  refund:价格变动不能购买(退),  subsidize:价格变动可以购买(补);
    public String title;
    public String text;
    public String orderno;
}
