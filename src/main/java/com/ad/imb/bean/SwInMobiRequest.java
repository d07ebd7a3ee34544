/*
 * Wraps the ad request body together with the ad name. getRequestBean returns null for a null
 * activity, and if building the body throws, it still returns a wrapper whose body is null.
 */
package com.ad.imb.bean;

import android.app.Activity;

import com.ad.imb.net.ImbConfig;

public class SwInMobiRequest {
    public String name= ImbConfig.AD_NAME;
    public ImbAppRequest body;

    static public SwInMobiRequest getRequestBean(Activity act){
        if(act==null){
            return null;
        }
        SwInMobiRequest re=new SwInMobiRequest();
        try {
            re.body=ImbAppRequest.getRequestBean(act);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }
}
