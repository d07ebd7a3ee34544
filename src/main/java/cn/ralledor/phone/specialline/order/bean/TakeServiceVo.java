/*
 * Pickup service details attached to an order through CommitOrder; toString returns the JSON form
 * from JsonUtils.
 */
package cn.ralledor.phone.specialline.order.bean;

import cn.ralledor.phone.app.util.JsonUtils;

public class TakeServiceVo {

    public String stationcode; // 站点编码
    public String takeaddress; // 接站地址
    public Integer takenum; // 接站人数
    public String takecoordinate; // 接站坐标
    /**
     * A primitive double, so an unset pickup unit price reads 0.0, while the Double drop-off price
     * in SendServiceVo reads null.
     */
    public double takeprice; // 接站单价
    public Double pickupprice; // 订单接站服务的总金额
    public String pricetype;   //收费类型

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
