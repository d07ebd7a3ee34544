// Stand-in for IWXAPI of the old WeChat SDK package (com.tencent.mm.sdk, libammsdk), which the
// registry does not serve; WXAPIFactory here hands out the served wechat-sdk-android's API
// (com.tencent.mm.opensdk) behind it.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    void detach();
}
