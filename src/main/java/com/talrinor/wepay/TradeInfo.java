// Part of the plain stand-in for the WePay payment SDK (only its host page WePayActivity is in the
// tree): no payment is ever made, every trade ends unpaid.
package com.talrinor.wepay;

import java.io.Serializable;

public class TradeInfo implements Serializable {
    public String orderId;
    public String amount;
}
