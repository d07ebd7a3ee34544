// Part of the plain stand-in for the WePay payment SDK (only its host page WePayActivity is in the
// tree): no payment is ever made, every trade ends unpaid.
package com.talrinor.wepay.kuang.util;

public class PayStatusChecker {
    public static final String PAY_SUCCESS = "PAY_SUCCESS";
    public static final String SET_PWD_SUCCESS = "SET_PWD_SUCCESS";

    public static boolean isPaySuccess(String processCode) {
        return PAY_SUCCESS.equals(processCode);
    }

    public static boolean isSetPwdSuccess(String processCode) {
        return SET_PWD_SUCCESS.equals(processCode);
    }
}
