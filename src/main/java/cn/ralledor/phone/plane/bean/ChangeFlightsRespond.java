/*
 * Response listing the alternative flights for a ticket change between a departure city and an
 * arrival city. Each flight reuses PlaneFlightListRespond.FlightBean, so its fields and getters
 * are shared with the normal search results, and confirmcontext is kept as a plain string.
 */
package cn.ralledor.phone.plane.bean;

import java.util.List;

public class ChangeFlightsRespond {

    /**
     * departcity : 北京
     * arrivecity : 上海
     * confirmcontext :
     * flights : [{"basecabin":"Y","cabin":"F","arrivecity":"","departcode":"PKX","cabintype":0,"arrivename":"上海浦东","model":"小","childprice":"","arrivecode":"PVG","defaultshow":1,"departname":"北京大兴","price":"","minprice":"100.0","priceid":"242343","timecost":"2.15","departdateval":"06月25日","acname":"国航","departdate":"","aciconurl":"","accode":"CA","suppliercode":"121233","departtime":"08:00","dayval":"周二","arrivedate":"","departcity":"","arrivetime":"09:00","priceval":"","acrossday":0,"meal":"加鸡蛋","timerange":"","flyno":"1563","flightid":"1002785","economyval":"10.13折带点"}]
     */

    public String departcity;
    public String arrivecity;
    public String confirmcontext;
    public List<PlaneFlightListRespond.FlightBean> flights;
}
