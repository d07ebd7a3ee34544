/*
 * Holds an address lookup reply: status fields plus one station's name, address, origin, price and
 * scope values.
 */
package cn.ralledor.phone.specialline.ticket.bean;

public class QueryAddress {

    public String status;
    public String message;
    public String iscoodinatecovertor;
    public String stationname;
    public String address;
    public String origin;
    public String pricetype;
    public String inscope;
    public double pickupprice;
}
