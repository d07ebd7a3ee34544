package com.ad.imb.bean;

public class ImbRegExtBean {
    /**
     * The consent flag starts as an empty string until a caller sets it.
     */
    public String gdpr="";
    //A corresponding flag showing whether the user has given consent on the sharing of their personal data with third parties showing relevant advertisements.
}
