// Stand-in for the UnionPay payment SDK's launcher under its obfuscated name: s(context) tells
// whether the UnionPay wallet is installed (never, here), I(...) starts a payment, which answers
// -1 (plug-in missing) and leaves the order unpaid.
package com.unionpay;

import android.content.Context;

public class a_2 {

    public static boolean s(Context context) {
        return false;
    }

    public static int I(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }
}
