/*
 * Handles the QQ profile response that LoginFragment requests after a QQ login succeeds. It reads
 * nickname and gender from the JSON and maps gender to the codes the server expects. It then
 * copies the fragment's qqopenid into CoachConfig.openId and asks the fragment's loginServer for a
 * third-party login, whose result goes to the fragment's handler. Cancel and error only show
 * messages.
 */
package cn.ralledor.phone.user.view;

import android.os.Handler;
import android.text.TextUtils;

import cn.ralledor.phone.app.tool.ToastUtils;
import cn.ralledor.phone.coach.config.CoachConfig;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class LoginFragment$BaseUIListener implements IUiListener {

    final LoginFragment fragment;

    LoginFragment$BaseUIListener(final LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(fragment.getActivity(), "onCancel");
    }

    @Override
    public void onComplete(final Object response) {
        final JSONObject jsonObj = (JSONObject) response;
        try {

            // A missing nickname or gender key throws JSONException, which is caught below, so no
            // login request is sent.
            final String nickname = (String) jsonObj.get("nickname");
            String sex = (String) jsonObj.get("gender");

            //性别为空认为是-1
            if (TextUtils.isEmpty(sex)) {
                // Resulting codes: empty gives -1, 男 gives 1 and 女 gives 0. Any other text is sent
                // exactly as received.
                sex = "-1";
            }
            //男性为1
            else if ("男".equals(sex)) {
                sex = "1";
            }
            //女性为0
            else if ("女".equals(sex)) {
                sex = "0";
            }

            // qqopenid was filled by the login callback in LoginFragment.onClick before
            // getUserInfo was issued. The phone-binding dialog later sends CoachConfig.openId with
            // its code request.
            CoachConfig.openId = fragment.qqopenid;
            fragment.loginServer.thirdPartyLogin(fragment.loginType, fragment.qqopenid, sex, nickname,
                    null, (Handler) fragment.handler);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(final UiError e) {
        ToastUtils.showMessage(
                fragment.getActivity(),
                "errorMsg:" + e.errorMessage + "errorDetail:" + e.errorDetail,
                "onError");
    }
}
