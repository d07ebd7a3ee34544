/*
 * Serializable, cloneable passenger with private fields behind getters and setters, four string
 * codes that default to "1", an equality test on three fields and a shallow clone.
 */
package cn.ralledor.phone.train.ticket.bean;

import java.io.Serializable;

/**
 * 乘车人信息
 */
public class TrainPassenger implements Serializable, Cloneable {

    private String name; //姓名	
    private String phonenum; //手机号	
    private String idnum; //证件号	
    private String email; //电子邮件
    private String passengertype = "1";//乘车人类型    1：成人 2：儿童 3、学生
    //证件类型 1：身份证 2：学生证 3：军人证 4：警官证 5：港澳通行证(身份证号码为香港身份证) 6：台湾通行证(身份证号码为台湾身份证) 7：户口簿 8：出生证明 9：其它
    private String cardtype = "1";
    public String passengerexist = "1";//是否常用联系人：1 是 0 否
    private String verificationflag = "1";//非生产字段用于修订 缺省值：1 未修订 0 已修订

    /**
     * Leaves name, phone, id number and email null and keeps the "1" defaults of the four code
     * fields.
     */
    public TrainPassenger() {
    }

    /**
     * Assigns all eight fields from its arguments and replaces every default, with null if that is
     * what is passed.
     */
    public TrainPassenger(String name, String phonenum, String idnum, String email, String passengertype, String cardtype, String passengerexist, String verificationflag) {
        this.name = name;
        this.phonenum = phonenum;
        this.idnum = idnum;
        this.email = email;
        this.passengertype = passengertype;
        this.cardtype = cardtype;
        this.passengerexist = passengerexist;
        this.verificationflag = verificationflag;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getPhonenum() {
        return phonenum;
    }


    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }


    public String getIdnum() {
        return idnum;
    }


    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }


    public String getEmail() {
        return email;
    }


    public void setEmail(String email) {
        this.email = email;
    }


    public String getPassengertype() {
        return passengertype;
    }


    public void setPassengertype(String passengertype) {
        this.passengertype = passengertype;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getPassengerexist() {
        return passengerexist;
    }

    public void setPassengerexist(String passengerexist) {
        this.passengerexist = passengerexist;
    }

    public String getVerificationflag() {
        return verificationflag;
    }

    public void setVerificationflag(String verificationflag) {
        this.verificationflag = verificationflag;
    }

    /**
     * Object.clone copies each field into a new instance, and it does not throw here because the
     * class implements Cloneable. All fields are Strings, so setting a field on the copy leaves
     * the original unchanged.
     */
    @Override
    public TrainPassenger clone() throws CloneNotSupportedException {
        return (TrainPassenger) super.clone();
    }

    /**
     * Matches only another TrainPassenger with an equal id number, passenger type and name. Phone,
     * email, card type and both flags are ignored, and a null o fails instanceof and gives false.
     * If any of the three fields is null on this object, the result is false. For example,
     * a.equals(a) is false when idnum is null.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TrainPassenger) {
            TrainPassenger other = (TrainPassenger) o;
            return (this.getIdnum() == null ? false : this.getIdnum().equals(other.getIdnum()))
                    && (this.getPassengertype() == null ? false : this.getPassengertype().equals(other.getPassengertype()))
                    && (this.getName() == null ? false : this.getName().equals(other.getName()));
        }
        return false;
    }
}
