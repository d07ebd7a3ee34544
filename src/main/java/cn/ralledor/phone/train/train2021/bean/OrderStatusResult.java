package cn.ralledor.phone.train.train2021.bean;

public class OrderStatusResult {

    public String status;
    public String orderno;
    public String userid;

    /**
     * Sets only status. orderno and userid stay null.
     */
    public OrderStatusResult(String status){
        this.status = status;
    }
}
