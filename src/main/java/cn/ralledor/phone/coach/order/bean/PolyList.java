/*
 * Describes one insurance product that can be offered with an order: identifiers, insurer, premium
 * and coverage amounts, price bounds, timestamps, explanatory text, and credentials and keys for
 * an insurer interface, all kept as Strings. A separate selected flag records whether the user
 * picked the product. Two instances count as equal when their ids match, and toString prints the
 * fields with the four secret ones masked. The class is Serializable, so Java serialization writes
 * every non-transient field, including those secrets.
 */
package cn.ralledor.phone.coach.order.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PolyList implements Serializable {

    private String id;
    private String stationorgid;
    private String varcode;
    private String varname;
    private String insurecompanycode;
    private String insurecompany;
    /**
     * premium, dieinsureamountval and medicalinsureamount are stored as text exactly as received;
     * no unit or number format is enforced here.
     */
    private String premium;
    private String dieinsureamountval;
    private String medicalinsureamount;
    /**
     * minprice and maxprice are text too, so a range check against a price has to parse both
     * first.
     */
    private String minprice;
    private String maxprice;
    private String updatetime;
    private String createtime;
    private String insuretype;
    private String explanation;
    private String username;
    /**
     * password, sign_key, cipher_key and iv are masked only in toString; their getters return the
     * stored values unchanged.
     */
    private String password;
    private String productcode;
    private String interface_flag;
    private String url_insure;
    private String sign_key;
    private String cipher_key;
    private String iv;
    @Expose(serialize = false, deserialize = false)
    private boolean selected;
    /**
     * These two fields are public and have no accessors, so other code reads and writes them
     * directly.
     */
    public String specialcertinsurance;
    public String specialcertinsurancedesc;

    /**
     * False on a new instance until setSelected is called or incoming data sets it.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStationorgid() {
        return stationorgid;
    }

    public void setStationorgid(String stationorgid) {
        this.stationorgid = stationorgid;
    }

    public String getVarcode() {
        return varcode;
    }

    public void setVarcode(String varcode) {
        this.varcode = varcode;
    }

    public String getVarname() {
        return varname;
    }

    public void setVarname(String varname) {
        this.varname = varname;
    }

    public String getInsurecompanycode() {
        return insurecompanycode;
    }

    public void setInsurecompanycode(String insurecompanycode) {
        this.insurecompanycode = insurecompanycode;
    }

    public String getInsurecompany() {
        return insurecompany;
    }

    public void setInsurecompany(String insurecompany) {
        this.insurecompany = insurecompany;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getDieinsureamountval() {
        return dieinsureamountval;
    }

    public void setDieinsureamountval(String dieinsureamountval) {
        this.dieinsureamountval = dieinsureamountval;
    }

    public String getMedicalinsureamount() {
        return medicalinsureamount;
    }

    public void setMedicalinsureamount(String medicalinsureamount) {
        this.medicalinsureamount = medicalinsureamount;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getInsuretype() {
        return insuretype;
    }

    public void setInsuretype(String insuretype) {
        this.insuretype = insuretype;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProductcode() {
        return productcode;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public String getInterface_flag() {
        return interface_flag;
    }

    public void setInterface_flag(String interface_flag) {
        this.interface_flag = interface_flag;
    }

    public String getUrl_insure() {
        return url_insure;
    }

    public void setUrl_insure(String url_insure) {
        this.url_insure = url_insure;
    }

    public String getSign_key() {
        return sign_key;
    }

    public void setSign_key(String sign_key) {
        this.sign_key = sign_key;
    }

    public String getCipher_key() {
        return cipher_key;
    }

    public void setCipher_key(String cipher_key) {
        this.cipher_key = cipher_key;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    @Override
    public String toString() {
        // Lists every string field in declaration order, each quoted, and a null field prints as
        // 'null', except that password, sign_key, cipher_key and iv are always shown as '***'.
        // The value of dieinsureamountval is printed under the label dieinsureamount.
        return "TrainPolyList{" +
                "id='" + id + '\'' +
                ", stationorgid='" + stationorgid + '\'' +
                ", varcode='" + varcode + '\'' +
                ", varname='" + varname + '\'' +
                ", insurecompanycode='" + insurecompanycode + '\'' +
                ", insurecompany='" + insurecompany + '\'' +
                ", premium='" + premium + '\'' +
                ", dieinsureamount='" + dieinsureamountval + '\'' +
                ", medicalinsureamount='" + medicalinsureamount + '\'' +
                ", minprice='" + minprice + '\'' +
                ", maxprice='" + maxprice + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", createtime='" + createtime + '\'' +
                ", insuretype='" + insuretype + '\'' +
                ", explanation='" + explanation + '\'' +
                ", username='" + username + '\'' +
                ", password='***'" +
                ", productcode='" + productcode + '\'' +
                ", interface_flag='" + interface_flag + '\'' +
                ", url_insure='" + url_insure + '\'' +
                ", sign_key='***'" +
                ", cipher_key='***'" +
                ", iv='***'" +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PolyList) {
            // Equality rests on id alone: two records with id "5" are equal even if premium and
            // every other field differ. The call is made on this object's id, so a record whose id
            // is null throws NullPointerException here, while a null id on the other object just
            // gives false; a null o or an object of another type also gives false.
            if ((this.getId().equals(((PolyList) o).getId()))) {
                return true;
            }
        }
        return false;
    }
}
