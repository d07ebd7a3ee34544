/*
 * Models a business type by its code and maps the known codes to Chinese display names. The
 * one-argument constructor stores the full name from getName; the three-argument one stores the
 * short tab name from getTabName plus the depart and reach cities. Equality and hashing depend
 * only on businesscode, and equals also accepts a plain String equal to the code. getListTags
 * joins the codes of a tag list with '#'.
 */
package cn.ralledor.phone.common.bean;

import androidx.annotation.Nullable;

import cn.ralledor.phone.app.util.StringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * <p> 业务标签
 */
public class BusinessTag{
    private static final String F_NAME_QCP = "汽车票";
    private static final String F_NAME_HCP = "火车票";
    private static final String F_NAME_FJP = "飞机票";
    private static final String F_NAME_JCBS = "机场巴士";
    private static final String F_NAME_XYBS = "校园巴士";
    private static final String F_NAME_GTBS = "高铁巴士";
    private static final String F_NAME_DZZX = "城际出行";
    private static final String F_NAME_CJYC = "城际拼车";
    private static final String F_NAME_ZZTJ = "中转推荐";
    public boolean mainbusiness = false;//是否是首选
    public boolean active = false;//是否是选中状态

    public String businessname;
    public String departcityname;
    public String reachcityname;
    public String minPrice;
    public String businesscode;

    public BusinessTag(String businessCode, String departCity, String reachCity) {
        this.businesscode = businessCode;
        this.businessname = getTabName(businessCode);
        this.departcityname = departCity;
        this.reachcityname = reachCity;
    }

    public BusinessTag(String businesscode) {
        this.businesscode = businesscode;
        this.businessname = getName(businesscode);
    }

    /**
     * A null or empty list gives "", one tag gives its code, and more tags give codes joined by
     * '#', e.g. bus and train give "bus#train".
     */
    public static String getListTags(List<BusinessTag> mTagList) {
        if (mTagList != null && mTagList.size() > 0) {
            if (mTagList.size() == 1) {
                return mTagList.get(0).businesscode;
            } else {
                StringBuilder builder = new StringBuilder();
                Iterator<BusinessTag> iterator = mTagList.iterator();
                BusinessTag tag;
                while (iterator.hasNext()) {
                    tag = iterator.next();
                    builder.append(tag.businesscode).append("#");
                }
                // Drops the trailing '#'; the builder holds at least two codes here, so it is
                // never empty.
                builder.deleteCharAt(builder.length() - 1);
                return builder.toString();
            }
        }
        return "";
    }

    /**
     * Unknown codes fall back to 汽车票; a null code throws NullPointerException, as switch on a null
     * String does.
     */
    private String getName(String businesscode) {
        String name = F_NAME_QCP;
        switch (businesscode) {
            case "bus":
                name = F_NAME_QCP;
                break;
            case "plane":
                name = F_NAME_FJP;

                break;
            case "train":
                name = F_NAME_HCP;
                break;
            case "jcbs":
                name = F_NAME_JCBS;
                break;
            case "xybs":
                name = F_NAME_XYBS;
                break;
            case "gtbs":
                name = F_NAME_GTBS;
                break;
            case "zx":
                name = F_NAME_DZZX;
                break;
            case "cjyc":
                name = F_NAME_CJYC;
                break;
            case "transfer":
                name = F_NAME_ZZTJ;
                break;
        }
        return name;
    }

    /**
     * A String argument is compared with the code, so a "bus" tag equals "bus"; a BusinessTag
     * argument must have a non-null code.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof String) {
            return obj.equals(businesscode);
        } else if (obj instanceof BusinessTag) {
            return ((BusinessTag) obj).businesscode.equals(businesscode);
        }
        return  false;
    }

    /**
     * Returns the placeholder when the depart city name is empty.
     */
    public String getDepartCity(String placeholder) {
        return StringUtils.isNotEmpty(departcityname) ? departcityname : placeholder;
    }

    public String getReachCity(String placeholder) {
        return StringUtils.isNotEmpty(reachcityname) ? reachcityname : placeholder;
    }

    /**
     * Gives the shorter tab labels; unknown codes fall back to 汽车, and a null code throws.
     */
    public String getTabName(String businesscode) {
        String name = "汽车";
        switch (businesscode) {
            case "bus":
                name = "汽车";
                break;
            case "plane":
                name = "飞机";

                break;
            case "train":
                name = "火车";
                break;
            case "jcbs":
                name = "机场巴士";
                break;
            case "xybs":
                name = "校园巴士";
                break;
            case "gtbs":
                name = "高铁巴士";
                break;
            case "zx":
                name = "城际";
                break;
            case "cjyc":
                name = "拼车";
                break;
            case "transfer":
                name = "中转推荐";
                break;
        }
        return name;
    }

    @Override
    public int hashCode() {
        // Hashes only businesscode, matching equals for BusinessTag arguments.
        return Objects.hash(businesscode);
    }
}
