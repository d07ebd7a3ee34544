// Stand-in for the Alipay SDK's pay-result status (obfuscated com.alipay.sdk.m.j.c_2, which the
// in-tree app.sdk code calls; the served alipaysdk-android 15.8.40 holds this enum under other
// member names): b(code) finds the status of a result code, b() gives the code, a() the memo.
package com.alipay.sdk.m.j;

public enum c_2 {
    FAILED(4000, "系统繁忙，请稍后再试"),
    CANCELED(6001, "用户取消");

    private final int code;
    private final String memo;

    c_2(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    public static c_2 b(int code) {
        for (c_2 status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return FAILED;
    }

    public int b() {
        return code;
    }

    public String a() {
        return memo;
    }
}
