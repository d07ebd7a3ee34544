/*
 * Share response: status, title, content, share link, icon, tid and business flags, all as
 * Strings.
 */
package cn.ralledor.phone.taxi.bean;

import java.io.Serializable;

public class ShareResultBean implements Serializable {

    public String status;
    public String content;
    public String title;
    public String shareurl;
    public String icon;
    public String tid;
    public String businessType;
    public String iscoodinatecovertor;
}
