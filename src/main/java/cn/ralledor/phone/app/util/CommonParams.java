package cn.ralledor.phone.app.util;

import cn.ralledor.phone.app.net.RequestParams;

/**
 * H5 页面地址共用的参数。
 */
public class CommonParams {

    /**
     * "&fromto=android&version=<app version>", to append to a url that already has a query.
     */
    public static String getCommonParams() {
        return "&fromto=android&version=" + StringUtils.encode(RequestParams.getAppVersion());
    }
}
