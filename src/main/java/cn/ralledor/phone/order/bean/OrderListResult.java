/*
 * Carries one page of order rows together with the total page count.
 */
package cn.ralledor.phone.order.bean;

import java.util.List;

public class OrderListResult {
    public List<OrderInfoVo> orderinfos;
    public int pagecount;
}
