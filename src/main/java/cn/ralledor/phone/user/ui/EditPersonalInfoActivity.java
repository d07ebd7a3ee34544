/*
 * Edits the user's nickname and home region and saves them through AccountRequests.updateUserInfo.
 * The region is held as one space-separated string "province city district" in tv_location. It is
 * filled on entry from the stored UserInfo or, failing that, from the last location in
 * GlobalState, and replaced by the CityPicker through getCity. Saving validates the nickname,
 * splits the region string and submits with edit type "2"; on success the handler copies the same
 * fields into UserInfo and stores it through SessionStore. The back key closes an open picker, and
 * the left title button asks before discarding changes.
 */
package cn.ralledor.phone.user.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.MessageDialog;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.user.bean.UserInfo;
import cn.ralledor.phone.user.view.CityPicker;
import cn.ralledor.phone.user.view.CityPickerListener;

import com.amap.api.location.AMapLocation;
import com.ta.TaInject;

import account.AccountRequests;
import session.GlobalState;
import session.SessionStore;
import app.misc.ValidationUtil;

public class EditPersonalInfoActivity extends BaseTranslucentActivity implements CityPickerListener {
    private EditText et_nickname;
    private ProgressDialog progressDialog;
    /**
     * Created in initData2 together with the progress dialog, which receives it as its second
     * argument.
     */
    private AccountRequests accountSafeServer;
    private CityPicker cityPicker;
    private MessageDialog tipDialog;
    /**
     * Session copy of the user; the success handler writes into this same object before saving it.
     */
    private UserInfo userInfo;
    private ResultHandler myHandler;
    @TaInject
    private Button btn_save;
    @TaInject
    private LinearLayout ll_select_city;
    private TextView tv_location;

    @SuppressLint("HandlerLeak")
    private ResultHandler handler = new ResultHandler<String>() {

        @Override
        protected void mHandleMessage(Message msg) {

        }

        @Override
        protected void dialogShow(String tip) {
            progressDialog.show();
        }

        @Override
        protected void dialogDissmiss(String tip) {
            progressDialog.dismiss();
        }

        @Override
        protected void handleSuccessMessage(String msg) {
            // Reads the views again rather than the submitted values, so it stores what the fields
            // hold when the response arrives.
            String nicknameString = et_nickname.getText().toString();
            String createTimeStr = tv_location.getText().toString();
            // Splits on single spaces: "A B C" gives province A, city B and district C, and
            // missing parts become empty strings.
            String[] realtimeInfo = createTimeStr.split(" ");
            String provinceName = realtimeInfo.length > 0 ? realtimeInfo[0] : "";
            String cityName = realtimeInfo.length > 1 ? realtimeInfo[1] : "";
            String courtroyname = realtimeInfo.length > 2 ? realtimeInfo[2] : "";

            //保存数据刷新页面
            userInfo.usernickname = nicknameString;
            userInfo.province = provinceName;
            userInfo.city = cityName;
            userInfo.countyname = courtroyname;
            SessionStore.getInstance().saveUserInfo(userInfo);
            MyApplication.reportEvent(msg);
        }

        @Override
        protected void handleFailMessage(String error) {
            MyApplication.reportEvent(error);
        }
    };

    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitleBarDrawables("编辑个人信息", R.drawable.btn_return_selector, 0);
        setContentView(R.layout.activity_account_editnickname);
        cityPicker = new CityPicker(EditPersonalInfoActivity.this, this);
        progressDialog = new ProgressDialog(this, accountSafeServer = new AccountRequests());
        userInfo = SessionStore.getInstance().getUserInfo();
        et_nickname.setText(StringUtils.nullToEmpty(userInfo.usernickname));

        AMapLocation mapLocation = GlobalState.location;
        // A stored city takes priority over the device location, which is used only if it has a
        // country; with neither, the region stays empty.
        if (StringUtils.isNotEmpty(userInfo.city)) {
            cityPicker.setData(userInfo.province, userInfo.city, userInfo.countyname);
            // Builds the same space-joined form that the save and success paths split apart again.
            tv_location.setText(userInfo.province + " " + userInfo.city + " " + userInfo.countyname);
        } else if (mapLocation != null && mapLocation.getCountry() != null) {
            String provinceName = mapLocation.getProvince();
            String cityName = mapLocation.getCity();
            String courtroyname = mapLocation.getDistrict();
            tv_location.setText(provinceName + " " + cityName + " " + courtroyname);
            cityPicker.setData(provinceName, cityName, courtroyname);
        }
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_save: {
                String nicknameString = et_nickname.getText().toString();
                String createTimeStr = tv_location.getText().toString();

                // Validation stops at the first failing rule; each failure shows its own message
                // and returns without submitting.
                if (!validateNickname(nicknameString, et_nickname)) {
                    return;
                }
                if (TextUtils.isEmpty(createTimeStr)) {
                    MyApplication.reportEvent("请选择常住地");
                    return;
                }

                String[] realtimeInfo = createTimeStr.split(" ");
                // With fewer than two parts all three values are empty; "A B" gives province A,
                // city B and an empty district.
                String provinceName = realtimeInfo.length > 1 ? realtimeInfo[0] : "";
                String cityName = realtimeInfo.length > 1 ? realtimeInfo[1] : "";
                String courtroyname = realtimeInfo.length > 2 ? realtimeInfo[2] : "";
                // Edit type "2" is passed to updateUserInfo together with three empty trailing
                // arguments.
                submitInfo("2", nicknameString, provinceName, cityName, courtroyname);
                break;
            }
            case R.id.ll_select_city:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard so it does not cover the picker.
                if (imm.isActive())
                    imm.hideSoftInputFromWindow(et_nickname.getWindowToken(), 0);
                String realtimeInfoStr = tv_location.getText().toString();
                // With no region shown, applies the same stored-then-location fallback as
                // initData2 to fill the label.
                if (TextUtils.isEmpty(realtimeInfoStr)) {
                    AMapLocation mapLocation = GlobalState.location;
                    if (StringUtils.isNotEmpty(userInfo.city)) {
                        cityPicker.setData(userInfo.province, userInfo.city, userInfo.countyname);
                        tv_location.setText(userInfo.province + " " + userInfo.city + " " + userInfo.countyname);
                    } else if (mapLocation != null && mapLocation.getCountry() != null) {
                        String provinceName = mapLocation.getProvince();
                        String cityName = mapLocation.getCity();
                        String courtroyname = mapLocation.getDistrict();
                        tv_location.setText(provinceName + " " + cityName + " " + courtroyname);
                        cityPicker.setData(provinceName, cityName, courtroyname);
                    }
                }
                String[] cityInfo = realtimeInfoStr.split(" ");
                String provinceName = cityInfo.length > 1 ? cityInfo[0] : "";
                String cityName = cityInfo.length > 1 ? cityInfo[1] : "";
                String courtroyname = cityInfo.length > 2 ? cityInfo[2] : "";
                // Seeds the picker with the current region so it opens on it, using the same split
                // rules as saving.
                cityPicker.setData(provinceName, cityName, courtroyname);
                cityPicker.show();
                break;

            default:
                break;
        }
    }

    /**
     * 校验昵称
     *
     * @param nickName 输入内容
     * @param editText 当前控件
     */
    private boolean validateNickname(String nickName, EditText editText) {
        // Rules run in order: not empty, no spaces, no special characters, no digits, not letters
        // only, all Chinese, then 2 to 10 characters.
        if (TextUtils.isEmpty(nickName)) {
            MyApplication.reportEvent("请填写昵称");
            editText.setFocusable(true);
            return false;
        }

        // 不可以包含空格的验证
        if (ValidationUtil.containsSpace(nickName)) {
            MyApplication.reportEvent("昵称不可以包含空格,请重新填写");
            editText.setFocusable(true);
            return false;
        }
        // 不可以包含特殊字符的验证
        if (ValidationUtil.containsSpecialChar(nickName)) {
            MyApplication.reportEvent("昵称不可以包含特殊字符,请重新填写");
            editText.setFocusable(true);
            return false;
        }

        // 不可以包含数字
        if (ValidationUtil.containsDigit(nickName)) {
            MyApplication.reportEvent("昵称不可以包含数字,请重新填写");
            editText.setFocusable(true);
            return false;
        }

        // 是否为英文
        if (ValidationUtil.isLetters(nickName)) {
            MyApplication.reportEvent("昵称不能为英文,请重新填写");
            editText.setFocusable(true);
            return false;
        }

        // 是否全是汉字
        if (!ValidationUtil.isAllChinese(nickName)) {
            MyApplication.reportEvent("请输入合法中文昵称");
            editText.setFocusable(true);
            return false;
        }

        // At this point the name is already all Chinese, so only the length test decides; one
        // character or eleven characters fail.
        if (ValidationUtil.isAllChinese(nickName) && (nickName.length() < 2 || nickName.length() > 10)) {
            MyApplication.reportEvent("中文姓名2~10个汉字");
            // Unlike the earlier rules, this one requests focus on the field.
            editText.requestFocus();
            return false;
        }

        return true;
    }

    private void submitInfo(String editType, String nickname, String provinceName, String cityName, String courtroyname) {
        accountSafeServer.updateUserInfo(editType, nickname, provinceName, cityName, courtroyname, "", "", "", handler);
    }

    @Override
    public void getCity(String realtimeInfoStr) {
        // CityPickerListener callback; the string replaces the label as is and is what the next
        // save splits.
        tv_location.setText(realtimeInfoStr);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open picker, so leaving the screen takes a second press.
        if (cityPicker.isShow()) {
            cityPicker.close();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onLeftButtonClick(TextView btnLeft) {
        // The dialog is rebuilt on each press; "放弃" finishes the activity and "点错了" only dismisses
        // the dialog.
        tipDialog = new MessageDialog(EditPersonalInfoActivity.this, "", "是否放弃当前修改的信息",
                new String[]{"放弃", "点错了"}, new View.OnClickListener[]{new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        }});
        String nicknameString = et_nickname.getText().toString();
        String createTimeStr = tv_location.getText().toString();
        // Leaves without asking when both fields are empty, or when the nickname is unchanged and
        // the region equals the stored one or no province is stored; in any other state it asks
        // first.
        if (nicknameString.equals("")
                && createTimeStr.equals("")) {
            finish();
        } else if (nicknameString.equals(userInfo.usernickname)
                && (createTimeStr.equals(userInfo.province + " " + userInfo.city + " " + userInfo.countyname) || userInfo.province.equals(""))) {
            finish();
        } else {
            tipDialog.show();
        }
    }
}
