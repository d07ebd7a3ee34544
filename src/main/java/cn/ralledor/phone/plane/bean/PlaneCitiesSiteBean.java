/*
 * Groups one site's name, code, size and type with its airport list, and turns the type into a
 * label through getLabel.
 */
package cn.ralledor.phone.plane.bean;

import java.util.List;

public class PlaneCitiesSiteBean {

    /**
     * name : 北京
     * code : bj
     * airports : [{"_code":"SJW","_name":"石家庄","_type":"1"}]
     * size : 15
     * type : 2
     */

    public String name;
    public String code;
    public int size;
    public String type;
    public List<PlaneCitiesInfoBean> airports;

    public String getLabel() {
        // Only 1 and 2 have labels; any other value, including null, gives 未知.
        if ("1".equals(type)) return "机场";
        if ("2".equals(type)) return "城市";
        return "未知";
    }
}
