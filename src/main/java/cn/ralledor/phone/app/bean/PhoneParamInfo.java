/*
 * Holds one parameter record as strings: code, value, description, active flag and timestamps.
 */
package cn.ralledor.phone.app.bean;

public class PhoneParamInfo {

    public String paramvalue;
    public String createtime;
    public String description;
    public String code;
    public String updatetime;
    public String isactive;

}
