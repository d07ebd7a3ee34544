/*
 * Serializable station record with id, stationName, py, spy and city, all public strings with no
 * methods.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.io.Serializable;

/**
 * 车站
 */
public class TrainStationCity implements Serializable {

    public String id;

    public String stationName;

    public String py;

    public String spy;

    public String city;


}
