// Stand-in for JDPayAuthor of the JD Pay SDK (not served). There is no JD Pay here: author(...)
// opens nothing and sends no result, so the order stays unpaid.
package com.jdpaysdk.author;

import android.app.Activity;

public class JDPayAuthor {

    public void author(Activity activity, String orderId, String merchant, String appId, String signData, String extraInfo) {
    }
}
