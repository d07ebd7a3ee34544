/*
 * Wraps a refund confirmation: status, message and a nested Data holding the order number.
 */
package cn.ralledor.phone.train.order.bean;

import java.io.Serializable;

public class RefundSuccess implements Serializable {

    /**
     * status : 0
     * msg :
     * data : {"orderno":"484555"}
     */

    public String status;
    public String msg;
    public Data data;

    /**
     * Data is a non-static inner class, so each Data instance needs an enclosing RefundSuccess.
     */
    public class Data implements Serializable {
        /**
         * orderno : 484555
         */

        public String orderno;
    }
}
