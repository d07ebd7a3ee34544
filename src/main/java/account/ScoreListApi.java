/*
 * Fetches the score list for one scoretype and delivers it to a ResultHandler. getScoreList builds
 * the single parameter, and getScoreListRequest sends it through the inherited
 * sendRequestRunnable, showing a dialog with empty text before the request and dismissing it
 * afterwards.
 */
package account;

import android.os.Handler;
import android.os.Message;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.user.bean.ScoreListResult;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

public class ScoreListApi extends NetRequestManager {
    public void getScoreList(String scoreType,ResultHandler<ScoreListResult> resultHandler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("scoretype", scoreType));
        getScoreListRequest(params, resultHandler);
    }

    protected void getScoreListRequest(final List<BasicNameValuePair> params, final Handler handler) {
        sendRequestRunnable(0,
                ApiEndpoints.siteUrl + ApiEndpoints.scoreGrowDetailsPath,
                params, new NetCallback() {

                    @Override
                    public void netBefore() {
                        dialogShow(handler,"");
                    }

                    @Override
                    public void netSuccessHanle(String result) {
                        dialogDismiss(handler,"");
                        // Dismissal comes before the cancel check, so a cancelled request still
                        // closes the dialog but posts nothing.
                        if (isCancelled())
                            return;
                        try {
                            // The whole response body, not a data field, is mapped to
                            // ScoreListResult; any parse exception sends fail with the raw
                            // response.
                            ScoreListResult data = JsonUtils.fromJson(result, ScoreListResult.class);
                            Message msg = new Message();
                            msg.what = ResultHandler.success;
                            msg.obj = data;

                            handler.sendMessage(msg);

                        } catch (Exception e) {
                            failMessageHanle(handler, result, ResultHandler.fail);
                        }
                    }

                    @Override
                    public void noDataHanle() {
                        dialogDismiss(handler,"");
                        // A no-data result only shows the network error toast, and the handler
                        // receives no message.
                        toastNetError();
                    }
                });
    }
}
