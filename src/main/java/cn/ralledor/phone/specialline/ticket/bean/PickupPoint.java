package cn.ralledor.phone.specialline.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.util.List;

public class PickupPoint implements Parcelable {

    public String getShowName() {
        return null;
    }

    public String getTrueKey() {
        return null;
    }

    public String status;
    public String message;
    public String iscoodinatecovertor;
    public List<StationlistBean> stationlist;

    public PickupPoint() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.message);
        dest.writeString(this.iscoodinatecovertor);
        // Written as a typed list, so the reader must use createTypedArrayList with the entry's
        // CREATOR, as the Parcel constructor does.
        dest.writeTypedList(this.stationlist);
    }

    protected PickupPoint(Parcel in) {
        this.status = in.readString();
        this.message = in.readString();
        this.iscoodinatecovertor = in.readString();
        // Pairs with writeTypedList; a station list written as null reads back as null.
        this.stationlist = in.createTypedArrayList(StationlistBean.CREATOR);
    }

    public static final Creator<PickupPoint> CREATOR = new Creator<PickupPoint>() {
        @Override
        public PickupPoint createFromParcel(Parcel source) {
            return new PickupPoint(source);
        }

        @Override
        public PickupPoint[] newArray(int size) {
            return new PickupPoint[size];
        }
    };

    @Entity(tableName = "zx_point_pickdown")
    @TypeConverters(CommentChildConvert.class)
    public static class StationlistBean implements Parcelable {

        public String getShowName() {
            return stationname;
        }

        public String getTrueKey() {
            return origin;
        }

        /**
         * With autoGenerate, inserting an entry whose insertId is 0 lets the database assign a new
         * id.
         */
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
        public List<String> lables;
        public String pricetype;

        public StationlistBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.stationname);
            dest.writeString(this.origin);
            dest.writeString(this.address);
            dest.writeString(this.inscope);
            dest.writeDouble(this.pickupprice);
            dest.writeString(this.city);
            dest.writeString(this.pricetype);
        }

        /**
         * Reads in write order; pickupprice is a double and must be read with readDouble at the
         * fifth position.
         */
        protected StationlistBean(Parcel in) {
            this.stationname = in.readString();
            this.origin = in.readString();
            this.address = in.readString();
            this.inscope = in.readString();
            this.pickupprice = in.readDouble();
            this.city = in.readString();
            this.pricetype = in.readString();
        }

        public static final Creator<StationlistBean> CREATOR = new Creator<StationlistBean>() {
            @Override
            public StationlistBean createFromParcel(Parcel source) {
                return new StationlistBean(source);
            }

            @Override
            public StationlistBean[] newArray(int size) {
                return new StationlistBean[size];
            }
        };
    }
}
