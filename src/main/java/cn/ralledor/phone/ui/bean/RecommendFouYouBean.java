/*
 * Serializable holder for one recommendation entry. It holds business, route, city and
 * organization names, several jump targets (jumplink, discountcouponlink, wxoriginid, appid), and
 * creation and update fields. Every field is a String, including dates, sort and status, and each
 * has a plain getter and setter with no checks, so interpreting values is left to the callers.
 */
package cn.ralledor.phone.ui.bean;

import java.io.Serializable;

public class RecommendFouYouBean implements Serializable {


    /**
     * A fixed id keeps streams written by one build readable by another. Fields added later read
     * back with default values, and removed fields are ignored.
     */
    private static final long serialVersionUID = 1L;
    private String appid;
    private String businesscode;
    private String businessname;
    /**
     * Held as text; this class never uses configtype or jumptype to choose between the link
     * fields.
     */
    private String configtype;
    /**
     * The create and update fields are strings with no format enforced.
     */
    private String createby;
    private String createtime;
    private String customname;
    /**
     * Several alternative targets sit side by side, and nothing here checks that only one is set.
     */
    private String discountcouponlink;
    private String endcityname;
    /**
     * Both dates stay text; the class does not parse or compare them.
     */
    private String enddate;
    private String id;
    private String image;
    private String jumplink;
    private String jumptype;
    private String locationcity;
    private String orgcode;
    private String orgname;
    private String recommendedtype;
    private String routecode;
    private String routename;
    /**
     * Because sort is a String, comparing it as text puts "10" before "9"; callers that order by
     * it must parse it.
     */
    private String sort;
    private String startcityname;
    private String startdate;
    /**
     * Any string is accepted; no set of allowed status values exists in this class.
     */
    private String status;
    private String topicname;
    private String updateby;
    private String updatetime;
    /**
     * Stored as given, with no check on its form.
     */
    private String wxoriginid;

    public String getAppid() {
        return appid;
    }

    public String getBusinesscode() {
        return businesscode;
    }

    public String getBusinessname() {
        return businessname;
    }

    public String getConfigtype() {
        return configtype;
    }

    public String getCreateby() {
        return createby;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getCustomname() {
        return customname;
    }

    public String getDiscountcouponlink() {
        return discountcouponlink;
    }

    public String getEndcityname() {
        return endcityname;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getJumplink() {
        return jumplink;
    }

    public String getJumptype() {
        return jumptype;
    }

    public String getLocationcity() {
        return locationcity;
    }

    public String getOrgcode() {
        return orgcode;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getRecommendedtype() {
        return recommendedtype;
    }

    public String getRoutecode() {
        return routecode;
    }

    public String getRoutename() {
        return routename;
    }

    public String getSort() {
        return sort;
    }

    public String getStartcityname() {
        return startcityname;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getStatus() {
        return status;
    }

    public String getTopicname() {
        return topicname;
    }

    public String getUpdateby() {
        return updateby;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getWxoriginid() {
        return wxoriginid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBusinesscode(String businesscode) {
        this.businesscode = businesscode;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public void setConfigtype(String configtype) {
        this.configtype = configtype;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setCustomname(String customname) {
        this.customname = customname;
    }

    public void setDiscountcouponlink(String discountcouponlink) {
        this.discountcouponlink = discountcouponlink;
    }

    public void setEndcityname(String endcityname) {
        this.endcityname = endcityname;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJumplink(String jumplink) {
        this.jumplink = jumplink;
    }

    public void setJumptype(String jumptype) {
        this.jumptype = jumptype;
    }

    public void setLocationcity(String locationcity) {
        this.locationcity = locationcity;
    }

    public void setOrgcode(String orgcode) {
        this.orgcode = orgcode;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public void setRecommendedtype(String recommendedtype) {
        this.recommendedtype = recommendedtype;
    }

    public void setRoutecode(String routecode) {
        this.routecode = routecode;
    }

    public void setRoutename(String routename) {
        this.routename = routename;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStartcityname(String startcityname) {
        this.startcityname = startcityname;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    public void setUpdateby(String updateby) {
        this.updateby = updateby;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setWxoriginid(String wxoriginid) {
        this.wxoriginid = wxoriginid;
    }
}
