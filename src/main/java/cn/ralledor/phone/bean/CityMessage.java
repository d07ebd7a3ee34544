/*
 * Holds one city entry with its names and codes, plus an owns list of further CityMessage objects.
 * Equality and toString both rest on startname alone, so any list or adapter that compares or
 * prints entries sees only that name. departtype and deptarttype are two spellings kept in step:
 * each setter writes both fields, and getDeparttype reads the first non-empty one, with "1" as the
 * default.
 */
package cn.ralledor.phone.bean;

import cn.ralledor.phone.app.util.StringUtils;

import java.util.List;

/**
 * 描述：城市支持接口返回的所有数据
 *
 */
public class CityMessage {

    private String netname;
    private String netaddress;
    private String citycode;
    private String title;
    private String displayorder;
    private String deptarttype;
    private String departidentifierid;
    private String departtype;
    private String tag;
    private String cityName;
    private String cityNameSort;
    private String startname;
    private String sf;
    /**
     * Unlike the other fields this one is protected, so subclasses and classes in the same package
     * can reach it directly.
     */
    protected String jp;
    private String qp;
    /**
     * getOwns returns this list itself, so changes made through it affect this entry.
     */
    private List <CityMessage> owns;


    public CityMessage() {
        super();
    }

    /**
     * Sets only startname, the one field that equals and toString use.
     */
    public CityMessage(String startname) {
        this.startname = startname;
    }

    /**
     * Equality rests on startname alone. A null startname matches only another null
     * startname, while a non-CityMessage argument gives false.
     */
    @Override
	public boolean equals(Object o) {
		if (o instanceof CityMessage) {
			CityMessage sc = (CityMessage) o;
			return this.getStartname() == null ? sc.getStartname() == null
					: this.getStartname().equals(sc.getStartname());
		}
		return false;
	}

	/**
	 * Returns netaddress, the same value as getNetaddress.
	 */
	public String get() {
        return netaddress;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityNameSort() {
        return cityNameSort;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getDepartidentifierid() {
        return departidentifierid;
    }

    public String getDeparttype() {
        // Falls back field by field when StringUtils.isNotEmpty rejects a value; example:
        // departtype null and deptarttype "2" gives "2", and both rejected gives "1".
        if (StringUtils.isNotEmpty(departtype)) {
            return departtype;
        } else {
            if (StringUtils.isNotEmpty(deptarttype)) {
                return deptarttype;
            }
            return "1";
        }
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public String getJp() {
        return jp;
    }

    public String getNetaddress() {
        return netaddress;
    }

    public String getNetname() {
        return netname;
    }

    public List <CityMessage> getOwns() {
        return owns;
    }

    public String getQp() {
        return qp;
    }

    public String getSf() {
        return sf;
    }

    public String getStartname() {
        return startname;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityNameSort(String cityNameSort) {
        this.cityNameSort = cityNameSort;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setDepartidentifierid(String departidentifierid) {
        this.departidentifierid = departidentifierid;
    }

    public void setDeparttype(String departtype) {
        // Writes both spellings so getDeparttype sees the same value whichever field it reads.
        this.departtype = departtype;
        this.deptarttype=departtype;
    }

    public void setDeptarttype(String deptarttype) {
        // Mirror of setDeparttype: both fields end up holding the same value.
        this.deptarttype = deptarttype;
        this.departtype=deptarttype;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public void setJp(String jp) {
        this.jp = jp;
    }

    public void setNetaddress(String netaddress) {
        this.netaddress = netaddress;
    }

    public void setNetname(String netname) {
        this.netname = netname;
    }

    public void setOwns(List <CityMessage> owns) {
        this.owns = owns;
    }

    public void setQp(String qp) {
        this.qp = qp;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public void setStartname(String startname) {
        this.startname = startname;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Returns null while startname is unset.
        return startname;
    }
}
