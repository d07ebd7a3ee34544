/*
 * Connects the WindMill custom-adapter init hooks to DMSdkManager and reports the adapter version,
 * the DM SDK version and the init result back to WindMill.
 */
package com.bririvan.sdk.adapter.sigmob;

import android.content.Context;

import com.bririvan.sdk.adapter.DMSdkManager;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.util.SdkLogger;
import com.windmill.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

public class InitManager extends WMCustomAdapterProxy {

    /**
     * 返回适配器所基于的版本号，去掉版本字符串中的 "."
     *
     * @return 版本号
     */
    @Override
    public int baseOnToBidCustomAdapterVersion() {
        try {
            // Stripping the dots turns "3.7.3" into "373", which parses to 373, the same value
            // returned on failure.
            String bindingVersion = "3.7.3".replace(".", "");
            return Integer.valueOf(bindingVersion);
        }catch (Throwable e){
            SdkLogger.error("Sigmob回传adapter版本号异常 : " + e);
        }
        return 373;
    }

    /**
     * @return 广告平台SDK自身的版本号
     */
    @Override
    public String getNetworkSdkVersion(){
        return DMAdSdk.config().getSdkVersion();
    }

    /**
     * @param context
     * @param serverExtra 服务端传递的 Extra 键值对
     * @描述: 初始化sdk
     */
    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtra) {
        try {
            DMSdkManager.getInstance().initSdk(context, serverExtra, null);
            // initSdk catches its own errors, so success is reported here even when its setup was
            // logged as failing; callInitFail runs only if something else in this block throws.
            callInitSuccess();
        }catch (Throwable e){
            SdkLogger.error("Sigmob适配器初始化云帆广告异常 : " + e);
            callInitFail(-1 , e.toString());
        }
    }

    /**
     * @描述: 隐私状态改变的通知，此处不做处理
     */
    @Override
    public void notifyPrivacyStatusChange() {
    }
}
