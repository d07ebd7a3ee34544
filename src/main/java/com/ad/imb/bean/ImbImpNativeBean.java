/*
 * Native layout code for the impression, which is 0 both here and in ImbAppRequest.
 */
package com.ad.imb.bean;

public class ImbImpNativeBean {
    public int layout=0;

}
