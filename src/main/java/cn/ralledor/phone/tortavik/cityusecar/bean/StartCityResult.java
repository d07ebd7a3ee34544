/*
 * Maps string keys to lists of DepartArea entries and carries a status string alongside.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 出发地map
 */
public class StartCityResult implements Serializable{

    public Map<String,List<DepartArea>> response;
    public String status;
}
