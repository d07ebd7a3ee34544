/*
 * Holds one share response: status codes, title, content, icon and share URL, plus a flag saying
 * which coordinate system applies.
 */
package cn.ralledor.phone.tortavik.bean;

import java.io.Serializable;

/**
 * 接口返回数据实体类
 */
public class ShareResultBean implements Serializable {
    public String businessType;
    public String status;
    public String tid;
    public String title;
    public String content;
    public String icon;
    public String shareurl;
    public String iscoodinatecovertor;//-1:坐标旧坐标体系  0：坐标新坐标体系(百度)若为旧坐标转化百度坐标
}
