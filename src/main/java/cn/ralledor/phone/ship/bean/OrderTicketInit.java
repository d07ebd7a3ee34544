/*
 * Holds the car-length options, each with its own OrderField list, and the goods options, all as
 * public fields; Carlength entries feed ShowCarAdapter.
 */
package cn.ralledor.phone.ship.bean;

import java.util.List;

public class OrderTicketInit {
    /**
     * cartypeid : 2
     * lengthid : 81
     * lengthname : 10~12米
     * fieldlist : [{"key":"color","type":"input","data":"","title":"颜色"},{"key":"unitnum","type":"stepper","data":{"defvalue":0,"maxvalue":0,"minvalue":1},"title":"车辆数量"},{"key":"level","type":"input","data":"","title":"级别"},{"key":"cardno","type":"input","data":"","title":"车牌号"}]
     */

    public List<Carlength> carlengths;

    /**
     * goodsid : 1
     * goodsname : 一般货物
     */

    public List<Goods> goodslist;

    /**
     * Goods and Carlength are inner, non-static classes, so creating one directly in code needs an
     * enclosing OrderTicketInit instance.
     */
    public class Goods {
        public String goodsid;
        public String goodsname;
    }

    public class Carlength {
        public String cartypeid;
        public String lengthid;
        public String lengthname;

        public List<OrderField> fieldlist;
    }
}
