// Part of the plain stand-in for the WePay payment SDK (only its host page WePayActivity is in the
// tree): no payment is ever made, every trade ends unpaid.
package com.talrinor.wepay.kuang.ui;

import com.talrinor.maframe.UIData;
import com.talrinor.wepay.TradeInfo;
import com.talrinor.wepay.TradeResultInfo;

public class WePayUiData extends UIData {
    public TradeInfo tradeInfo;
    public TradeResultInfo tradeResultInfo;
    public PayResponse payResponse = new PayResponse();

    public static class PayResponse {
        public ProcessResDto processResDto = new ProcessResDto();
    }

    public static class ProcessResDto {
        public String processCode = "";
    }
}
