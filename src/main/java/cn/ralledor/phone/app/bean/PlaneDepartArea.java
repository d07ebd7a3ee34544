/*
 * Carries a flight place entry with a type, name and code, plus an optional city name and initial.
 * It implements Parcelable so it can be put into Intents and Bundles. writeToParcel and the Parcel
 * constructor must write and read the five fields in the same order, and CREATOR uses that
 * constructor to rebuild instances. getCityname falls back to name when no city name is set.
 */
package cn.ralledor.phone.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralledor.phone.app.util.StringUtils;

public class PlaneDepartArea implements Parcelable {

    String initial;
    /**
     * Private so that reads go through getCityname and its fallback; toString and writeToParcel
     * use the raw value.
     */
    private String cityname;

    public String type;//类型
    public String name;//名称：市、名称、简拼
    public String code;//代码、机场三字码

    public PlaneDepartArea() {
    }

    public PlaneDepartArea(String type, String name, String code) {
        this.type = type;
        this.name = name;
        this.code = code;
    }

    public PlaneDepartArea(String type, String name, String code, String cityname) {
        this.type = type;
        this.name = name;
        this.code = code;
        this.cityname = cityname;
    }

    public PlaneDepartArea(String type, String name, String code, String cityname, String initial) {
        this.type = type;
        this.name = name;
        this.code = code;
        this.cityname = cityname;
        this.initial = initial;
    }

    public String getCityname() {
        // When cityname is empty, name stands in, so entries built with the three-argument
        // constructor still report a city name.
        if (StringUtils.isEmpty(cityname)) {
            return name;
        } else {
            return cityname;
        }
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    @Override
    public String toString() {
        return "{" +
                "type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", cityname='" + cityname + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // Order is type, name, code, cityname, initial and must match the reads below; swapping
        // two writes would swap those two values on the reading side.
        out.writeString(type);
        out.writeString(name);
        out.writeString(code);
        out.writeString(cityname);
        out.writeString(initial);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; it is protected, so other
     * code rebuilds instances through CREATOR.
     */
    protected PlaneDepartArea(Parcel in) {
        this.type = in.readString();
        this.name = in.readString();
        this.code = in.readString();
        this.cityname = in.readString();
        this.initial = in.readString();
    }

    /**
     * Android finds this public static field by name when reading instances from a Parcel;
     * newArray returns a typed array of the requested size.
     */
    public static final Creator<PlaneDepartArea> CREATOR = new Creator<PlaneDepartArea>() {
        public PlaneDepartArea createFromParcel(Parcel parcel) {
            return new PlaneDepartArea(parcel);
        }

        public PlaneDepartArea[] newArray(int size) {
            return new PlaneDepartArea[size];
        }
    };

}
