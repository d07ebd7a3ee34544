/*
 * Holds a chosen appointment time as three strings and moves it between Android components through
 * Parcel. writeToParcel writes minute, day and interval in that order, and the protected Parcel
 * constructor, called by CREATOR, reads them back in the same order.
 */
package cn.ralledor.phone.taxi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppointTime implements Parcelable {
    public String minute;
    public String day;
    public String interval;

    public static final Parcelable.Creator<AppointTime> CREATOR= new Parcelable.Creator<AppointTime>() {

        @Override
        public AppointTime createFromParcel(Parcel source) {
            return new AppointTime(source);
        }

        @Override
        public AppointTime[] newArray(int size) {
            return new AppointTime[size];
        }
    };

    public AppointTime(){}
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the read order in the Parcel constructor; swapping two writes would
     * load values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.minute);
        dest.writeString(this.day);
        dest.writeString(this.interval);
    }


    protected AppointTime(Parcel in) {
        this.minute = in.readString();
        this.day = in.readString();
        this.interval = in.readString();
    }
}
