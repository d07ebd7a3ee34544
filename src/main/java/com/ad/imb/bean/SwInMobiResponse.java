/*
 * Server reply for ad calls, where status and json start null and json carries the ad response
 * that ImbServer parses a second time.
 */
package com.ad.imb.bean;

public class SwInMobiResponse {
    public String adPrice="";
    public String adType="";
    public String adValue="";
    public String bizId="";
    public String dmId="";
    public String status;
    public String json;
    public String swAdJson="";

}
