/*
 * Holds a named place with its city, address and SwLocation as a Serializable value.
 */
package cn.ralledor.phone.tortavik.ticket.bean;

import cn.ralledor.phone.bean.SwLocation;

import java.io.Serializable;

public class BaiDuPlace implements Serializable {
    public String name;
    public String city;
    public String address;
    public SwLocation location;
}
