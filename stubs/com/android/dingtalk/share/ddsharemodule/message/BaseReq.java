// Stand-in for BaseReq of the DingTalk share SDK: a request sent to DingTalk.
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseReq {
}
