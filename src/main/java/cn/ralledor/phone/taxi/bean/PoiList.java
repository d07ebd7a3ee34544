/*
 * Parcelable place record with an optional list of child places. At both levels the fields are
 * written to a Parcel and read back in the same order. A field added on one side must therefore be
 * added at the same position on the other.
 */
package cn.ralledor.phone.taxi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点（上车点、下车点及搜索结果），child 为它下面的子地点。本地保存在 dc_czc_poi 表中。
 */
public class PoiList implements Parcelable {

    /**
     * insertId is written first, as an int, and must also be read first.
     */
    public int insertId;
    public String businessCode;
    public boolean isDepart;
    public String location;
    public String name;
    public String address;
    public String cityname;
    public String citycode;
    /**
     * child may be null in memory; after a parcel round trip it is a non-null list, empty if it
     * was null.
     */
    public List<Poi> child;

    /**
     * 子地点
     */
    public static class Poi implements Parcelable {
        public String name;
        /**
         * 简称，子地点列表显示它
         */
        public String sname;
        public String location;
        public String address;

        public Poi() {
        }

        /**
         * Reads the four strings in the same order that writeToParcel writes them.
         */
        protected Poi(Parcel in) {
            name = in.readString();
            sname = in.readString();
            location = in.readString();
            address = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(sname);
            dest.writeString(location);
            dest.writeString(address);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by Parcel to rebuild Poi objects, including those in PoiList.child through
         * createTypedArrayList.
         */
        public static final Creator<Poi> CREATOR = new Creator<Poi>() {
            @Override
            public Poi createFromParcel(Parcel in) {
                return new Poi(in);
            }

            @Override
            public Poi[] newArray(int size) {
                return new Poi[size];
            }
        };
    }

    public PoiList() {
    }

    protected PoiList(Parcel in) {
        insertId = in.readInt();
        businessCode = in.readString();
        // isDepart travels as an int, and any non-zero value reads as true.
        isDepart = in.readInt() != 0;
        location = in.readString();
        name = in.readString();
        address = in.readString();
        cityname = in.readString();
        citycode = in.readString();
        // Each element of child is rebuilt through Poi.CREATOR.
        child = in.createTypedArrayList(Poi.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(insertId);
        dest.writeString(businessCode);
        // true is written as 1 and false as 0, matching the read in the constructor.
        dest.writeInt(isDepart ? 1 : 0);
        dest.writeString(location);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(cityname);
        dest.writeString(citycode);
        // A null child is written as an empty list, so createTypedArrayList on the reading side
        // always has a typed list to read.
        dest.writeTypedList(child == null ? new ArrayList<Poi>() : child);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets a Parcel, such as one carried in an Intent or Bundle, be turned back into a PoiList.
     */
    public static final Creator<PoiList> CREATOR = new Creator<PoiList>() {
        @Override
        public PoiList createFromParcel(Parcel in) {
            return new PoiList(in);
        }

        @Override
        public PoiList[] newArray(int size) {
            return new PoiList[size];
        }
    };
}
