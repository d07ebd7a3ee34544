// Stand-in for UPPayAssistEx of the UnionPay payment SDK (not served). There is no UnionPay
// plug-in here: startPay answers -1 (plug-in missing), nothing is paid, and installing the
// plug-in does nothing.
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class UPPayAssistEx {

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }

    public static void installUPPayPlugin(Context context) {
    }
}
