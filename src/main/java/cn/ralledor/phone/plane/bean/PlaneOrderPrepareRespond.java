/*
 * Serializable order-preparation data: passenger limit, accepted ID card types for adults and
 * children, notice and agreement links, a contact phone, product protocols and the chosen cabin
 * with its prices and fees. getSupportTypes picks the child or adult card-type string by a flag,
 * and supportChild reads cabin.child. toString lists the top-level fields except contactphone and
 * protocols.
 */
package cn.ralledor.phone.plane.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单准备返回
 */
public class PlaneOrderPrepareRespond  implements Serializable {

    /**
     * maxpassenger : 9
     * adultcardtypes : 居民身份证,港澳身份证,护照,港澳通行证
     * noticeurl :
     * cabin : {"basecabin":"Y","flightcommon":{"arrivecode":"SHA","arrivename":"虹桥","departcode":"PEK","airporttax":50,"timecost":"2.10","acname":"东方航空","aciconurl":"MU2.png","cabin":"Y","arrivecity":"上海","accode":"MU","departcity":"北京","dayval":"周一","flyno":"5133","meal":"中","priceval":0,"departdate":"2017-12-08","departname":"首都","arrivetime":"13:00","fueltax":50,"departdateval":"12月08日","basecabin":"Y","arrivedate":"2017-12-08","dinner":null,"isshare":"0","share":{"airporttax":30,"acname":"虹桥","fueltax":70,"accode":"CA","flyno":"1501","aciconurl":"MU2.png"},"acrossday":"0","model":"中","departtime":"10:15"},"adultoilfee":"80","childairportfee":"30","voucher":null,"childoilfee":"70","adultprice":"230","priceid":"35116151","rulesummary":"退229.97改签287.97","cabintypeval":"经济舱","childairportoilfee":"50","adultairportoilfee":"80","childprice":"230","departdate":"2017-12-08","adultairportfee":"30","flightid":"5005850","cabin":"Y"}
     * agreementurl :
     * maxinfant : 0
     * childurl :
     * childcardtypes : 出生证,居民身份证,港澳身份证,护照,港澳通行证
     * addpassengernotice :
     */

    public int maxpassenger;
    /**
     * One comma-separated string, as in the sample above; nothing here splits it.
     */
    public String adultcardtypes;
    public String noticeurl;
    /**
     * Named cabin but typed FlightInfoBean, it holds the shared flight details and every adult and
     * child price and fee.
     */
    public FlightInfoBean cabin;
    public String agreementurl;
    public String childcardtypes;
    public String childurl;
    public String contactphone;
    public String addpassengernotice;
    /**
     * Pairs of protocol name and url; null when the response leaves it out.
     */
    public List<Protocol> protocols;

    public String getSupportTypes(boolean hasIntact){
        // true returns the child card types, false the adult ones.
        return hasIntact? childcardtypes : adultcardtypes;
    }

    public boolean supportChild(){
        // cabin must not be null, since its child field is read directly.
        return cabin.child == 1;
    }

    /**
     * Adult and child prices, taxes and fees are kept as strings, while child and infant are int
     * flags.
     */
    public static class FlightInfoBean implements Serializable{

        /**
         * departdate : 2017-12-08
         * flightcommon : {"arrivecode":"SHA","arrivename":"虹桥","departcode":"PEK","airporttax":50,"timecost":"2.10","acname":"东方航空","aciconurl":"MU2.png","cabin":"Y","arrivecity":"上海","accode":"MU","departcity":"北京","dayval":"周一","flyno":"5133","meal":"中","priceval":0,"departdate":"2017-12-08","departname":"首都","arrivetime":"13:00","fueltax":50,"departdateval":"12月08日","basecabin":"Y","arrivedate":"2017-12-08","dinner":null,"isshare":"0","share":{"airporttax":30,"acname":"虹桥","fueltax":70,"accode":"CA","flyno":"1501","aciconurl":"MU2.png"},"acrossday":"0","model":"中","departtime":"10:15"}
         * rulesummary : 退229.97改签287.97
         * voucher : null
         * voucherdesc : null
         * cabintypeval : 经济舱
         * adultoilfee : 80
         * childairportoilfee : 50
         * adultairportoilfee : 80
         * childprice : 230
         * adultprice : 230
         * flightid : 5005850
         * childairportfee : 30
         * childoilfee : 70
         * adultairportfee : 30
         */

        public String departdate;
        public PlaneFlightCommonBean flightcommon;
        public String rulesummary;
        public String voucher;
        public String voucherdesc;
        public String cabintypeval;
        public String adultoilfee;
        public String childairportoilfee;
        public String adultairportoilfee;
        public String childprice;
        public String adultprice;
        public String flightid;
        public String childairportfee;
        public String childoilfee;
        public String adultairportfee;
        public String suppliercode;
        public String priceid;
        /**
         * Read by supportChild: 1 allows children, and any other value, including the default 0
         * when absent, does not.
         */
        public int child;
        public int infant;
    }

    /**
     * 机票产品协议
     */
    public static class Protocol implements Serializable{
        /**
         * Each protocol pairs a name with a url.
         */
        public String name;
        public String url;
    }

    @Override
    public String toString() {
        // Leaves out contactphone and protocols, and prints cabin through Object's default
        // toString, since FlightInfoBean does not override it.
        return "PlaneOrderPrepareRespond{" +
                "maxpassenger=" + maxpassenger +
                ", addpassengernotice='" + addpassengernotice + '\'' +
                ", noticeurl='" + noticeurl + '\'' +
                ", agreementurl='" + agreementurl + '\'' +
                ", childurl='" + childurl + '\'' +
                ", cabin=" + cabin +
                ", adultcardtypes='" + adultcardtypes + '\'' +
                ", childcardtypes='" + childcardtypes + '\'' +
                '}';
    }
}
