/*
 * Holds fifteen public strings for one entry in QuoteInfoVehicleResponse.vehicletypes, from brand
 * and driver data to seatnum, score and vehicleno; numeric values stay strings.
 */
package cn.ralledor.phone.chartercar.bean;

public class QuoteInfoVehicleDetailResponse {
    public String brandid;
    public String brandname;
    public String commenttime;
    public String coordinate;
    public String drivername;
    public String drivernum;
    public String driverphone;
    public String realdeparttime;//接车时间
    public String realreachtime;//送车时间
    public String score;
    public String seatnum;
    public String updatetime;
    public String vehicleno;
    public String vttypeid;
    public String vttypename;
}
