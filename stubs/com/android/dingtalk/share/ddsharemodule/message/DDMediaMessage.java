// Stand-in for DDMediaMessage of the DingTalk share SDK: what a share shows (title, content,
// thumbnail URL) and the shared object.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDMediaMessage {
    public DDWebpageMessage mMediaObject;
    public String mTitle;
    public String mContent;
    public String mThumbUrl;
}
