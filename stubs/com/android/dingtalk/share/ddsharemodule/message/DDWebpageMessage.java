// Stand-in for DDWebpageMessage of the DingTalk share SDK: a web page to share (mUrl).
package com.android.dingtalk.share.ddsharemodule.message;

public class DDWebpageMessage {
    public String mUrl;
}
