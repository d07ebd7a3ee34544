/*
 * Drop-off service details attached to an order through CommitOrder; toString returns the JSON
 * form from JsonUtils instead of the default object text.
 */
package cn.ralledor.phone.specialline.order.bean;

import cn.ralledor.phone.app.util.JsonUtils;

public class SendServiceVo {
    public String stationcode; // 站点编码
    public String sendaddress; // 送站地址
    public Integer sendnum; // 送站人数
    public String sendcoordinate; // 送站坐标
    /**
     * Boxed Double fields stay null when unset, so unboxing them in arithmetic throws a
     * NullPointerException.
     */
    public Double sendprice; // 送站单价
    public Double pickupprice; // 订单送站服务的总金额
    public String pricetype; // 收费类型

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
