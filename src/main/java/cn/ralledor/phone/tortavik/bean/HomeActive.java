/*
 * Holds one activity response: id, message, picture URL, a showPic int and status fields.
 */
package cn.ralledor.phone.tortavik.bean;

public class HomeActive {

    public String activityid;
    public String businessType;
    public String iscoodinatecovertor;
    public String message;
    public String pictureurl;
    public String status;
    public int showPic;
}
