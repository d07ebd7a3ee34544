/*
 * Passenger record that Android components pass around as a Parcelable. It holds raw and masked
 * card and phone values, ticket type codes, passport data and flags that drive the list UI. Masked
 * values win when the card number is shown, and helper methods map airtickettype codes to labels.
 * Identity rests on one key, taken in order from id, idnum, name, then phonenum, and equals
 * compares hash codes of that key. writeToParcel and the Parcel constructor must list fields in
 * the same order.
 */
package cn.ralledor.phone.plane.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.CommonUtils;

public class PlanePassenger implements Parcelable{
    /**
     * canChoice is true only when this equals 1.
     */
    public int canuse;
    public String id;
    //证件类型：1身份证6护照9军官证
    public String cardtype;
    public String cardtypename;
    //原始
    public String idnum;
    /**
     * When not empty, getSecureCardid returns this value as is, instead of masking idnum.
     */
    private String desensitizeidnum;
    public String name;
    //原始
    public String phonenum;
    private String desensitizephonenum;
    //乘机人类型：ADT成人CHD儿童INF婴儿
    public String airtickettype;
    //旅客类型：机票中定义的旅客类型，其中10（所有旅客），20 成人，30 儿童，50 婴儿
    public String tickettype;

    /**
     * These three codes are compared against airtickettype by getTickettypeval, isChild and
     * isAdult.
     */
    public static final String TYPE_ADULT="ADT";
    public static final String TYPE_CHILD="CHD";
    public static final String TYPE_BABY="INF";



    //原始旅客类型
    public String originticketype;

    //乘机人对应护照的国籍代码
    public String passportcountry;
    //乘机人对应护照的国籍名称
    public String passportcountryname;
    //乘机人对应护照的国籍英文名称
    public String passportcountryenname;
    //乘机人免税护照有效截止日期(返回"yyyy-MM-dd")
    public String expirattime;
    //乘机人免税护照有效截止日期(返回这种格式"yyyy年MM月dd日")
    public String expirattimestr;
    public String countrytype;

    public boolean vdisplaycheckstatus=false;

    //当前为儿童或者婴儿时 代表儿童或者婴儿 对应的成人乘机人名称
    public String nouseval;
    /**
     * 当前为成人时显示, 标记是否已经添加过儿童乘机人
     */
    public boolean vdisplayaddchild = false;


    /**
     * 当显示该删除按钮时
     */
    public boolean vdisplaypredelete = false;

    /**
     * Reads canuse as an int, then the strings, then three flags as bytes, where any nonzero byte
     * means true. The order must match writeToParcel exactly; moving one field shifts every value
     * read after it.
     */
    protected PlanePassenger(Parcel parcel) {
        this.canuse=parcel.readInt();
        this.id = parcel.readString();
        this.cardtype = parcel.readString();
        this.cardtypename = parcel.readString();
        this.idnum = parcel.readString();
        this.desensitizeidnum = parcel.readString();
        this.name = parcel.readString();
        this.phonenum = parcel.readString();
        this.desensitizephonenum = parcel.readString();
        this.airtickettype = parcel.readString();
        this.tickettype = parcel.readString();
        this.originticketype = parcel.readString();
        this.passportcountry = parcel.readString();
        this.passportcountryname = parcel.readString();
        this.passportcountryenname = parcel.readString();
        this.expirattime = parcel.readString();
        this.expirattimestr = parcel.readString();
        this.vdisplaycheckstatus = parcel.readByte() != 0;
        this.vdisplaypredelete = parcel.readByte() != 0;
        this.vdisplayaddchild = parcel.readByte() != 0;
    }

    public void setDesensitizeidnum(String desensitizeidnum) {
        this.desensitizeidnum = desensitizeidnum;
    }

    public void setDesensitizephonenum(String desensitizephonenum){
        this.desensitizephonenum = desensitizephonenum;
    }

    public boolean canChoice(){
        return canuse==1;
    }

    public String getCurrentTypeFrontName(){
        // Reads resources through the MyApplication singleton, so the application instance must
        // exist before this is called.
        Context context = MyApplication.getInstance().getApplicationContext();
        // The ID-card label is the default. Codes "5" to "9" swap in their own labels, and any
        // other code, including null, keeps the default.
        String name = context.getResources().getString(R.string.plane_cardtype_card);
        if ("5".equals(cardtype)){
             name = context.getResources().getString(R.string.plane_cardtype_hm_g_pass);
        }else if ("6".equals(cardtype)){
             name = context.getResources().getString(R.string.plane_cardtype_passport);
        }else if ("7".equals(cardtype)){
             name = context.getResources().getString(R.string.plane_cardtype_hm_t_pass);
        }else if ("8".equals(cardtype)){
             name = context.getResources().getString(R.string.plane_cardtype_tw_pass);
        }else if ("9".equals(cardtype)){
            name = context.getResources().getString(R.string.plane_cardtype_army);
        }
        return name;
    }

    // 有脱敏号码时直接使用，否则按证件类型隐藏证件号中间部分
    public String getSecureCardid() {
        try {
            // Masking choices depend on cardtype: "1" and "6" use maskMiddle(idnum, 3, 4), "9"
            // uses (5, 2), and all others use (3, 2).
            if (StringUtils.isNotEmpty(desensitizeidnum)) {
                return desensitizeidnum;
            }
            if ("1".equals(cardtype) || "6".equals(cardtype)) {
                return CommonUtils.maskMiddle(idnum, 3, 4);
            }
            if ("9".equals(cardtype)) {
                return CommonUtils.maskMiddle(idnum, 5, 2);
            }
            return CommonUtils.maskMiddle(idnum, 3, 2);
        } catch (Exception e) {
            e.printStackTrace();
            return idnum;
        }
    }

    public String getTickettypeval() {
        // CHD gives the child label and INF the infant label; every other value, including null,
        // gives the adult label.
        if (TYPE_CHILD.equals(airtickettype)) {
            return "儿童票";
        } else if (TYPE_BABY.equals(airtickettype)) {
            return "婴儿票";
        } else {
            return "成人票";
        }
    }

    public String getDesensitizeidnum() {
            return desensitizeidnum;
    }

    public String getDesensitizephonenum() {
        return desensitizephonenum;
    }

    public static final Creator<PlanePassenger> CREATOR = new Creator<PlanePassenger>() {
        @Override
        public PlanePassenger createFromParcel(Parcel in) {
            return new PlanePassenger(in);
        }

        @Override
        public PlanePassenger[] newArray(int size) {
            return new PlanePassenger[size];
        }
    };

    public boolean isChild(){
        return TYPE_CHILD.equals(airtickettype);
    }

    public boolean isAdult(){
        // Anything that is not CHD counts as adult here, so INF and null airtickettype also return
        // true.
        return !isChild();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order mirrors the Parcel constructor field for field; change both together.
        dest.writeInt(this.canuse);
        dest.writeString(this.id);
        dest.writeString(this.cardtype);
        dest.writeString(this.cardtypename);
        dest.writeString(this.idnum);
        dest.writeString(this.desensitizeidnum);
        dest.writeString(this.name);
        dest.writeString(this.phonenum);
        dest.writeString(this.desensitizephonenum);
        dest.writeString(this.airtickettype);
        dest.writeString(this.tickettype);
        dest.writeString(this.originticketype);
        dest.writeString(this.passportcountry);
        dest.writeString(this.passportcountryname);
        dest.writeString(this.passportcountryenname);
        dest.writeString(this.expirattime);
        dest.writeString(this.expirattimestr);
        // Each flag goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.vdisplaycheckstatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vdisplaypredelete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vdisplayaddchild ? (byte) 1 : (byte) 0);
    }

    @Override
    public int hashCode() {
        // Takes the first non-empty key among id, idnum, name and phonenum. For example, an empty
        // id with idnum set hashes idnum. If all four are empty, the hash is that of "", which is
        // 0.
        String src = id;
        if (TextUtils.isEmpty(src))
            src = idnum;
        if (TextUtils.isEmpty(src)){
            src = name;
        }
        if (TextUtils.isEmpty(src)){
            src = phonenum;
        }
        if (TextUtils.isEmpty(src))
            src = "";
        return src.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj==null)
            return false;
        if (obj instanceof PlanePassenger){
            // Two passengers are equal whenever their key hashes match, even if every other field
            // differs.
            return hashCode()==obj.hashCode();
        }
        return false;
    }
}
