/*
 * Reports a scan result to the server along with this device's id from MyApplication, and calls
 * PopupCallback.onSuccess once a response body arrives. The response is not inspected, and
 * netBefore and noDataHanle do nothing, so the callback only ever hears of success.
 */
package account;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.PopupCallback;

import app.config.ApiEndpoints;

import java.util.ArrayList;

public class ScanResultUploader extends NetRequestManager {

    public void sendScanResult(String result, PopupCallback callback) {
        ArrayList<BasicNameValuePair> mParams = new ArrayList<>();
        mParams.add(new BasicNameValuePair("result", result));
        mParams.add(new BasicNameValuePair("deviceid", MyApplication.getInstance().getMobileDeviceId()));

        sendRequestRunnable(1, ApiEndpoints.siteUrl + ApiEndpoints.confirmResultPath, mParams, new NetCallback() {

            @Override
            public void netSuccessHanle(String result) {
                // The result parameter here is the server response; it shadows the scanned result
                // argument and is ignored.
                callback.onSuccess();
            }

            @Override
            public void netBefore() {
            }

            @Override
            public void noDataHanle() {
            }
        });
    }
}
