/*
 * Queries server-configured parameters and advertisement lists, posting each outcome to the
 * caller's Handler. requestParam and queryParam reuse BaseServer.queryPhoneParam and differ only
 * in how the first entry is converted. queryBanner builds its own request without a waiting dialog
 * and passes the reply text on unparsed.
 */
package cn.ralledor.phone.app.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.bean.PhoneParamInfo;
import cn.ralledor.phone.app.net.BaseServer;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.ResultHandler;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;
import session.ApiPaths;

/**
 * 参数和广告的查询。
 */
public class ParamServer extends BaseServer {

    /**
     * The parameter's description and value as {title, url}.
     */
    public void requestParam(String code, Handler handler) {
        queryPhoneParam(code, handler, new ParamConverter() {
            @Override
            public Object convert(PhoneParamInfo info) {
                // Index 0 is the description and index 1 the value, so receivers must read the
                // array in that order.
                return new String[]{info.description, info.paramvalue};
            }
        });
    }

    /**
     * The parameter as a {@link PhoneParamInfo}.
     */
    public void queryParam(String code, Handler handler) {
        queryPhoneParam(code, handler, new ParamConverter() {
            @Override
            public Object convert(PhoneParamInfo info) {
                // The first parsed entry is passed on as is, so the receiver casts obj to
                // PhoneParamInfo.
                return info;
            }
        });
    }

    /**
     * The advertisements of a category, as the reply's JSON text.
     */
    public void queryBanner(String cid, final Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cid", cid));
        // The category id is the only form parameter, sent to the advertisement path under the
        // site base.
        sendRequestRunnable(0, ApiEndpoints.siteUrl + ApiPaths.advertisementPath, params, new NetCallback() {
            @Override
            public void netBefore() {
            }

            @Override
            public void netSuccessHanle(String result) {
                if (isCancelled()) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = ResultHandler.success;
                // Any reply text counts as success here; parsing and error detection are left to
                // the receiver.
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void noDataHanle() {
                // Failure carries the shared network-error text, matching BaseServer's no-data
                // path.
                Message msg = Message.obtain();
                msg.what = ResultHandler.fail;
                msg.obj = MSG_ERROR_NETWORK;
                handler.sendMessage(msg);
            }
        });
    }
}
