// Stand-in for SendAuth of the DingTalk share SDK: the answer to a sign-in request (type 100),
// with the authorization code.
package com.android.dingtalk.share.ddsharemodule.message;

public class SendAuth {

    public static class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return 100;
        }
    }
}
