/*
 * Wraps a status string and an OrderResult that holds price, route, vehicle type, station time and
 * remark data; all fields are public and none is checked.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 创建订单结果
 */
public class CreateOrderResult implements Serializable{
    public OrderResult response;
    public String status;

    /**
     * OrderResult is a non-static inner class, so creating one directly needs an enclosing
     * CreateOrderResult instance (outer.new OrderResult()), and serializing it also serializes
     * that enclosing instance.
     */
    public class OrderResult implements Serializable{

        public String appendprice;
        public String appendpricedescription;
        public String hour;
        public String insuranceprice;
        public String isorderpretrial;
        public String isrealname;
        public String opentimedecription;
        public String orgcode;
        public String orgname;
        public String orgphone;
        public String orgsatisfaction;
        public String price;
        public String rangekm;
        public List<RemarkItems> remarkitems;
        public Long routeid;
        public String scheduleflag;
        public String scheduleflagval;
        public String seatnum;
        public String stationlock;
        public List<String> stationtimes;
        public String timestep;
        /**
         * A primitive long, so it reads 0 when never set, while routeid is a Long and stays null.
         */
        public long vehicletypeid;
        public String vehicletypevalue;
    }
}
