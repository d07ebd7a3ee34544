/*
 * Receives results from the share SDK and turns them into user feedback. initData2 creates the API
 * handle and passes the launching intent to it, with this activity as the event handler, so
 * results arrive in onReq and onResp. onResp tells an authorization result apart from any other
 * result, shows a toast or writes a log line depending on the error code, and then closes the
 * activity. A failure during setup is printed and passed to MyApplication.reportEvent.
 */
package cn.ralledor.phone.ddshare;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.LogUtils;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;

public class DDShareActivity extends BaseTranslucentActivity implements IDDAPIEventHandler {

    private IDDShareApi mIDDShareApi;

    /**
     * Any exception from creating the API or handling the intent is caught here. Within this
     * class, finish is called only from onResp, so after a failure here the activity is not closed
     * by this code.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {
        try {
            mIDDShareApi = DDShareApiFactory.createDDShareApi(this, "YOUR_DINGTALK_APP_ID", false);
            mIDDShareApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.reportEvent(e.getMessage());
            new StringBuilder().append("e===========>").append(e.toString());
        }
    }


    @Override
    public void setListenerAction(View view) {

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        int errCode = resp.mErrCode;
        new StringBuilder().append("errorCode==========>").append(errCode);
        String errStr = resp.mErrStr;
        new StringBuilder().append("errMsg==========>").append(errStr);
        // A response counts as an authorization result only when its type is 100 and it is also a
        // SendAuth.Resp. The instanceof test is what makes the cast on the next line safe.
        if (resp.getType() == 100 && resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // An error code of -2 shows the cancel toast, 0 shows the success toast with
            // authResp.code appended, and any other value shows the SDK's error string.
            switch (errCode) {
                case -2:
                    Toast.makeText(this, "授权取消", Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    Toast.makeText(this, "授权成功，授权码为:" + authResp.code, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(this, "授权异常" + resp.mErrStr, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Every response that is not an authorization result is handled as a share result and
            // is only logged. Only the default branch also calls reportEvent, and it sends a fixed
            // message, not mErrStr.
            switch (errCode) {
                case -2:
                    String cancelMsg = "分享取消";
                    LogUtils.log("DingDing", cancelMsg);
                    break;
                case 0:
                    String successMsg = "分享成功";
                    LogUtils.log("DingDing", successMsg);
                    break;
                default:
                    String s = "分享失败" + resp.mErrStr;
                    LogUtils.log("DingDing", s);
                    MyApplication.reportEvent("分享失败");

            }
        }

        // This runs after both branches, so the activity closes after a single response of either
        // kind.
        this.finish();
    }
}
