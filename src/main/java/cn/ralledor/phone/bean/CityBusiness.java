/*
 * Pairs a business code with its display name for one service a city offers; both are public
 * fields with matching accessors.
 */
package cn.ralledor.phone.bean;

/**
 * 城市开通的业务。
 */
public class CityBusiness {

    public String businesscode;
    public String businessname;

    public String getBusinesscode() {
        return businesscode;
    }

    public void setBusinesscode(String businesscode) {
        this.businesscode = businesscode;
    }

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }
}
