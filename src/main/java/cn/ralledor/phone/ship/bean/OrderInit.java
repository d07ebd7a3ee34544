package cn.ralledor.phone.ship.bean;

/**
 * Order setup response. Flags and limits arrive as strings, such as issellcar "0" and maxnum "6",
 * so callers must parse them.
 */
public class OrderInit {

    /**
     * issellcar : 0
     * specialcertsupport : 0
     * maxnum : 6
     */

    public String issellcar;
    public String specialcertsupport;
    public String maxnum;


    /**
     * berthgradeid : 1
     * pricetypeid : 1
     * pricename : 成人乘船成人票
     * price : 100
     * imageurl :
     * leftseat : 10
     * berthgradedetail : 二等联舱
     */

    public Berthgrade berthgrade;
    /**
     * planid : 180902705304
     * boatname : 新潍海轮
     * stopportname : 大钦岛
     * minprice : 100
     * saildate : 2018-09-03
     * lineid : 161517
     * startportname : 北隍城
     * sailtime : 10:00
     * linename : 北隍城镇-大钦岛--旅客
     * totime : 12:17
     * todate : 今天
     * sailhour : 02时17分
     */

    public OrderShift shift;
    /**
     * notename : 注意事项
     * noteurl : http://www.baidu.com
     */

    public Note note;
    /**
     * agreementname : 乘船协议
     * agreementurl : http://www.baidu.com
     */

    public Protocol protocol;

    /**
     * Protocol, Note, OrderShift and Berthgrade are inner (non-static) classes, so each instance
     * belongs to an enclosing OrderInit and cannot be created without one.
     */
    public class Protocol {
        public String agreementname;
        public String agreementurl;
    }

    public class Note {
        public String notename;
        public String noteurl;
    }

    public class OrderShift {
        public String planid;
        public String boatname;
        public String stopportname;
        public String minprice;
        public String saildate;
        public String lineid;
        public String startportname;
        public String sailtime;
        public String linename;
        public String totime;
        public String todate;
        public String sailhour;
    }

    public class Berthgrade {
        public String berthgradeid;
        public String pricetypeid;
        public String pricename;
        public String price;
        public String imageurl;
        /**
         * leftseat is a string count, e.g. "10".
         */
        public String leftseat;
        public String berthgradedetail;
    }
}
