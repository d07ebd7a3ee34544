/*
 * Holds the data for the train home page: the current account, one travel ticket with its
 * passengers, and a flag that starts as true. isTrainLogin reads the account's login string to
 * decide the logged-in state. CurrAccount alone is Parcelable, so it can be put into an Android
 * Parcel. TravelTicket and TravelPassenger are plain field holders.
 */
package cn.ralledor.phone.train.train2021.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Describe:  TrainHomePageInit
 */

public class TrainHomePageInit {

    public CurrAccount currAccount;
    public TravelTicket travelTicket;
    /**
     * Starts as true, so it stays true unless something assigns false.
     */
    public boolean bindWeChat = true;

    /**
     * True only when currAccount is present and its login is exactly "1". A null account, a null
     * login or any other value such as "0" gives false.
     */
    public boolean isTrainLogin(){
        return currAccount == null ? false : "1".equals(currAccount.login);
    }

    /**
     * Parcelable copy of the account. All eight fields are strings, so a null field goes through
     * the Parcel as null.
     */
    public static class CurrAccount implements Parcelable {
        public String accountName;
        public String accountNo;
        public String certificateNum;
        public String certificateType;
        public String certificateTypeName;
        public String certified;
        public String login;
        public String phoneNum;

        /**
         * Reads the strings in exactly the order writeToParcel writes them. Reordering either side
         * would shift every later value into the wrong field.
         */
        protected CurrAccount(Parcel in) {
            accountName = in.readString();
            accountNo = in.readString();
            certificateNum = in.readString();
            certificateType = in.readString();
            certificateTypeName = in.readString();
            certified = in.readString();
            login = in.readString();
            phoneNum = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(accountName);
            dest.writeString(accountNo);
            dest.writeString(certificateNum);
            dest.writeString(certificateType);
            dest.writeString(certificateTypeName);
            dest.writeString(certified);
            dest.writeString(login);
            dest.writeString(phoneNum);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this CREATOR to rebuild CurrAccount objects and arrays from a Parcel.
         */
        public static final Creator<CurrAccount> CREATOR = new Creator<CurrAccount>() {
            @Override
            public CurrAccount createFromParcel(Parcel in) {
                return new CurrAccount(in);
            }

            @Override
            public CurrAccount[] newArray(int size) {
                return new CurrAccount[size];
            }
        };
    }

    /**
     * Ticket summary for one journey. Times, dates and trainNo are kept as raw strings, and
     * passengerInfoList lists the passengers on this ticket.
     */
    public static class TravelTicket {
        public String crossDays;
        public String dayLabel;
        public String checkStatus;
        public String departDateVal;//出发时间
        public String deptTime;
        public String arrTime;
        public String trainNo;
        public String constTime;
        public List<TravelPassenger> passengerInfoList;
        public String ticketEntrance;
        public String fromStation;
        public String orderNo;
        public String toStation;
        public boolean stationByIdCard;
    }

    public static class TravelPassenger {
        public String passengerName;
        public String seatInfo;
    }
}
