/*
 * Holds one shared manager that starts the DM ad SDK only while it has not yet reported success.
 * One entry point takes a ready DMConfig. The other builds a DMConfig from two extras maps: it
 * copies server string flags and local typed values into the manager's public fields, then gives
 * the SDK a PermissionConfig that reads those fields. Because the fields live on the singleton,
 * values set by one call remain for later calls whose maps lack a key.
 */
package com.bririvan.sdk.adapter;

import android.content.Context;

import com.bririvan.sdk.common.config.DMConfig;
import com.bririvan.sdk.common.config.PermissionConfig;
import com.bririvan.sdk.platform.DMAdSdk;
import com.bririvan.sdk.util.SdkLogger;

import java.util.Map;

public class DMSdkManager{

    /**
     * Returns the holder's instance, which the JVM creates once when SingleHolder is first
     * initialised, so every caller gets the same object.
     */
    public static DMSdkManager getInstance(){
        return DMSdkManager.SingleHolder.instance;
    }

    public static class SingleHolder {
        public static final DMSdkManager instance = new DMSdkManager();
    }

    /**
     * Calls init only while isInitSuccess is false, so repeated calls after a successful start do
     * nothing.
     */
    public void initSdk(Context context , DMConfig config){
        if(!DMAdSdk.getInstance().isInitSuccess()){
            DMAdSdk.getInstance().init(context , config);
        }
    }

    // ------------------------------------ 由 serverExtra 配置
    public boolean usePersonalRecommend = true;
    /**
     * Each permission flag starts true and stays true unless an extras map supplies its key.
     */
    public boolean canUseStorage = true;
    public boolean canGetLocation = true;
    public boolean canGetPhoneState = true;
    public boolean canGetAppList = true;
    // ------------------------------------ 由 localExtra 配置
    public boolean canGetAndroidId = true;
    /**
     * Stays empty until localExtra supplies dm_set_android_id; oaid below works the same way with
     * dm_set_oaid.
     */
    public String androidId = "";
    public boolean canGetOaid = true;
    public String oaid = "";



    /**
     * sdk 初始化
     * @param serverExtra 服务端传递的 Extra 键值对
     * @param localExtra 本地自定义初始化 Extra 键值对
     */
    public void initSdk(Context context , Map<String,Object> serverExtra, Map<String,Object> localExtra){
        try {
            if(!DMAdSdk.getInstance().isInitSuccess()){
                SdkLogger.info("云帆广告初始化,serverExtra =" + (serverExtra == null ? "" : serverExtra.toString()) + " ,\nlocalExtra = " + (localExtra == null ? "" : localExtra.toString()));

                DMConfig config = new DMConfig();
                // A null or empty serverExtra leaves debug at DMConfig's default and the five
                // flags at their current values.
                if (serverExtra != null && !serverExtra.isEmpty()){
                    //是否是 debug 模式
                    if (serverExtra.containsKey("dm_is_debug")){
                        // Server values must be Strings. Boolean.valueOf gives true only for
                        // "true" in any letter case, so "1", "yes" or a null value give false. A
                        // non-String value throws ClassCastException, which the outer catch logs,
                        // and init is then skipped.
                        config.debug(Boolean.valueOf((String) serverExtra.get("dm_is_debug")));
                    }
                    if (serverExtra.containsKey("dm_is_use_personal_recommend")){
                        this.usePersonalRecommend = Boolean.valueOf((String) serverExtra.get("dm_is_use_personal_recommend"));
                    }
                    if (serverExtra.containsKey("dm_is_can_get_storage")){
                        this.canUseStorage = Boolean.valueOf((String) serverExtra.get("dm_is_can_get_storage"));
                    }
                    if (serverExtra.containsKey("dm_is_can_get_location")){
                        this.canGetLocation = Boolean.valueOf((String) serverExtra.get("dm_is_can_get_location"));
                    }
                    if (serverExtra.containsKey("dm_is_can_get_phone_state")){
                        this.canGetPhoneState = Boolean.valueOf((String) serverExtra.get("dm_is_can_get_phone_state"));
                    }
                    if (serverExtra.containsKey("dm_is_can_get_app_list")){
                        this.canGetAppList = Boolean.valueOf((String) serverExtra.get("dm_is_can_get_app_list"));
                    }
                }

                if (localExtra != null && !localExtra.isEmpty()){
                    if (localExtra.containsKey("dm_is_can_get_android_id")){
                        // Local values are cast straight to boolean, so they must be Boolean
                        // objects. A null value throws NullPointerException on unboxing and any
                        // other type throws ClassCastException, and both end in the outer catch.
                        this.canGetAndroidId = (boolean) localExtra.get("dm_is_can_get_android_id");
                    }
                    if (localExtra.containsKey("dm_is_can_get_oaid")){
                        this.canGetOaid = (boolean) localExtra.get("dm_is_can_get_oaid");
                    }
                    if (localExtra.containsKey("dm_set_android_id")){
                        this.androidId = (String) localExtra.get("dm_set_android_id");
                    }
                    if (localExtra.containsKey("dm_set_oaid")){
                        this.oaid = (String) localExtra.get("dm_set_oaid");
                    }
                }

                //配置权限
                config.setPermission(new PermissionConfig() {
                    // Each getter returns the manager field at call time, not a copy, so a later
                    // change to these public fields is seen on the SDK's next query.
                    @Override
                    public boolean isUsePersonalRecommend() {
                        return usePersonalRecommend;
                    }

                    @Override
                    public boolean isCanUseStorage() {
                        return canUseStorage;
                    }

                    @Override
                    public boolean isCanGetLocation() {
                        return canGetLocation;
                    }

                    @Override
                    public boolean isCanGetPhoneState() {
                        return canGetPhoneState;
                    }

                    @Override
                    public boolean isCanGetAppList() {
                        return canGetAppList;
                    }

                    @Override
                    public boolean isCanGetAndroidId() {
                        return canGetAndroidId;
                    }

                    @Override
                    public String getAndroidId() {
                        return androidId;
                    }

                    @Override
                    public boolean isCanGetOAID() {
                        return canGetOaid;
                    }

                    @Override
                    public String getOAID() {
                        return oaid;
                    }

                });

                // Reached only when every cast above succeeded.
                DMAdSdk.getInstance().init(context , config);
            }
        }catch (Throwable e){
            // Errors are logged and swallowed, so callers see a normal return even when init was
            // skipped.
            SdkLogger.error("云帆广告自定义初始化异常 : " + e);
        }
    }


}
