/*
 * Holds share data returned with a status: icon, share URL, title, content and a tid, all public
 * Strings.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.io.Serializable;

public class ShareResultBean implements Serializable {

    public String status;
    public String businessType;
    public String iscoodinatecovertor;
    public String icon;
    public String shareurl;
    public String tid;
    public String title;
    public String content;
}
