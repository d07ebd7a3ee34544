package cn.ralledor.phone.train.order.bean;

/**
 * Envelope for an order detail query; data holds the order and its tickets.
 */
public class TrainOrderDetailResult {
    /**
     * status : 0
     * msg : xxxx
     */

    public String status; //  0：成功  1：失败  2：跳去登录
    public String msg; // 错误信息
    public TrainOrderInfo data;
}
