/*
 * Serializable holder for a linked account's profile: identifiers, nickname, sex, language,
 * location and avatar address.
 */
package cn.ralledor.phone.user.bean;

import java.io.Serializable;

public class WeiXinReusltInfo implements Serializable{

    public String openid;
    public String nickname;
    public String sex;
    public String language ;
    public String city ;
    public String province ;
    public String country ;
    public String headimgurl;
    public String unionid;
}
