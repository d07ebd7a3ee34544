/*
 * Response to an order-creation request, with a status, a message and a nested order number and
 * status.
 */
package cn.ralledor.phone.specialline.order.bean;

public class CreateOrderResult {
    public String status;
    public String message;
    public CreateorderinfovoBean createorderinfovo;
    /**
     * Kept as the raw string from the response; no parsing happens here.
     */
    public String iscoodinatecovertor;


    public static class CreateorderinfovoBean {
        public String orderno;
        public String status;
    }


}
