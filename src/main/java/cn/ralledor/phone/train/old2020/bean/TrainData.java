/*
 * Carries one train result row: stations, times, duration, train number, booking URL and the
 * per-seat-class price lists. Most fields sit behind getters and setters, but departdate, minPrice
 * and arrivedate are public and read directly. The class is Serializable because the schedule
 * adapter puts a whole instance into an Intent Bundle when a row is tapped.
 */
package cn.ralledor.phone.train.old2020.bean;

import java.io.Serializable;
import java.util.List;

public class TrainData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The schedule adapter iterates this list without a null check, so it must be set before the
     * row is bound.
     */
    private List<SeatClazzPriceStock> seatClazzPriceStocks;
    private String arriveStation;
    private String arriveTime;
    private String buyurl;
    /**
     * Expected as "hours:minutes" for the adapter's duration formatting.
     */
    private String costTime;
    private String departStation;

    private String departTime;

    private String trainNo;

    public String departdate;

    /**
     * Shown as-is on the row, with "--" shown when it is empty.
     */
    public String minPrice;

    public String arrivedate;

    public String getArriveStation() {
        return arriveStation;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public String getBuyurl() {
        return buyurl;
    }

    public String getCostTime() {
        return costTime;
    }

    public String getDepartStation() {
        return departStation;
    }

    public String getDepartTime() {
        return departTime;
    }

    public List<SeatClazzPriceStock> getSeatClazzPriceStocks() {
        return seatClazzPriceStocks;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setArriveStation(String arriveStation) {
        this.arriveStation = arriveStation;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public void setBuyurl(String buyurl) {
        this.buyurl = buyurl;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public void setDepartStation(String departStation) {
        this.departStation = departStation;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public void setSeatClazzPriceStocks(List<SeatClazzPriceStock> seatClazzPriceStocks) {
        this.seatClazzPriceStocks = seatClazzPriceStocks;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }
}
