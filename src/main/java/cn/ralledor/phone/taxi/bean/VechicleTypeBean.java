/*
 * Serializable public-field response for vehicle choices: status, driving distance and minutes,
 * the driver's reach time and reach date, and a price entry per vehicle type. All distances, times
 * and fees are Strings, so any arithmetic must parse them first.
 */
package cn.ralledor.phone.taxi.bean;

import java.io.Serializable;
import java.util.List;

public class VechicleTypeBean implements Serializable {


    public String iscoodinatecovertor;
    public String status;
    public String drivingDistance;
    public String drivingMinute;
    public String driverReachTime;

    public String reachDate;

    public boolean hasUseVehicleType;
    public List<VehicleTypePrice> vehicleTypePriceList;

    /**
     * One priced vehicle option; isuse and isSelected are separate booleans, each set
     * independently.
     */
    public static class VehicleTypePrice {
        public String mileageFee;
        public String activeurl;
        public String basiPrice;
        public String defaulturl;
        public String duration;
        public String vhicletypeid;
        public String totalPrice;
        public String durationFee;
        public String mileage;
        public boolean isuse;
        public String vhicletypename;
        public boolean isSelected;
    }


}
