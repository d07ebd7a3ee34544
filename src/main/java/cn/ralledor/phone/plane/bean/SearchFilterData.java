/*
 * Parcelable bundle of flight search filter lists: type, time, departure and arrival options with
 * their city labels, and acList. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package cn.ralledor.phone.plane.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchFilterData implements Parcelable {

    public List<SearchFilter> typeList;
    public List<SearchFilter> timeList;

    // 出发的城市展示 - 以及该展示列表的数据
    public String departCity;
    public List<SearchFilter> departList;

    // 到达的城市展示 - 以及该到达城市列表的数据
    public String reachCity;
    public List<SearchFilter> reachList;

    public List<SearchFilter> acList;

    public SearchFilterData() {
    }

    /**
     * Reads in write order. A list that was null when written by writeTypedList comes back as
     * null, not as an empty list.
     */
    protected SearchFilterData(Parcel in) {
        typeList = in.createTypedArrayList(SearchFilter.CREATOR);
        timeList = in.createTypedArrayList(SearchFilter.CREATOR);
        departCity = in.readString();
        departList = in.createTypedArrayList(SearchFilter.CREATOR);
        reachCity = in.readString();
        reachList = in.createTypedArrayList(SearchFilter.CREATOR);
        acList = in.createTypedArrayList(SearchFilter.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lists and city strings alternate in this sequence, which the Parcel constructor repeats;
        // reordering either side misreads every later field.
        dest.writeTypedList(typeList);
        dest.writeTypedList(timeList);
        dest.writeString(departCity);
        dest.writeTypedList(departList);
        dest.writeString(reachCity);
        dest.writeTypedList(reachList);
        dest.writeTypedList(acList);
    }

    public static final Creator<SearchFilterData> CREATOR = new Creator<SearchFilterData>() {
        @Override
        public SearchFilterData createFromParcel(Parcel in) {
            return new SearchFilterData(in);
        }

        @Override
        public SearchFilterData[] newArray(int size) {
            return new SearchFilterData[size];
        }
    };
}
