/*
 * Holds a coach passenger as picked in the app, with ticket type, identity card data, display
 * flags and lists of accompanying children and babies, and can be passed between Android
 * components as a Parcelable. One constructor builds it from a frequently used contact; another
 * derives an inner companion entry from an existing passenger with a forced ticket type. Equality
 * uses the same fallback key as the order passenger type, and getSecureCardid prefers a stored
 * masked ID number before masking locally.
 */
package cn.ralledor.phone.order.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 客车乘车人
 */
public class CoachPassenger implements Parcelable {


    public String id;
    public String cardtype;
    public String cardtypename;
    public String idnum;
    /**
     * Not written to or read from the parcel, so a copy recreated from a Parcel has this null and
     * getSecureCardid falls back to local masking.
     */
    private String desensitizeidnum;
    public String name;
    public String phonenum;
    private String desensitizephonenum;
    public String tickettype;// 1成人 ; 2携童 ; 3儿童 ; 5优惠
    public String originticketype;// 原始票类型
    /**
     * These four flags carry view state only; they are parcelled as single bytes in this exact
     * order.
     */
    public boolean vdisplaycheckstatus = false;
    public boolean vdisplaypredelete = false;
    public boolean vdisplayinner = false;
    public boolean vdisplayaddchild = false;

    //带子乘客
    public List<CoachPassenger> child_passengers = new ArrayList<>();
    /**
     * Both lists start empty, but the Parcel constructor replaces them with whatever
     * createTypedArrayList returns.
     */
    public List<CoachPassenger> baby_passengers = new ArrayList<>();

    /**
     * The companion copy uses the given type for both current and original type, sets
     * vdisplayinner, clears vdisplayaddchild, and leaves cardtypename unset and its own companion
     * lists empty.
     */
    public CoachPassenger(CoachPassenger coachPassenger, String type) {
        this.id = coachPassenger.id;
        this.cardtype = coachPassenger.cardtype;
        this.idnum = coachPassenger.idnum;
        this.name = coachPassenger.name;
        this.phonenum = coachPassenger.phonenum;
        this.tickettype = type;
        this.originticketype = type;//带子用户专用
        this.vdisplayinner = true;
        this.vdisplayaddchild = false;
    }

    public CoachPassenger(OftenUse passenger) {
        this.id = passenger.getId();
        this.cardtype = passenger.getCardtype();
        this.idnum = passenger.getIdnum();
        this.name = passenger.getName();
        this.phonenum = passenger.getPhonenum();
        this.tickettype = passenger.getTickettype();
        // originticketype starts equal to tickettype, so later edits to the public tickettype
        // field leave the initial value available.
        this.originticketype = passenger.getTickettype();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof CoachPassenger) {
            return hashCode() == obj.hashCode();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Key order is id, then idnum, then name, then phonenum; for example id "" and idnum "B7"
        // hash as "B7", and all-empty fields hash as "", which is 0.
        String newid = id;
        if (TextUtils.isEmpty(newid)) {
            newid = idnum;
        }
        if (TextUtils.isEmpty(newid)) {
            newid = name;
        }
        if (TextUtils.isEmpty(newid)) {
            newid = phonenum;
        }
        if (TextUtils.isEmpty(newid)) {
            newid = "";
        }
        return newid.hashCode();
    }

    public boolean isAdult() {
        return "1".equals(tickettype) || "5".equals(tickettype) || StringUtils.isAdultType(tickettype);
    }

    public boolean isChild() {
        return "3".equals(tickettype);
    }

    public boolean isBaby() {
        return "2".equals(tickettype);
    }

    public String getTickettypeval() {
        // Any value other than 2, 3 or 5, including null, yields the adult label; for example "4"
        // gives "成人票".
        String tickettypeval = "成人票";
        if ("1".equals(tickettype)) {
            tickettypeval = "成人票";
        } else if ("2".equals(tickettype)) {
            tickettypeval = "携童票";
        } else if ("3".equals(tickettype)) {
            tickettypeval = "儿童票";
        } else if ("5".equals(tickettype)) {
            tickettypeval = "优惠票";
        }
        return tickettypeval;
    }

    /**
     * 获取当前证件类型前缀中英文字符串
     *
     * @param context 需要从资源文件获取部分字符
     */
    public String getCurrentTypeFrontName(Context context) {
        // The name_5 string is the default for every card type outside 5 to 9, including null.
        String strName = context.getResources().getString(R.string.coach_passenger_str_name_5);

        if ("5".equals(cardtype)) {
            strName = context.getResources().getString(R.string.coach_passenger_str_name_4);
        } else if ("6".equals(cardtype)) {
            strName = context.getResources().getString(R.string.coach_passenger_str_name_2);
        } else if ("7".equals(cardtype)) {
            strName = context.getResources().getString(R.string.coach_passenger_str_name_3);
        } else if ("8".equals(cardtype)) {
            strName = context.getResources().getString(R.string.coach_passenger_str_name_6);
        } else if ("9".equals(cardtype)) {
            strName = context.getResources().getString(R.string.coach_passenger_str_name);
        }
        return strName;
    }


    public String getSecureCardid() {
        try {
            // A stored masked value wins; otherwise maskString is called with (3, 4) for card
            // types 1 and 6, (5, 2) for type 9, and (3, 2) for all others.
            if (StringUtils.isNotEmpty(desensitizeidnum)) {
                return desensitizeidnum;
            }
            if ("1".equals(cardtype) || "6".equals(cardtype)) {
                return CommonUtils.maskString(idnum, 3, 4);
            } else if ("9".equals(cardtype)) {
                return CommonUtils.maskString(idnum, 5, 2);
            } else {
                return CommonUtils.maskString(idnum, 3, 2);
            }
        } catch (Exception e) {
            // If masking throws, the stack trace is printed and the unmasked idnum is returned.
            e.printStackTrace();
        }
        return idnum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field for field, because values are read
     * back by position; changing one side alone shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.cardtype);
        dest.writeString(this.cardtypename);
        dest.writeString(this.idnum);
        dest.writeString(this.name);
        dest.writeString(this.phonenum);
        dest.writeString(this.tickettype);
        dest.writeString(this.originticketype);
        dest.writeByte(this.vdisplaycheckstatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vdisplaypredelete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vdisplayinner ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vdisplayaddchild ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.child_passengers);
        dest.writeTypedList(this.baby_passengers);
    }

    protected CoachPassenger(Parcel in) {
        this.id = in.readString();
        this.cardtype = in.readString();
        this.cardtypename = in.readString();
        this.idnum = in.readString();
        this.name = in.readString();
        this.phonenum = in.readString();
        this.tickettype = in.readString();
        this.originticketype = in.readString();
        this.vdisplaycheckstatus = in.readByte() != 0;
        this.vdisplaypredelete = in.readByte() != 0;
        this.vdisplayinner = in.readByte() != 0;
        this.vdisplayaddchild = in.readByte() != 0;
        // Nested passengers are rebuilt with the same CREATOR, so companion lists round-trip
        // recursively.
        this.child_passengers = in.createTypedArrayList(CoachPassenger.CREATOR);
        this.baby_passengers = in.createTypedArrayList(CoachPassenger.CREATOR);
    }

    public static final Parcelable.Creator<CoachPassenger> CREATOR = new Parcelable.Creator<CoachPassenger>() {
        @Override
        public CoachPassenger createFromParcel(Parcel source) {
            return new CoachPassenger(source);
        }

        @Override
        public CoachPassenger[] newArray(int size) {
            return new CoachPassenger[size];
        }
    };
}
