package com.ad.imb.bean;

public class ImbExtBean {
    public String responseformat="json";
    /**
     * Serialized as the string "true", not as a JSON boolean.
     */
    public String externalSupported="true";  //	Indicates whether the client can support mobile application store launch from the ad.
}
