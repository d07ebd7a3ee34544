/*
 * Parcelable result holder with five string fields and a nested certify record. The parcel
 * constructor reads strings in exactly the order writeToParcel writes them, and the nested
 * TrainCertifyType keeps the same rule for its own fields. That nested class shares its simple
 * name with the one inside TrainCertifyData, so imports and references must name the enclosing
 * class.
 */
package cn.ralledor.phone.train.train2021.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TrainCardCertifyData implements Parcelable {

    public String resultCode;
    public String message;
    public String msg;
    public String status;
    public String success;
    public TrainCertifyType cardCertify;
    /**
     * Reads resultCode, message, msg, status and success in write order. Adding a field on only
     * one side would shift every later value into the wrong field.
     */
    protected TrainCardCertifyData(Parcel in) {
        resultCode = in.readString();
        message = in.readString();
        msg = in.readString();
        status = in.readString();
        success = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resultCode);
        dest.writeString(message);
        dest.writeString(msg);
        dest.writeString(status);
        dest.writeString(success);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrainCardCertifyData> CREATOR = new Creator<TrainCardCertifyData>() {
        @Override
        public TrainCardCertifyData createFromParcel(Parcel in) {
            return new TrainCardCertifyData(in);
        }

        @Override
        public TrainCardCertifyData[] newArray(int size) {
            return new TrainCardCertifyData[size];
        }
    };


    /**
     * A separate class from TrainCertifyData.TrainCertifyType despite the same simple name, with
     * its own CREATOR and its own field order.
     */
    public static class TrainCertifyType implements Parcelable {
        public String accountPwd;
        public String certifyType;
        public String tipsMessage;
        public String accountNo;
        public String winTitle;
        public String cardCode;
        public String placeholder;
        public Integer inputLen;
        public String resultMsg;

        /**
         * Mirrors writeToParcel field for field. inputLen comes from readInt and is boxed into the
         * Integer field.
         */
        protected TrainCertifyType(Parcel in) {
            accountPwd = in.readString();
            certifyType = in.readString();
            tipsMessage = in.readString();
            accountNo = in.readString();
            winTitle = in.readString();
            cardCode = in.readString();
            placeholder = in.readString();
            inputLen = in.readInt();
            resultMsg = in.readString();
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
            // This order must stay identical to the parcel constructor's reads, including the
            // single int between placeholder and resultMsg.
            dest.writeString(accountPwd);
            dest.writeString(certifyType);
            dest.writeString(tipsMessage);
            dest.writeString(accountNo);
            dest.writeString(winTitle);
            dest.writeString(cardCode);
            dest.writeString(placeholder);
            dest.writeInt(inputLen);
            dest.writeString(resultMsg);
        }
    }
}
