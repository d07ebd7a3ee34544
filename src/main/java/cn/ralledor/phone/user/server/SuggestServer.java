/*
 * Posts the feedback text and contact with reqType 1 to the advice path from ApiPaths through
 * send, and reports the server's "message" on success.
 */
package cn.ralledor.phone.user.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;
import session.ApiPaths;

/**
 * 意见反馈。结果 what=3 服务端提示，4 失败信息。
 */
public class SuggestServer extends UserJsonServer {

    /** @param contact 联系方式，可为空 */
    public void submitSuggest(String content, String contact, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("content", content));
        // contact is added as given, even when empty.
        params.add(new BasicNameValuePair("contact", contact));
        send(1, ApiEndpoints.siteUrl + ApiPaths.advicePath, params, handler, 3, 4, MESSAGE);
    }
}
