/*
 * Regulation block with a coppa flag that defaults to 0.
 */
package com.ad.imb.bean;

public class ImbRegBean {
    public int coppa=0;
}
