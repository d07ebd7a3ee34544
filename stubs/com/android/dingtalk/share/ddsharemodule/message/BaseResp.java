// Stand-in for BaseResp of the DingTalk share SDK: DingTalk's answer (mErrCode 0 done, -2
// cancelled; mErrStr the reason; getType() the kind of request answered).
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseResp {
    public int mErrCode;
    public String mErrStr;

    public abstract int getType();
}
