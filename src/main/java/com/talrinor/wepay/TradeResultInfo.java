// Part of the plain stand-in for the WePay payment SDK (only its host page WePayActivity is in the
// tree): no payment is ever made, every trade ends unpaid.
package com.talrinor.wepay;

import java.io.Serializable;

public class TradeResultInfo implements Serializable {
    public static final String STATUS_UNPAID = "UNPAID";

    public String status = STATUS_UNPAID;
    public String message = "";
}
