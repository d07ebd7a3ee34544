/*
 * Plain holder for token, scope, expiry and account identifier fields.
 */
package cn.ralledor.phone.user.bean;

public class WeiXinCodeInfo {

    public String access_token;
    public String refresh_token;
    public String openid ;
    public String scope ;
    public int expires_in ;
    public String unionid ;
}
