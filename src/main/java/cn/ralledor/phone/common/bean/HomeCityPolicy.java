/*
 * City travel policy data with phone and traffic lists; getPolicyString joins the leave and come
 * policies into one display string.
 */
package cn.ralledor.phone.common.bean;

import cn.ralledor.phone.app.util.StringUtils;

import java.util.List;

public class HomeCityPolicy {
    public String citycode;
    public String cityname;
    public String come_policy;
    public String leave_policy;
    public String leveltag;
    public String leveltagcode;
    public String updatetime;
    public List<Phone> phone;
    public List<Traffic> traffic;

    /**
     * Skips policies that are empty or "无"; leave comes first and always adds a newline, so leave
     * "A" alone gives "A\n" and both give "A\nB".
     */
    public String getPolicyString() {
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNotEmpty(this.leave_policy) && !"无".equals(this.leave_policy)) {
            builder.append(this.leave_policy);
            builder.append("\n");
        }
        if (StringUtils.isNotEmpty(this.come_policy) && !"无".equals(this.come_policy)) {
            builder.append(this.come_policy);
        }
        return builder.toString();
    }

    public static class Traffic {
        public String typename;
        public String typecode;
        public String policy;

        public Traffic(String typename, String typecode, String policy) {
            this.typename = typename;
            this.typecode = typecode;
            this.policy = policy;
        }
    }

    public static class Phone {
        public String county;
        public String phone;
        public String servicetime;
    }

}
