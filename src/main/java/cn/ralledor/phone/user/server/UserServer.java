/*
 * Each method packs its arguments into an ordered list of name-value pairs, appends a path to
 * ApiEndpoints.siteUrl, and passes both to the inherited send together with the caller's Handler.
 * Results therefore arrive on that Handler as messages rather than being returned. No state is
 * kept between calls, so the methods can be called in any order.
 */
package cn.ralledor.phone.user.server;

import android.os.Handler;

import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.user.bean.VipUser;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

/**
 * 账户资料和换绑手机。updateUserInfo、verifyOldPhone 的结果 what=3 服务端提示、4 失败信息；
 * getSmsCode 的结果按 UserRequestCallback 的约定：what=5 ResetPasswordUse，4 失败信息。
 */
public class UserServer extends UserJsonServer {

    /** 保存账户资料（昵称、姓名、证件号、性别） */
    public void updateUserInfo(VipUser user, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userid", user.getUserid()));
        params.add(new BasicNameValuePair("user.usernickname", user.getUsernickname()));
        params.add(new BasicNameValuePair("user.realname", user.getRealname()));
        params.add(new BasicNameValuePair("user.idnum", user.getIdnum()));
        params.add(new BasicNameValuePair("user.sex", user.getSex()));
        // The user fields are sent exactly as the getters return them; 3 and 4 are the success and
        // failure what codes, and MESSAGE selects how the reply is read.
        send(1, ApiEndpoints.siteUrl + "user/updateuserinfo", params, handler, 3, 4, MESSAGE);
    }

    /** 换绑前取原手机号的短信验证码 */
    public void getSmsCode(String phone, String imageCode, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("messagetype", "VERIFY_OLD_PHONE"));
        params.add(new BasicNameValuePair("imgcode", imageCode));
        // messagetype is fixed to VERIFY_OLD_PHONE, so this call only serves the old-phone step;
        // SMS_CODE_PATH and SMS_CODE are inherited, and success uses what 5 instead of 3.
        send(0, ApiEndpoints.siteUrl + SMS_CODE_PATH, params, handler, 5, 4, SMS_CODE);
    }

    /** 校验原手机号和短信验证码 */
    public void verifyOldPhone(String dynamiccode, String phone, String userId, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("dynamiccode", dynamiccode));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("userid", userId));
        // This takes the same success and failure codes as updateUserInfo, so a Handler shared by
        // both cannot tell from what alone which call answered.
        send(1, ApiEndpoints.siteUrl + "useraction/verifyoldphone", params, handler, 3, 4, MESSAGE);
    }
}
