/*
 * Parcelable pair of strings, so a filter choice can travel in an Intent or Bundle. The parcel
 * holds code first, then name.
 */
package cn.ralledor.phone.plane.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of the flight filter: the code sent back to the list, and the name shown.
 */
public class SearchFilter implements Parcelable {

    public String code;
    public String name;

    public SearchFilter(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * This must read in the same order that writeToParcel writes, code then name. Swapping either
     * side would swap the two values.
     */
    protected SearchFilter(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays when
     * unparcelling.
     */
    public static final Creator<SearchFilter> CREATOR = new Creator<SearchFilter>() {
        @Override
        public SearchFilter createFromParcel(Parcel in) {
            return new SearchFilter(in);
        }

        @Override
        public SearchFilter[] newArray(int size) {
            return new SearchFilter[size];
        }
    };
}
