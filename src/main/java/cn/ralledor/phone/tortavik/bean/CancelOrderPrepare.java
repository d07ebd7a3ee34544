package cn.ralledor.phone.tortavik.bean;

/**
 * 取消订单原因
 */
public class CancelOrderPrepare {
    public String reasoncode;
    public String reasonname;

    public String getReasoncode() {
        return reasoncode;
    }

    /**
     * The reason list shows each entry through this text.
     */
    @Override
    public String toString() {
        return reasonname;
    }
}
