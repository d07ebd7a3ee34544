package cn.ralledor.phone.order.bean;

import android.content.Context;
import android.text.TextUtils;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.plane.bean.PlanePassenger;
import cn.ralledor.phone.user.bean.Passportcountry;

import java.io.Serializable;

/**
 * 常用乘客信息，带有来自复制的标志 fromClone
 */
public class OftenUse implements Serializable, Cloneable {

    public static final String CARDTYPE_FOREIGN = "9";//国际护照
    public static final String CARDTYPE_GAT = "6";//港澳通行证
    public static final String CARDTYPE_HXZ = "7";//回乡证
    public static final String CARDTYPE_HZ = "5";//护照
    public static final String CARDTYPE_SFZ = "1";//二代身份证 默认身份证
    public static final String CARDTYPE_TW = "8";//台湾通行证
    private static final long serialVersionUID = 1L;
    public static final String DefaultPassportcountry = "CN";//默认国籍
    public static final String DefaultPassportcountryName = "中国";//默认国籍名称
    public static final String TICKETTYPE_BABY = "2";//车票类型: 携童票
    public static final String TICKETTYPE_CHILD = "3";//车票类型: 儿童票
    public static final String TICKETTYPE_DISCOUNT = "5";//优惠票
    public static final String TICKETTYPE_NORMAL = "1";//成人票
    private String canuse;//暂无作用
    public String credentialsType = "ID_CARD";
    public String birthday;
    private String cardtype = "1";
    private String cardtypename;
    public boolean fromClone = false;// 标志是否来源于复制
    public String credentials;
    private String email;
    private String expirattime;
    private String expirattimestr;
    public String gender = "male";
    private String id;
    private String idnum;
    private boolean isChild;
    private String name;
    private String passengername;
    private String passengerphone;
    private String passportcountry;
    private String passportcountryenname;
    private String passportcountryname;
    public String personType = "adult";
    private String phonenum;
    private String premiumcount = "0";
    private String premiumstate = "0";
    private String tickettype = "1";
    private String trainpassstatus;
    private String traintickettype;
    private String vipid;
    private String ename;//英文名
    private String childrenFlag = "0";//0 乘车人本人，1 携童，2 儿童
    private String flag = "0";//0 购买保险

    /**
     * Every new instance takes the current time in milliseconds as its id. Two instances created
     * in the same millisecond therefore share an id and compare equal.
     */
    public OftenUse() {
        id = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Maps a card type to its resource label. "1", null and any unlisted type fall back to the
     * gwhz string.
     */
    public static String geTypeFrontName(Context context, String cardtype) {
        String cardStr = context.getResources().getString(R.string.gwhz);
        if (CARDTYPE_HZ.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.hz);
        } else if (CARDTYPE_GAT.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.gatxz);
        } else if (CARDTYPE_HXZ.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.hxz);
        } else if (CARDTYPE_TW.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.btxz);
        } else if (CARDTYPE_FOREIGN.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.gjhz);
        }
        return cardStr;
    }

    public static String getAllSupporType() {
        StringBuilder result = new StringBuilder();
        // Produces "1,6,5,7,8,9". Callers test membership with String.contains, so this only works
        // while every card type is one character long; a type "10" would match "1".
        result.append(CARDTYPE_SFZ).append(",").append(CARDTYPE_GAT).append(",").append(CARDTYPE_HZ).append(",").append(CARDTYPE_HXZ).append(",").append(CARDTYPE_TW).append(",").append(CARDTYPE_FOREIGN);
        return result.toString();
    }

    public static Passportcountry getDefaultPassportcountry() {
        Passportcountry p = new Passportcountry();
        p.code = DefaultPassportcountry;
        p.name = DefaultPassportcountryName;
        return p;
    }

    /**
     * Returns discount "5" unchanged. Every other value, including null, child and baby, becomes
     * adult "1".
     */
    public static String getTicketTypeNormal(String tickettype) {
        if (TICKETTYPE_DISCOUNT.equals(tickettype)) {
            return TICKETTYPE_DISCOUNT;
        }
        return TICKETTYPE_NORMAL;
    }

    /**
     * Equal only when the other object has a non-empty ticket type and id, and that id matches
     * this one. Other fields are ignored, in keeping with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof OftenUse) {
            OftenUse oftenUse = (OftenUse) o;
            String tickettype = oftenUse.getTickettype();
            String id = oftenUse.getId();
            if (!TextUtils.isEmpty(tickettype) && !TextUtils.isEmpty(id)) {
                if (id.equals(this.id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getCardtype() {
        return cardtype;
    }

    /**
     * Uses the same mapping as geTypeFrontName, but reads the strings through the application
     * context instead of a Context passed in.
     */
    public String getCurrentTypeFrontName() {
        Context context = MyApplication.getInstance().getApplicationContext();
        String cardStr = context.getResources().getString(R.string.gwhz);
        if (CARDTYPE_HZ.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.hz);
        } else if (CARDTYPE_GAT.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.gatxz);
        } else if (CARDTYPE_HXZ.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.hxz);
        } else if (CARDTYPE_TW.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.btxz);
        } else if (CARDTYPE_FOREIGN.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.gjhz);
        }
        return cardStr;
    }

    /**
     * "1" and any unlisted type get the sfz string.
     */
    public String getCurrentTypeName() {
        Context context = MyApplication.getInstance().getApplicationContext();
        String cardStr = context.getResources().getString(R.string.sfz);
        if (CARDTYPE_HZ.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.gang);
        } else if (CARDTYPE_GAT.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.hukou);
        } else if (CARDTYPE_HXZ.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.haiwai);
        } else if (CARDTYPE_TW.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.btxz);
        } else if (CARDTYPE_FOREIGN.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.gjhz);
        }
        return cardStr;
    }

    public String getEmail() {
        return email;
    }

    public String getExpirattime() {
        return expirattime;
    }

    public String getExpirattimestr() {
        return expirattimestr;
    }

    public String getId() {
        return id;
    }

    public String getIdnum() {
        return idnum;
    }

    public boolean getIsChild() {
        return isChild;
    }

    public String getName() {
        return name;
    }

    public String getPassengername() {
        return passengername;
    }

    public String getPassengerphone() {
        return passengerphone;
    }

    /**
     * Never returns an empty value, because "CN" is used when nothing is stored. Copies built
     * through this getter therefore store "CN" explicitly.
     */
    public String getPassportcountry() {
        String country = passportcountry;
        if (StringUtils.isEmpty(passportcountry)) {
            country = DefaultPassportcountry;
        }
        return country;
    }

    /**
     * Falls back to the default name, matching the "CN" fallback of the code getter.
     */
    public String getPassportcountryname() {
        String name = passportcountryname;
        if (StringUtils.isEmpty(passportcountryname)) {
            name = DefaultPassportcountryName;
        }
        return name;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public String getPremiumcount() {
        return premiumcount;
    }

    public String getPremiumstate() {
        return premiumstate;
    }

    public String getSecureCardid() {
        return idnum;
    }

    public String getTickettype() {
        return tickettype;
    }

    /**
     * Ticket type "1" has the same value as CARDTYPE_SFZ, so that first check keeps the adult
     * label. Unknown types and null also read as adult.
     */
    public String getTickettypeval() {
        String result = "成人票";
        if (!CARDTYPE_SFZ.equals(getTickettype())) {
            if (TICKETTYPE_BABY.equals(getTickettype())) {
                result = "携童票";
            } else if (TICKETTYPE_CHILD.equals(getTickettype())) {
                result = "儿童票";
            } else if (TICKETTYPE_DISCOUNT.equals(getTickettype())) {
                result = "优惠票";
            }
        }
        return result;
    }

    public String getVipid() {
        return vipid;
    }

    /**
     * Card types 1, 6 and 9 pass 4 and 3 to maskString; every other type passes 3 and 2.
     */
    public String getardid() {
        if (CARDTYPE_SFZ.equals(cardtype) || CARDTYPE_GAT.equals(cardtype) || CARDTYPE_FOREIGN.equals(cardtype)) {//按证件类型隐藏部分号码
            return CommonUtils.maskString(idnum, 4, 3);
        }
        return CommonUtils.maskString(idnum, 3, 2);
    }

    /**
     * Must depend on the id alone to stay consistent with equals. A null id hashes as the empty
     * string.
     */
    @Override
    public int hashCode() {
        String id1 = StringUtils.nullToEmpty(id);
        return id1.hashCode();
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpirattime(String expirattime) {
        this.expirattime = expirattime;
    }

    public void setExpirattimestr(String expirattimestr) {
        this.expirattimestr = expirattimestr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public void setIsChild(boolean isChild) {
        this.isChild = isChild;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassengername(String passengername) {
        this.passengername = passengername;
    }

    public void setPassengerphone(String passengerphone) {
        this.passengerphone = passengerphone;
    }

    public void setPassportcountry(String passportcountry) {
        this.passportcountry = passportcountry;
    }

    public void setPassportcountryname(String passportcountryname) {
        this.passportcountryname = passportcountryname;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public void setPremiumcount(String premiumcount) {
        this.premiumcount = premiumcount;
    }

    public void setPremiumstate(String premiumstate) {
        this.premiumstate = premiumstate;
    }

    public void setTickettype(String tickettype) {
        this.tickettype = tickettype;
    }

    public void setVipid(String vipid) {
        this.vipid = vipid;
    }

    /**
     * The card number and the mobile are the idnum and phonenum fields under their other names.
     */
    public String getCardid() {
        return idnum;
    }

    public void setCardid(String cardid) {
        this.idnum = cardid;
    }

    public String getMobile() {
        return phonenum;
    }

    public void setMobile(String mobile) {
        this.phonenum = mobile;
    }

    public String getEname() {
        return ename;
    }

    public String getChildrenFlag() {
        return childrenFlag;
    }

    public void setChildrenFlag(String childrenFlag) {
        this.childrenFlag = childrenFlag;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean ticketBaby() {
        return TICKETTYPE_BABY.equals(tickettype);
    }

    public boolean ticketChild() {
        return TICKETTYPE_CHILD.equals(tickettype);
    }

    /**
     * Empty and discount ticket types both count as adult here.
     */
    public boolean ticketNomal() {
        return TICKETTYPE_NORMAL.equals(tickettype) || TICKETTYPE_DISCOUNT.equals(tickettype) || StringUtils.isEmpty(tickettype);
    }

    /**
     * This is a shallow copy, so the copy shares the same String instances, which cannot change.
     * The catch cannot run, since this class implements Cloneable.
     */
    @Override
    public OftenUse clone() {
        OftenUse o = new OftenUse();
        try {
            o = (OftenUse) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Copies only the listed fields. isChild, passengername, passengerphone, the expiry fields and
     * the rest keep their declared defaults. fromClone is copied, not set to true.
     */
    public OftenUse(OftenUse oftenUse) {
        setIdnum(oftenUse.getIdnum());
        setCardtype(oftenUse.getCardtype());
        setPassportcountry(oftenUse.getPassportcountry());
        setPassportcountryname(oftenUse.getPassportcountryname());
        setEmail(oftenUse.getEmail());
        setId(oftenUse.getId());
        setPhonenum(oftenUse.getPhonenum());
        setName(oftenUse.getName());
        setPremiumcount(oftenUse.getPremiumcount());
        setPremiumstate(oftenUse.getPremiumstate());
        setTickettype(oftenUse.getTickettype());
        fromClone = oftenUse.fromClone;
        setVipid(oftenUse.getVipid());
        credentials = oftenUse.credentials;
        personType = oftenUse.personType;
        credentialsType = oftenUse.credentialsType;
        gender = oftenUse.gender;
        birthday = oftenUse.birthday;
    }

    /**
     * Unlike the instance method, only types 5, 6 and 7 are mapped here. Types 8 and 9 get the
     * gwhz default.
     */
    public static String getCurrentTypeFrontName(String cardtype, Context context) {
        String cardStr = context.getResources().getString(R.string.gwhz);
        if (CARDTYPE_HZ.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.hz);
        } else if (CARDTYPE_GAT.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.gatxz);
        } else if (CARDTYPE_HXZ.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.hxz);
        }
        return cardStr;
    }

    /**
     * Only types 5, 6 and 7 are mapped; types 8 and 9 fall back to sfz.
     */
    public static String getCurrentTypeName(String cardtype, Context context) {
        String cardStr = context.getResources().getString(R.string.sfz);
        if (CARDTYPE_HZ.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.gang);
        } else if (CARDTYPE_GAT.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.hukou);
        } else if (CARDTYPE_HXZ.equals(cardtype)) {
            cardStr = context.getResources().getString(R.string.haiwai);
        }
        return cardStr;
    }

    /**
     * Passport country is copied as stored, without the "CN" fallback that the copy constructor
     * picks up through the getter. Email, vip id and the premium fields keep their defaults.
     */
    public OftenUse(PlanePassenger p) {
        setIdnum(p.idnum);
        setCardtype(p.cardtype);
        setPassportcountry(p.passportcountry);
        setPassportcountryname(p.passportcountryname);
        setId(p.id);
        setPhonenum(p.phonenum);
        setName(p.name);
        setTickettype(p.tickettype);
        setIsChild(p.isChild());
    }
}
