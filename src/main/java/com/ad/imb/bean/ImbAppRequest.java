/*
 * Builds the ad request body from app settings and device data. getRequestBean takes the app ids
 * from ImbConfig, sets an impression block, and adds hashed device identifiers, the web user
 * agent, the public IP, OS details and the last known location. SwInMobiRequest wraps the result,
 * and ImbServer serializes it to JSON before sending.
 */
package com.ad.imb.bean;

import android.app.Activity;

import com.ad.imb.net.ImbConfig;
import com.ad.util.MobileInfoUtil;

import util.HashUtils;

public class ImbAppRequest {
    public ImbAppBean app=new ImbAppBean();
    public ImbImpBean imp=new ImbImpBean();
    public ImbDeviceBean device=new ImbDeviceBean();
    public ImbExtBean ext=new ImbExtBean();

    /**
     * Each nested bean is replaced by a freshly built one instead of keeping the field
     * initializers' instances, and ext is left at its defaults.
     */
    static public ImbAppRequest getRequestBean(Activity act){
        ImbAppRequest req=new ImbAppRequest();
        ImbAppBean app=new ImbAppBean();
        app.id= ImbConfig.imb_splashId;
        app.bundle= ImbConfig.imb_bundle;
        req.app=app;
        ImbImpBean imp=new ImbImpBean();
        imp.snative.layout=0;
        imp.secure=0;
        imp.trackertype="url_ping";
        imp.ext.ads=1;
        req.imp=imp;
        ImbDeviceBean device=new ImbDeviceBean();
        // The IMEI or MEID and the Android ID are sent only as hashes, each one in both MD5 and
        // SHA-1 form.
        String imeiString = MobileInfoUtil.getImeiOrMeid(act);
        device.md5_imei= HashUtils.md5(imeiString);
        device.sha1_imei=HashUtils.sha1(imeiString, "UTF-8");
        String androidId = MobileInfoUtil.getAndroidId(act);
        device.o1=HashUtils.sha1(androidId,"UTF-8");
        device.um5=HashUtils.md5(androidId);
        device.ua=MobileInfoUtil.getWebUserAgent();
        device.ip=MobileInfoUtil.getPublicIp();
        device.os=MobileInfoUtil.getOsName();
        device.osv=MobileInfoUtil.getSystemVersion();
        device.model=MobileInfoUtil.getSystemModel();
        req.device=device;
        ImbExtBean ext=new ImbExtBean();
        req.ext=ext;
        // When no last location is available, geo keeps its zero defaults.
        ImbDeviceGeoBean geo=MobileInfoUtil.getLastImbLocation();
        if(geo!=null){
            device.geo.lat=geo.lat;
            device.geo.lon=geo.lon;
            device.geo.accu=geo.accu;
        }
        return req;
    }


}
