/*
 * Recommended city or site that pairs a code with a display name; the name is what is shown, and
 * the code is the key.
 */
package cn.ralledor.phone.specialline.ticket.bean;

/**
 * 线路推荐城市/站点
 */
public class SiteRecommend {

    public static final String ORG_ALL = "";
    public String orgcode;
    public String orgname;

    public SiteRecommend(String code, String name) {
        this.orgcode = code;
        this.orgname = name;
    }

    public String getShowName() {
        return orgname;
    }

    public String getTrueKey() {
        return orgcode;
    }

    /**
     * Returns the code rather than the name, so anything that relies on toString sees the key.
     */
    @Override
    public String toString() {
        return orgcode;
    }

}
