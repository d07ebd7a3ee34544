/*
 * Serializable station option with a selection flag and a line label built from its station
 * fields. Equality and hashing use trainNo alone.
 */
package cn.ralledor.phone.train.train2021.bean;

import java.io.Serializable;
import java.util.Objects;

public class GrabCrossStation implements Serializable {
    public String stationName;
    //1--途经
    public String crossType;
    public String fromStation;
    public String toStation;
    public boolean isSelected;
    //推荐
    public boolean recommend;
    public String crossNum; //交点号
    public String crossNumText; //交点号 页面展示文本
    public String remake;
    public String verifyCode;
    public boolean alternative;
    public String trainNo;

    public GrabCrossStation(boolean isSelected, String trainNo) {
        this.isSelected = isSelected;
        this.trainNo = trainNo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GrabCrossStation station = (GrabCrossStation) o;
        return Objects.equals(trainNo, station.trainNo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(trainNo);
    }

    /**
     * A crossType of "1" joins stationName and toStation, so A and B give "A-B". Any other value,
     * null included, joins fromStation and stationName. A null field shows up as the text "null".
     */
    public String getLineName(){
        if ("1".equals(crossType)){
            return stationName + "-" + toStation;
        }else {
            return fromStation + "-" + stationName;
        }
    }
}
