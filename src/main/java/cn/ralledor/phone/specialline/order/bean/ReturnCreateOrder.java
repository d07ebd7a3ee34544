/*
 * Serializable wrapper for an order-creation result, combining the order summary with the
 * remaining time value.
 */
package cn.ralledor.phone.specialline.order.bean;

import java.io.Serializable;

/**
 * 创建订单的 返回结果。
 */
public class ReturnCreateOrder implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 生成订单对象
     */
    private CreateOrderInfoVO createorderinfovo;
    /**
     * A boxed Long, so it is null when absent, unlike the primitive long schedule id in
     * CreateOrderInfoVO.
     */
    private Long remaintime;

    public CreateOrderInfoVO getCreateorderinfovo() {
        return createorderinfovo;
    }

    public Long getRemaintime() {
        return remaintime;
    }

    public void setCreateorderinfovo(CreateOrderInfoVO createorderinfovo) {
        this.createorderinfovo = createorderinfovo;
    }

    public void setRemaintime(Long remaintime) {
        this.remaintime = remaintime;
    }

}
