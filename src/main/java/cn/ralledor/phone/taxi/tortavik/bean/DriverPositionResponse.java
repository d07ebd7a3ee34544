/*
 * Holds a location string and a list of trip entries, each an address, info text and nullable
 * Boolean flag.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.util.List;

public class DriverPositionResponse {

    public String location;
    public List<TripList> tripList;

   public class TripList {

        public String address;
        public String info;
        public Boolean flag;

    }
}
