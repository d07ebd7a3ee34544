// Stand-in for BDLocation of the Baidu location SDK (not served): one position with its
// address parts and how it was found.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private float radius;
    private int locType;
    private String province;
    private String city;
    private String district;
    private String street = "";
    private String streetNumber = "";
    private String addrStr;

    BDLocation(double latitude, double longitude, int locType, String province, String city, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        // Accuracy is fixed at 30 metres and street parts stay empty, unlike the SDK, where they
        // come from each located position.
        this.radius = 30;
        this.province = province;
        this.city = city;
        this.district = district;
        this.addrStr = city + district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getPoi() {
        return null;
    }
}
