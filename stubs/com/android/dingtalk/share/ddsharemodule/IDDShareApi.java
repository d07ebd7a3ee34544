// Stand-in for IDDShareApi of the DingTalk share SDK (not served): whether DingTalk is installed
// and supports sharing, sending a share, reading DingTalk's answer from an intent.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public interface IDDShareApi {
    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
