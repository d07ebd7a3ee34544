/*
 * Endpoint paths added to ApiEndpoints.baseUrl, the app ids placed in requests, the AES key used
 * for request encryption, and the ad name.
 */
package com.ad.imb.net;

public class ImbConfig {
    public static String getAdConfig="/advertise/app/1.0/ad/config";

    public static final String imb_splashId="YOUR_INMOBI_PLACEMENT_ID";
    public static final String imb_bundle="cn.ralledor.phone";

    public static final String IMB_AESKEY="YOUR_16BYTE_KEY!";

    public static final String AD_NAME="InMoBi";
    public static final String sendInMobi="/advertise/getInMobiInformation/";
}
