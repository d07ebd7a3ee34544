/*
 * Serializable train option carrying times, stations, a date, labels and several flags. Equality
 * and hashing use trainNo only, so an instance built from a train number alone matches a fully
 * filled instance with the same number.
 */
package cn.ralledor.phone.train.train2021.bean;

import java.io.Serializable;
import java.util.Objects;

public class GrabTrainInfo implements Serializable {

    public String trainId;
    public boolean isSelected;
    public String trainNo;
    public String departTime;
    public String arriveTime;
    public String fromStation;
    public String toStation;
    public String costTime;
    public String costTimeLabel;
    public String crossDays;
    public boolean startStation;
    public boolean endStation;
    public String departDate;
    public boolean recommend;
    public boolean accessIdCard;
    public boolean alternative;
    public boolean hidden;
    public boolean isShow = true; //隐藏的车次弹窗页是否默认显示

    public String trainType;

    public String preSellTips;

    public GrabTrainInfo(String trainNo) {
        this.trainNo = trainNo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GrabTrainInfo info = (GrabTrainInfo) o;
        return Objects.equals(trainNo, info.trainNo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(trainNo);
    }

    /**
     * Sets only the listed fields. The rest keep their defaults: isShow is true and the other
     * booleans are false.
     */
    public GrabTrainInfo(String trainId, String trainNo, boolean isSelected, String departTime, String arriveTime, String fromStation, String toStation) {
        this.trainId = trainId;
        this.trainNo = trainNo;
        this.isSelected = isSelected;
        this.departTime = departTime;
        this.arriveTime = arriveTime;
        this.fromStation = fromStation;
        this.toStation = toStation;
    }
}
