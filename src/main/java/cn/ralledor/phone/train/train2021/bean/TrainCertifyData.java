/*
 * Parcelable holder for an order number and a list of certify options, each of which is Parcelable
 * too. The outer parcel writes the order number and then the list through writeTypedList, and
 * reads them back in that order through the nested CREATOR. The nested class writes and reads its
 * twelve strings in one fixed order.
 */
package cn.ralledor.phone.train.train2021.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TrainCertifyData implements Parcelable {
    public String orderno;
    public List<TrainCertifyType> certifyTypeList;


    protected TrainCertifyData(Parcel in) {
        orderno = in.readString();
        // createTypedArrayList rebuilds each element through TrainCertifyType.CREATOR. A list
        // written as null comes back as null, not as an empty list.
        certifyTypeList = in.createTypedArrayList(TrainCertifyType.CREATOR);
    }

    public static final Creator<TrainCertifyData> CREATOR = new Creator<TrainCertifyData>() {
        @Override
        public TrainCertifyData createFromParcel(Parcel in) {
            return new TrainCertifyData(in);
        }

        @Override
        public TrainCertifyData[] newArray(int size) {
            return new TrainCertifyData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderno);
        // writeTypedList writes the element count and then each element's writeToParcel output. If
        // an element's read order differed from its write order, every later element would be read
        // out of line.
        dest.writeTypedList(certifyTypeList);
    }

    /**
     * Twelve string fields, all written and read in the same fixed order.
     */
    public static class TrainCertifyType implements Parcelable {
        public String button;
        public String name;
        public String accountName;
        public String accountNo;
        public String type;
        public String phone;
        public String remake;
        public String sept1Label;
        public String sept1Remake;
        public String sept2Label;
        public String sept2Remake;
        public String smsCode;

        /**
         * Reads the twelve strings in writeToParcel's order. A new field must go at the same
         * position in both methods.
         */
        protected TrainCertifyType(Parcel in) {
            button = in.readString();
            name = in.readString();
            accountName = in.readString();
            accountNo = in.readString();
            type = in.readString();
            phone = in.readString();
            remake = in.readString();
            sept1Label = in.readString();
            sept1Remake = in.readString();
            sept2Label = in.readString();
            sept2Remake = in.readString();
            smsCode = in.readString();
        }

        public static final Creator<TrainCertifyType> CREATOR = new Creator<TrainCertifyType>() {
            @Override
            public TrainCertifyType createFromParcel(Parcel in) {
                return new TrainCertifyType(in);
            }

            @Override
            public TrainCertifyType[] newArray(int size) {
                return new TrainCertifyType[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(button);
            dest.writeString(name);
            dest.writeString(accountName);
            dest.writeString(accountNo);
            dest.writeString(type);
            dest.writeString(phone);
            dest.writeString(remake);
            dest.writeString(sept1Label);
            dest.writeString(sept1Remake);
            dest.writeString(sept2Label);
            dest.writeString(sept2Remake);
            dest.writeString(smsCode);
        }
    }
}
