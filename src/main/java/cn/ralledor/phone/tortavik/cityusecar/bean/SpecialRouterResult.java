/*
 * Pairs a status with the list of SpecialRoute entries.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.util.List;

/**
 * 定制旅行--线路列表
 */
public class SpecialRouterResult {

    public String status;
    public List<SpecialRoute> specialroutes;
}
