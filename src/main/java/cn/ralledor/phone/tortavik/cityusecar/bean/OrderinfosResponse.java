/*
 * Wraps a status, a count and the list of OrderinfoResponse entries.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.util.List;

/**
 * 获取订单列表信息
 */
public class OrderinfosResponse {
    public String status;
    public int count;
    public List<OrderinfoResponse> orderinfos;
}
