/*
 * Holds one city or station entry for the suggestion list: ids, a type, Chinese and pinyin names,
 * a sort key, ticket outlet name and address, and optional child entries in owns. Several accessor
 * pairs read and write the same field under different names (departtype/deptarttype, netname/url,
 * netaddress/IP/get, cityName/cityname), so a value written through one name is seen through the
 * others. Only startname decides equals and toString, and clone gives a shallow copy.
 */
package cn.ralledor.phone.coach.ticket.bean;

import cn.ralledor.phone.app.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 用户输入智能提示表实体
 *
 */
public class CityMessage implements Serializable, Cloneable {
    private String departidentifierid;// 城市编号
    private String departtype;
    private String deptarttype;
    private String sf;
    private String netname; // 网络名称
    private String netaddress; // 网络地址

    private String displayorder;
    private String title;
    private String tag;
    /**
     * Child entries of the same type; clone copies only the reference, so a clone shares this list
     * with its source.
     */
    private List<CityMessage> owns;

    public String getDepartidentifierid() {
        return departidentifierid;
    }

    public void setDepartidentifierid(String departidentifierid) {
        this.departidentifierid = departidentifierid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public List<CityMessage> getOwns() {
        return owns;
    }

    public void setOwns(List<CityMessage> owns) {
        this.owns = owns;
    }


    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    private String cityName;// 城市名称

    public CityMessage() {
        super();
    }

    /**
     * Sets only startname, which equals and toString rely on; every other field stays null.
     */
    public CityMessage(String startname) {
        this.startname = startname;
    }

    // 两种拼写都为空时默认 "1"
    public String getDeparttype() {
        if (StringUtil.isNotEmpty(departtype))
            return departtype;
        if (StringUtil.isNotEmpty(deptarttype))
            return deptarttype;
        return "1";
    }

    /**
     * Writes both spellings, so getDeparttype returns this value whichever setter ran last;
     * passing null or an empty string leaves both fields empty, and the getter then gives "1".
     */
    public void setDeparttype(String departtype) {
        this.departtype = departtype;
        this.deptarttype = departtype;
    }

    /**
     * Same as setDeparttype; either spelling leaves both fields equal.
     */
    public void setDeptarttype(String departtype) {
        this.departtype = departtype;
        this.deptarttype = departtype;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public String getCityNameSort() {
        return cityNameSort;
    }

    public void setCityNameSort(String cityNameSort) {
        this.cityNameSort = cityNameSort;
    }

    private String cityNameSort; // 首字母排序

    public String getStartname() {
        return startname;
    }

    public void setStartname(String startname) {
        this.startname = startname;
    }

    private String startname; // 中文

    public String getQp() {
        return qp;
    }

    public void setQp(String qp) {
        this.qp = qp;
    }

    public String getJp() {
        return jp;
    }

    public void setJp(String jp) {
        this.jp = jp;
    }

    private String qp; // 全拼
    protected String jp; // 简拼

    /**
     * Returns netaddress, the same value as getNetaddress and getIP.
     */
    public String get() {
        return netaddress;
    }

    public String getNetname() {
        return netname;
    }

    public void setNetname(String netname) {
        this.netname = netname;
    }

    public String getNetaddress() {
        return netaddress;
    }

    public void setNetaddress(String netaddress) {
        this.netaddress = netaddress;
    }

    private String citycode; // 城市编号

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    @Override
    public String toString() {
        // Shows the Chinese name of the entry, or null if startname was never set.
        return startname;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CityMessage) {
            CityMessage cityMessage = (CityMessage) o;
            // Two entries are equal when their startname strings match, whatever their other
            // fields; this entry's startname must be non-null or the call throws
            // NullPointerException.
            return getStartname().equals(cityMessage.getStartname());
        }
        return false;
    }

    @Override
    public CityMessage clone() {
        try {
            // Object.clone copies field references, so the strings and the owns list are shared
            // with the original.
            return (CityMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Reached only if super.clone throws, which Cloneable on this class prevents; gives an
        // empty entry rather than null.
        return new CityMessage();
    }

    /** 售票网点地址，即 netname */
    public String getUrl() {
        return netname;
    }

    public void setUrl(String url) {
        this.netname = url;
    }

    /** 售票网点 IP，即 netaddress */
    public String getIP() {
        return netaddress;
    }

    public void setIP(String ip) {
        this.netaddress = ip;
    }

    /** 同 {@link #getCityName()} */
    public String getCityname() {
        return cityName;
    }

    public void setCityname(String cityname) {
        this.cityName = cityname;
    }
}
