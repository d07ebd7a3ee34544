/*
 * Holds one advertisement record in public string fields, with its display times and order also
 * kept as text.
 */
package cn.ralledor.phone.ui.bean;

/**
 * 广告实体
 */
public class Advertisement {

    public String adspaceid;
    public String adspacename;
    public String adtitle;
    public String outlinkurl;
    public String adflag;
    public String adresources;
    public String displaytime;
    public String starttime;
    public String endtime;
    public String displayorder;
    public String updatetime;
}
