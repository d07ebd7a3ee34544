/*
 * Carries one station's timetable entry for a train (arrival and departure flags and times,
 * station name, stop time, train number) and lets Android pass it between components as a
 * Parcelable. writeToParcel and the Parcel constructor must read and write fields in the same
 * order, and CREATOR is how the framework rebuilds instances from a Parcel.
 */
package cn.ralledor.phone.train.train2021.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TrainTimeBean implements Parcelable {
    // 到达站
    public Boolean arrivalStation;
    public String arrivalTime;
    // 出发
    public Boolean departStation;
    public String departTime;
    //站名
    public String stationName;
    //停留时间
    public String stopTime;
    public String isLateVal;
    public String trainNo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A nullable Boolean is packed into one byte: 0 for null, 1 for true, 2 for false, so all
        // three states survive the round trip.
        dest.writeByte((byte) (arrivalStation == null ? 0 : arrivalStation ? 1 : 2));
        dest.writeString(arrivalTime);
        dest.writeByte((byte) (departStation == null ? 0 : departStation ? 1 : 2));
        dest.writeString(departTime);
        dest.writeString(stationName);
        dest.writeString(stopTime);
        dest.writeString(trainNo);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side would
     * shift every later value into the wrong field.
     */
    protected TrainTimeBean(Parcel in) {
        byte tmpArrivalStation = in.readByte();
        // Byte 0 becomes null, 1 becomes true, and any other value (2 as written) becomes false.
        arrivalStation = tmpArrivalStation == 0 ? null : tmpArrivalStation == 1;
        arrivalTime = in.readString();
        byte tmpDepartStation = in.readByte();
        departStation = tmpDepartStation == 0 ? null : tmpDepartStation == 1;
        departTime = in.readString();
        stationName = in.readString();
        stopTime = in.readString();
        trainNo = in.readString();
    }

    public static final Creator<TrainTimeBean> CREATOR = new Creator<TrainTimeBean>() {
        @Override
        public TrainTimeBean createFromParcel(Parcel in) {
            return new TrainTimeBean(in);
        }

        @Override
        public TrainTimeBean[] newArray(int size) {
            return new TrainTimeBean[size];
        }
    };
}
