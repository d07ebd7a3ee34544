/*
 * Wraps WeChat open SDK calls. Sharing starts WXEntryActivity with extras, while launching a mini
 * program builds a WXLaunchMiniProgram request and sends it. Both first check that WeChat is
 * installed, and a missing install reports an event.
 */
package app.share;

import android.content.Context;
import android.content.Intent;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.coach.festicity.bean.WxShareBean;
import cn.ralledor.phone.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {


    public static void prepare(){
    }


    /**
     * 普通分享
     */
    public static void shareToWeChat(Context context, WxShareBean wsb) {
        // Passing true makes a missing WeChat install report an event before this returns.
        if (!isWxInstalled(context, true)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, WXEntryActivity.class);
        // WXEntryActivity receives these extras as the share action, and the bean travels as the
        // "shareactivity" extra.
        intent.putExtra("wxIntent", WXEntryActivity.WX_SHARE);
        intent.putExtra("wxShare", WXEntryActivity.WX_SHARE_TO_FRIEND_MINI);
        intent.putExtra("shareactivity", wsb);
        context.startActivity(intent);
    }

    /**
     * 打开小程序
     */
    public static void launchMiniProgram(Context context, String apiWxUserName, String apiWxStartPath) {
        if (!isWxInstalled(context, true)) {
            return;
        }
        // Failures while creating or sending the request are printed and ignored, so the caller
        // gets no signal.
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), "");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = apiWxUserName;
            req.path = apiWxStartPath;
            // Type comes from getMiniProgramType, which returns 0.
            req.miniprogramType = getMiniProgramType();
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isWxInstalled(Context context, boolean isShowTips) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "", false);
        boolean isWxInstall = api.isWXAppInstalled();
        // The event is reported only when tips are requested and WeChat is missing; the result is
        // returned either way.
        if (isShowTips) {
            if (!isWxInstall) {
                MyApplication.reportEvent("");
            }
        }
        return isWxInstall;
    }


    public static int getMiniProgramType() {
        return 0;
    }

    public static int getDefaultType() {
        return 0;
    }

    /**
     * The same as launchMiniProgram; the notification centre calls it under this name.
     */
    public static void openMiniProgram(Context context, String apiWxUserName, String apiWxStartPath) {
        launchMiniProgram(context, apiWxUserName, apiWxStartPath);
    }
}
