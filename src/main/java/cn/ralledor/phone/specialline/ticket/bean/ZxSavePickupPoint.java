/*
 * Saved pickup point that Room stores in zx_point_pickup and that is passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order and types, because a Parcel is read back by position.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "zx_point_pickup")
public class ZxSavePickupPoint implements Parcelable {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "insert_id")
    public int insertId;
    @ColumnInfo(name = "station_name")
    public String stationname;
    @ColumnInfo(name = "origin")
    public String origin;
    @ColumnInfo(name = "address")
    public String address;
    @ColumnInfo(name = "inscope")
    public String inscope;
    @ColumnInfo(name = "pickup_price")
    public double pickupprice;
    @ColumnInfo(name = "city")
    public String city;
    public ZxSavePickupPoint() {
    }

    /**
     * Reads the fields in write order: name, origin, address, inscope, price as a double, then
     * city. insertId is not carried, so an unparcelled copy has id 0.
     */
    public ZxSavePickupPoint(Parcel in) {
        stationname = in.readString();
        origin = in.readString();
        address = in.readString();
        inscope = in.readString();
        pickupprice = in.readDouble();
        city = in.readString();
    }

    /**
     * Used by Parcelable readers to rebuild single instances and arrays.
     */
    public static final Creator<ZxSavePickupPoint> CREATOR = new Creator<ZxSavePickupPoint>() {
        @Override
        public ZxSavePickupPoint createFromParcel(Parcel in) {
            return new ZxSavePickupPoint(in);
        }

        @Override
        public ZxSavePickupPoint[] newArray(int size) {
            return new ZxSavePickupPoint[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stationname);
        dest.writeString(origin);
        dest.writeString(address);
        dest.writeString(inscope);
        dest.writeDouble(pickupprice);
        dest.writeString(city);
    }
}
