/*
 * A Serializable value object for the signed-in user. The request classes fill it by parsing the
 * answer's "data" with Gson, and callers read it through getters. username, email,
 * isbindmobilephone and userActiveLottery have no setters, so only parsing sets them.
 */
package cn.ralledor.phone.user.bean;

import java.io.Serializable;

/**
 * 登录用户：登录接口应答 "data" 的内容，保存在会话中（SessionStore、PreferenceHandle）。
 */
public class VipUser implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String userid;// 用户id
    private String username;// 账号
    private String usernickname;// 昵称
    private String realname;// 真实姓名
    private String phonenum;// 手机号码
    private String email;// 邮箱
    private String idnum;// 证件号码
    private String sex;// 性别 0、1、2
    private String clienttoken;// 登录凭证
    private boolean isbindmobilephone;// 是否已绑定手机
    /**
     * Stays null when the parsed data has no lottery object.
     */
    private UserActiveLottery userActiveLottery;// 未参与的抽奖活动

    /** 登录时带回的抽奖活动：isactive "1" 为进行中，islottery "0" 为不可抽奖 */
    public static class UserActiveLottery implements Serializable {
        private static final long serialVersionUID = 1L;
        public String isactive;
        public String islottery;
        public String paracode;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUsernickname() {
        return usernickname;
    }

    public void setUsernickname(String usernickname) {
        this.usernickname = usernickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getEmail() {
        return email;
    }

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getClienttoken() {
        return clienttoken;
    }

    public void setClienttoken(String clienttoken) {
        this.clienttoken = clienttoken;
    }

    /**
     * getIsbindmobilephone and isIsbindmobilephone both return this same field.
     */
    public boolean getIsbindmobilephone() {
        return isbindmobilephone;
    }

    public boolean isIsbindmobilephone() {
        return isbindmobilephone;
    }

    public UserActiveLottery getUserActiveLottery() {
        return userActiveLottery;
    }
}
