/*
 * Reply holder: citys maps each group key to its HomeSearchCity list and may be null.
 */
package cn.ralledor.phone.ui.bean;

import java.util.List;
import java.util.Map;

/**
 * 疫情政策城市查询结果：按首字母分组的城市。
 */
public class HomePolicyCityResult {

    public Map<String, List<HomeSearchCity>> citys;

    public Map<String, List<HomeSearchCity>> getCitys() {
        return citys;
    }
}
