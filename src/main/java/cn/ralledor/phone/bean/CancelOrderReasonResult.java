/*
 * Holds a status string and a list of CancelOrderReason entries.
 */
package cn.ralledor.phone.bean;

import java.util.List;

public class CancelOrderReasonResult {
    public List<CancelOrderReason> cancelorderreasonlist;
    public String status;
}
