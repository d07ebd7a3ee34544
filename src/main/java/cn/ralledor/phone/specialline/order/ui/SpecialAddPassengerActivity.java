/*
 * Adds a new frequent passenger or edits an existing one for a special-line order, in one screen
 * whose mode comes from the launching intent. readIntentExtras picks the mode and, when editing,
 * fills the inputs; submitForm runs validateInput and then saveNewPassenger or updatePassenger.
 * With a client token, changes go through PassengerApi and come back to addHandler or
 * updataHandler; without one, the shared GlobalState.oftenUseList is checked and changed in place.
 * A photo path runs showTakePhotosExamples, checkCameraPermission, launchCamera, onActivityResult
 * and recognizeIdCard, which fills the name and number from a server reply. validateInput stores
 * the name, card and phone fields that the save and update methods read, so it must run before
 * them.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.ListUtils;
import cn.ralledor.phone.app.util.PermissionHelper;
import cn.ralledor.phone.app.util.PermissionManager;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ClearEditText;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.festicity.bean.WxShareBean;
import cn.ralledor.phone.coach.order.view.DeadLineTipDialog;
import cn.ralledor.phone.coach.ticket.view.TakePhotosExamplesDialog;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseList;
import cn.ralledor.phone.specialline.order.bean.SpeciallineOrderReady;
import cn.ralledor.phone.user.bean.IdCardBean;
import cn.ralledor.phone.user.bean.MiniShareForPassenger;
import cn.ralledor.phone.user.bean.Passportcountry;
import cn.ralledor.phone.user.ui.ChoiceCardTypeActivity;
import cn.ralledor.phone.user.ui.ChoiceRegionAcitivity;
import cn.ralledor.phone.user.view.clipimage.ClipImageUtils;

import com.hmy.popwindow.PopWindow;
import com.ta.TaInject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import account.PassengerApi;

import app.data.OftenUseHolder;

import app.misc.ValidationUtil;

import app.share.WxShareUtils;

import session.GlobalState;

import session.SessionStore;

/**
 * 专线使用的添加常用乘客界面
 */
public class SpecialAddPassengerActivity extends BaseTranslucentActivity {

    //订单对象
    private SpeciallineOrderReady orderReady;
    //此条客户可选的证件类型
    private String supportTypes;

    /**
     * 添加常用乘客
     */
    public static final int ADD_PASSENGER = 0;
    /**
     * 编辑常用乘客
     */
    public static final int UPDATE_PASSENGER = 1;
    //默认为添加常用乘客
    private int currentPageType = ADD_PASSENGER;
    //页面类型存储
    public static final String PAGE_TYPE = "page_type";

    /**
     * Card-type code kept as text. "1" is the default; "5" to "9" pick other labels in
     * updateCardTypeText, "5" also shows the country row and saves a country, and "9" shows the
     * expiry row.
     */
    private String currentType = "1";// 证件类型
    private String title;
    /**
     * launchCamera writes the photo under this name in the external cache directory, and
     * onActivityResult rebuilds the same path to read it back, so both must use the same name.
     */
    public static String IDCARD_PATH = "IDcard.jpg";
    /**
     * Request codes that onActivityResult switches on to tell the card-type picker, region picker
     * and camera results apart.
     */
    private static final int CODE_TYPE_CHOICE = 102;
    private static final int CODE_REGION_CHOICE = 103;
    private static final int CAMERA_WITH_DATA = 104;

    @TaInject
    private Button btn_confirm;
    private TextView tv_card_type;
    @TaInject
    private TextView tv_region;
    private ClearEditText et_name,// 姓名
            et_card_number,// 证件号码
            et_phone;// 手机号码
    /**
     * Passenger being edited, read from the "oftenuse" extra and set only in edit mode;
     * updatePassenger changes this object's fields and finishUpdate puts this same object into the
     * holder lists.
     */
    private OftenUse oftenUseUpdate;
    //编辑时按删除键是否清空整个输入框
    private boolean isdestIdnum = true;
    /**
     * In edit mode both flags start true, so the first Delete release in the card or phone field
     * clears the whole field; either key listener or the field's other-click listener sets its
     * flag to false. In add mode both start false, so Delete behaves normally.
     */
    private boolean isdestPhone = true;
    //证件有效期行
    private LinearLayout ll_deadline;
    //证件类型后面的过期日期
    @TaInject
    private TextView tv_deadline;
    private View view_deadline;
    /**
     * Value of the "classname" extra; finishUpdate compares it with "OrderFill" and
     * "PassengerEditor" to choose which holder list gets the edited passenger.
     */
    private String prevClassName = null;
    /**
     * Index from the "position" extra, -1 if absent; finishUpdate replaces the entry at this
     * index, so it must be a valid index in the list being changed.
     */
    private int updatepositon;
    private LinearLayout ll_add_admin_title;
    @TaInject
    private LinearLayout ll_invitation;
    @TaInject
    private LinearLayout ll_scan_idcard;
    @TaInject
    private LinearLayout ll_voucher_type;
    private View v_ticket_type;
    private LinearLayout ll_changeregion;
    private View vline_changeregion;
    /**
     * Starts as the OftenUse default, is replaced by the region picker's result, and in edit mode
     * has its code and name overwritten from the passenger.
     */
    private Passportcountry passportcountry = OftenUse.getDefaultPassportcountry();
    /**
     * Created in initServices; recognizeIdCard also creates one if it is still null.
     */
    private ProgressDialog dialog = null;
    /**
     * name, card and phone hold the raw input text and are filled only by validateInput.
     */
    private String name;
    private String card;
    private String phone;
    private PopWindow shareAlert;
    private DeadLineTipDialog deadLineTipDialog;
    /**
     * Used by both save paths: the server add request and the guest path, which posts a success
     * message to it directly.
     */
    private final ResultHandler<String> addHandler = new ResultHandler<String>() {

        @Override
        protected void dialogDissmiss(String result) {
            // An exception thrown by dismiss is printed and swallowed, so the result callbacks
            // still run.
            try {
                dialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void dialogShow(String result) {
            dialog.show();
        }

        @Override
        protected void handleFailMessage(String result) {
            MyApplication.reportEvent(result);
        }

        @Override
        protected void handleSuccessMessage(String result) {
            MyApplication.reportEvent("保存成功");
            // In add mode with a client token the page is finished by loadOftenUseList after the
            // list reloads; without one it closes at once. In edit mode it closes at once.
            if (currentPageType == ADD_PASSENGER) {
                reloadPassengersIfLoggedIn();
            } else {
                finish();
            }
        }
    };

    /**
     * 保存新乘客
     */
    private void saveNewPassenger() {
        // Returns early on the first invalid input; a false result has already shown its own
        // message.
        if (!validateInput()) {
            return;
        }
        OftenUse ou = new OftenUse();
        ou.setIdnum(card);
        ou.setName(name);
        ou.setPhonenum(phone);
        ou.setCardtype(currentType);
        //过期日期
        ou.setExpirattime(StringUtils.nullToEmpty(tv_deadline.getText().toString()));
        // Only card type "5" stores a country code and name; for every other type the new record
        // leaves them unset.
        if("5".equals(currentType)){
            ou.setPassportcountry(passportcountry.code);//国家code
            ou.setPassportcountryname(passportcountry.name);//国家名称
        }
        // A logged-in user's passenger is saved on the server under their user id, and addHandler
        // then reloads the list.
        if (SessionStore.getInstance().hasClientToken()) {
            String userid = SessionStore.getInstance().getVipUser().getUserid();
            ou.setVipid(userid);
            passengerServer.addPassenger(ou, addHandler);
        } else {
            // A guest record gets vip id "0" and a local id made from the current millisecond
            // time, so it can be told apart from other local records.
            ou.setVipid("0");
            ou.setId(System.currentTimeMillis() + "");
            // Rejects a card number that is already in the list, comparing in upper case and
            // skipping entries with an empty number or the same id. Example: stored "11010x" and
            // typed "11010X" both become "11010X", so the save stops with the duplicate message.
            for (int i = 0; i < GlobalState.oftenUseList.size(); i++) {
                OftenUse use = GlobalState.oftenUseList.get(i);
                if (use.getIdnum() != null && use.getIdnum().length() > 0
                        && StringUtils.isEqual(use.getIdnum().toUpperCase(), card.toUpperCase())
                        && !StringUtils.isEqual(use.getId(), ou.getId())) {
                    MyApplication.reportEvent("乘车人证件号码不能重复!");
                    return;
                }
            }
            // Without a session, no request is sent. The passenger is stored in the shared list
            // and handed to addHandler as message what=3 with its id, a String, as obj.
            GlobalState.oftenUseList.add(ou);
            // Message.obtain takes a message from Android's shared pool instead of allocating a
            // new one.
            Message msg = Message.obtain();
            msg.what = ResultHandler.success;
            msg.obj = ou.getId();
            addHandler.sendMessage(msg);
        }
    }

    /**
     * 已登录时重新加载常用乘客列表
     */
    private void reloadPassengersIfLoggedIn() {
        // Only a logged-in user has a server list to reload; a guest's page closes at once.
        if (SessionStore.getInstance().hasClientToken()) {
            // loadOftenUseList finishes the page only when the reload succeeds; on failure it just
            // dismisses the dialog and the page stays open.
            loadOftenUseList();
        } else {
            finish();
        }
    }

    /**
     * 相机权限检查
     */
    private void checkCameraPermission() {
        // Display name of the camera permission, used in the failure messages below.
        String permission = PermissionManager.getPermissionName(Manifest.permission.CAMERA);
        // The explanation tip appears only until it is confirmed once under the key
        // "camera_tip_shown". After that the permission is only checked, never requested again: if
        // granted the camera opens, otherwise a failure message is shown.
        if (PermissionHelper.getInstance().isPermissionTipShown("camera_tip_shown")) {
            if (PermissionHelper.getInstance().hasPermission(Manifest.permission.CAMERA)) {
                launchCamera();
            } else {
                MyApplication.reportEvent("获取" + permission + "失败");
            }
        } else {
            PermissionHelper.getInstance().showPermissionTip(mContext, "相机权限说明",
                    "为了使用身份证拍照识别功能，我们需要获取您的相机权限。请允许我们访问您的相机，以便您能够快速添加乘客信息。",
                    "camera_tip_shown", permission, new PermissionHelper.TipDialogListener() {
                        @Override
                        public void onConfirm() {
                            // The tip is marked as shown before the request, so later taps skip
                            // the explanation whatever the user answers in the system prompt.
                            PermissionHelper.getInstance().markPermissionTipShown("camera_tip_shown");
                            requestCameraPermission();
                        }

                        @Override
                        public void onCancel() {
                            MyApplication.reportEvent("获取" + permission + "失败");
                        }
                    });
        }
    }

    /**
     * 姓名和证件号码输入后进行校验
     */
    private boolean validateInput() {
        // The text is read fresh on every call and kept in fields for the save and update methods.
        name = et_name.getText().toString();
        card = et_card_number.getText().toString();
        phone = et_phone.getText().toString();

        // Checks run in a fixed order: name empty, name spaces, name digits, name length, card
        // empty, card spaces, phone empty, phone length. The first failure reports, moves focus
        // where it can, and returns false.
        if (TextUtils.isEmpty(name)) {
            MyApplication.reportEvent("请输入姓名");
            et_name.requestFocus();
            return false;
        }
        if (ValidationUtil.containsSpace(name)) {
            MyApplication.reportEvent("姓名不可以包含空格,请重新填写");
            et_name.setFocusable(true);
            return false;
        }
        if (ValidationUtil.containsDigit(name)) {
            MyApplication.reportEvent("姓名不可以包含数字,请重新填写");
            et_name.setFocusable(true);
            return false;
        }
        // A letters-only name needs 4 to 30 characters, so "Lee" (3) is rejected. A name that
        // neither this check nor the all-Chinese check accepts gets no length limit.
        if (ValidationUtil.isLetters(name)) {// 英文
            if ((name.length() < 4) || (name.length() > 30)) {
                MyApplication.reportEvent("英文姓名4~30个英文");
                et_name.requestFocus();
                return false;
            }
        }
        // An all-Chinese name needs 2 to 15 characters, so a single character is rejected.
        if (ValidationUtil.isAllChinese(name)) {// 中文
            if ((name.length() < 2) || (name.length() > 15)) {
                MyApplication.reportEvent("中文姓名2~15个汉字");
                et_name.requestFocus();
                return false;
            }
        }

        if (TextUtils.isEmpty(card)) {
            MyApplication.reportEvent("请输入证件号码");
            et_card_number.requestFocus();
            return false;
        }
        if (ValidationUtil.containsSpace(card)) {
            MyApplication.reportEvent("证件号码不可以包含空格,请重新填写");
            et_card_number.setFocusable(true);
            return false;
        }

        // The phone is checked only for being empty or shorter than 11 characters: 10 digits fail,
        // while 11 or more pass without a format check.
        if (TextUtils.isEmpty(phone)) {
            MyApplication.reportEvent("请输入手机号");
            et_phone.requestFocus();
            return false;
        } else if (phone.length() < 11) {
            MyApplication.reportEvent("请输入正确的手机号");
            et_phone.requestFocus();
            return false;
        }
        return true;
    }


    /**
     * 关闭键盘
     */
    private void hideKeyboard() {
        // 获取输入法控制类
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 隐藏输入法
        imm.hideSoftInputFromWindow(et_card_number.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
    }

    /**
     * 保存或修改乘客信息
     */
    private void submitForm() {
        // The keyboard is hidden before validation or saving, in both modes.
        hideKeyboard();
        /*如果是添加乘客*/
        if (currentPageType == ADD_PASSENGER) {
            saveNewPassenger();
        }
        /*如果是编辑乘客*/
        if (UPDATE_PASSENGER == currentPageType) {
            updatePassenger();
        }
    }


    private PassengerApi passengerServer;

    /**
     * 加载常用乘客列表后关闭页面
     */
    private void loadOftenUseList() {

        // Loads the current user's passengers; on success the shared list is replaced and the page
        // finished.
        passengerServer.loadPassengers(SessionStore.getInstance().getVipUser().getUserid(),
                "1", "100",
                new ResultHandler<OftenUseList>() {
                    @Override
                    protected void handleSuccessMessage(OftenUseList ol) {
                        ArrayList<OftenUse> list = new ArrayList<>();
                        list.clear();
                        list = ol.getPis();
                        // The shared list may not exist yet. Its contents are replaced by the
                        // fetched passengers, and the page is finished once they are in.
                        if (GlobalState.oftenUseList == null) {
                            GlobalState.oftenUseList = new ArrayList<>();
                        }
                        // Clearing and refilling keeps the same list object, so any other code
                        // holding a reference to it sees the new contents.
                        GlobalState.oftenUseList.clear();
                        GlobalState.oftenUseList.addAll(ListUtils.safeList(list));
                        finish();
                    }

                    @Override
                    protected void dialogDissmiss(String result) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void dialogShow(String result) {
                        dialog.show();
                    }

                    // On failure only the dialog is dismissed; no message is shown and the page
                    // stays open.
                    @Override
                    protected void handleFailMessage(String result) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //识别身份证信息
    private void recognizeIdCard(String path) {
        // The API object and progress dialog are created here if they do not exist yet, before the
        // dialog is shown.
        if (passengerServer == null) {
            passengerServer = new PassengerApi();
        }
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        dialog.show();
        try {
            // The photo is decoded, compressed again as JPEG at quality 100, and sent as Base64
            // text; Base64.DEFAULT inserts line breaks into the output.
            Bitmap idcard = ClipImageUtils.readBitmapShow(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            idcard.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            baos.close();
            String base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);//将图片流以字符串形式存储下来
            passengerServer.recognizeIdCard(base64, new ResultHandler<IdCardBean>() {

                @Override
                protected void handleSuccessMessage(IdCardBean result) {
                    dialog.dismiss();
                    // Joining the two values as empty strings means the reply counts as failed
                    // only when both the number and the name are missing or empty; a reply with
                    // just a name still fills the fields.
                    if (result == null || StringUtils.isEmpty(StringUtils.nullToEmpty(result.idnum) +
                            StringUtils.nullToEmpty(result.name))) {
                        MyApplication.reportEvent("解析失败，请重试");
                    } else {
                        //姓名
                        et_name.setText(result.name);
                        //证件号码
                        et_card_number.setText(result.idnum);
                    }
                }

                @Override
                protected void handleFailMessage(String result) {
                    dialog.dismiss();
                    MyApplication.reportEvent(result);
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            dialog.dismiss();
            MyApplication.reportEvent("解析失败，请重试");
        }
    }

    /**
     * 调用微信分享
     */
    private void requestWxShare() {
        // Relies on initServices having created the dialog and API object in initData2.
        dialog.show();
        // The share request is built from the order passed in the "orderready" extra.
        passengerServer.getMiniShare(new MiniShareForPassenger(orderReady), new ResultHandler<WxShareBean>() {
            @Override
            protected void handleSuccessMessage(WxShareBean result) {
                dialog.dismiss();
                shareToWeixin(result);
            }

            @Override
            protected void handleFailMessage(String result) {
                super.handleFailMessage(result);
                dialog.dismiss();
                MyApplication.reportEvent(result);
            }
        });
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // The layout is set first because readIntentExtras writes into the views, and the title it
        // sets is needed by setTitleBarDrawables just after.
        setContentView(R.layout.view_special_add_passanger);
        readIntentExtras();
        setTitleBarDrawables(title, R.mipmap.more_btn_back, 0);
        updateTitleVisibility();
        initServices();
    }

    private void initServices() {
        passengerServer = new PassengerApi();
        dialog = new ProgressDialog(this, passengerServer);
    }

    private void readIntentExtras() {
        // getSerializableExtra returns null when the extra is absent; orderReady is used only for
        // the share request.
        orderReady = (SpeciallineOrderReady) getIntent().getSerializableExtra("orderready");
        supportTypes = getIntent().getStringExtra("supportTypes");
        // A missing page-type extra means add mode.
        currentPageType = getIntent().getIntExtra(PAGE_TYPE, ADD_PASSENGER);

        if (getIntent().getExtras() != null) {
            prevClassName = getIntent().getExtras().getString("classname");
        }

        if (currentPageType == ADD_PASSENGER) {
            title = "添加乘客";

            // Add mode starts with an empty form, so Delete should remove single characters.
            isdestIdnum = false;
            isdestPhone = false;
        } else {
            //编辑乘客信息
            title = "编辑乘客";

            isdestIdnum = true;
            isdestPhone = true;
            // Edit mode fills the inputs from the passed passenger; the other-click and key
            // listeners handle the clear-on-first-Delete behaviour.
            updatepositon = getIntent().getIntExtra("position", -1);
            oftenUseUpdate = (OftenUse) getIntent().getSerializableExtra("oftenuse");

            et_card_number.setText(StringUtils.nullToEmpty(oftenUseUpdate.getIdnum()));
            et_card_number.setOtherClickListener(new ClearEditText.OtherClickListener() {
                @Override
                public void handleOtherListener() {
                    isdestIdnum = false;
                }
            });
            // On Delete release with the flag set, the whole number is cleared and returning true
            // consumes the key; afterwards the flag is false and the key is passed on.
            et_card_number.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                        if (isdestIdnum) {
                            et_card_number.setText("");
                            isdestIdnum = false;
                            return true;
                        }
                    }
                    return false;
                }
            });

            //手机号
            et_phone.setText(StringUtils.nullToEmpty(oftenUseUpdate.getPhonenum()));
            // Focus is requested on several views in turn; the last request, on the card-type view
            // below, ends up holding it.
            et_phone.requestFocus();
            //姓名
            et_name.setText(StringUtils.nullToEmpty(oftenUseUpdate.getName()));
            et_name.requestFocus();
            et_phone.setOtherClickListener(new ClearEditText.OtherClickListener() {
                @Override
                public void handleOtherListener() {
                    isdestPhone = false;
                }
            });
            et_phone.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                        if (isdestPhone) {
                            et_phone.setText("");
                            isdestPhone = false;
                            return true;
                        }
                    }
                    return false;
                }
            });

            //证件类型
            currentType = oftenUseUpdate.getCardtype();
            passportcountry.code = oftenUseUpdate.getPassportcountry();//国家代码
            passportcountry.name = oftenUseUpdate.getPassportcountryname();//国家名称
        }

        //刷新证件类型控件数据
        updateCardTypeText();
        //刷新国家地区控件数据
        updateRegionVisibility();

        tv_card_type.requestFocus();
    }

    /**
     * 添加乘客和编辑乘客的界面复用，区分标题栏提示
     */
    private void updateTitleVisibility() {
        // The heading row appears only in add mode.
        if (currentPageType == ADD_PASSENGER) {//添加乘客
            ll_add_admin_title.setVisibility(View.VISIBLE);
        } else {
            ll_add_admin_title.setVisibility(View.GONE);
        }
    }

    //国家地区控件显示数据处理
    private void updateRegionVisibility() {
        if ("5".equals(currentType)) {
            tv_region.setText(passportcountry.getShowName());
            ll_changeregion.setVisibility(View.VISIBLE);
            vline_changeregion.setVisibility(View.VISIBLE);
        } else {
            ll_changeregion.setVisibility(View.GONE);
            vline_changeregion.setVisibility(View.GONE);
        }
    }

    //刷新证件类型控件数据
    private void updateCardTypeText() {
        //证件日期控件隐藏
        ll_deadline.setVisibility(View.GONE);
        // The expiry row is hidden first and shown again only for type "9". Hiding it does not
        // clear tv_deadline, whose text is still saved as the expiry.
        view_deadline.setVisibility(View.GONE);
        // The identity-card label is used for "1" and for any code not listed below.
        String text = getResources().getString(R.string.identitycard);
        if ("5".equals(currentType)) {
            text = getResources().getString(R.string.hkorpassport);
        } else if ("6".equals(currentType)) {
            text = getResources().getString(R.string.soldierCard);
        } else if ("7".equals(currentType)) {
            text = getResources().getString(R.string.officerCard);
        } else if ("8".equals(currentType)) {
            text = getResources().getString(R.string.passport);
        } else if ("9".equals(currentType)) {
            //证件日期控件显示
            ll_deadline.setVisibility(View.VISIBLE);
            view_deadline.setVisibility(View.VISIBLE);
            text = getResources().getString(R.string.hkmtpcardid);
        }
        tv_card_type.setText(text);
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // A granted permission opens the camera at once; a denial only shows a message.
        PermissionHelper.getInstance().requestCameraPermission(this,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted(String permission) {
                        launchCamera();
                    }

                    @Override
                    public void onDenied(String permission) {
                        MyApplication.reportEvent("获取" + PermissionManager.getPermissionName(permission) + "失败，无法使用拍照识别功能");
                    }
                });
    }

    // 分享到微信好友
    private void shareToWeixin(final WxShareBean json) {
        // If WeChat is not installed the share stops here. Otherwise the share is sent and, 5000
        // ms later, a prompt offering to share again is shown.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        if (api == null || !api.isWXAppInstalled()) {
            MyApplication.reportEvent("未安装微信客户端");
            return;
        }
        WxShareUtils.shareToWeChat(mContext, json);
        //延迟5秒弹出确认是否继续分享的弹框
        ll_invitation.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The prompt is built once on first use and kept in shareAlert, so later shares
                // reuse the same view and buttons.
                if (shareAlert != null) {
                    shareAlert.t();
                } else {
                    @SuppressLint("InflateParams") View view = View.inflate(mContext, R.layout.view_weixin_poupwindow, null);
                    View btn_close_window = view.findViewById(R.id.btn_close_window);
                    View btn_confirm_weixin = view.findViewById(R.id.btn_confirm_weixin);
                    shareAlert =
                            new PopWindow.a_2(mContext).m(PopWindow.PopWindowStyle.PopAlert).i(false).d(view).h(true).f();
                    // 关闭
                    btn_close_window.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareAlert.f();
                        }
                    });
                    // 再次分享
                    btn_confirm_weixin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareAlert.f();
                            // Sharing again goes through the whole method, so it schedules another
                            // delayed prompt as well.
                            shareToWeixin(json);
                        }
                    });
                    shareAlert.t();
                }
            }
        }, 5000);

    }

    /**
     * 点击弹出dialog选择日期
     */
    private void showDeadlineDialog() {
        String deadLine = tv_deadline.getText().toString();
        // One dialog object is reused across clicks, opening with the current expiry text or an
        // empty one.
        if (deadLineTipDialog == null) {
            deadLineTipDialog = new DeadLineTipDialog();
        }
        if (StringUtils.isNotEmpty(deadLine)) {
            deadLineTipDialog.setDeadLine(deadLine);
        } else {
            deadLineTipDialog.setDeadLine("");
        }
        deadLineTipDialog.show(getSupportFragmentManager(), "");
        // The listener is set again on each click; confirming writes the chosen date back into
        // tv_deadline.
        deadLineTipDialog.setClick(new DeadLineTipDialog.Click() {
            @Override
            public void confirmClick(String deadLine) {
                tv_deadline.setText(deadLine);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Any result other than RESULT_OK, such as a cancelled picker or camera, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_TYPE_CHOICE:
                    // Picking a different type clears the card number, while picking the same type
                    // keeps it; both rows are then refreshed for the new code.
                    String type = data.getStringExtra("currentType");
                    if (!currentType.equals(type)) {
                        et_card_number.setText(null);
                    }
                    currentType = type;
                    //刷新证件类型控件数据
                    updateCardTypeText();
                    //刷新国家地区控件数据
                    updateRegionVisibility();
                    break;
                case CODE_REGION_CHOICE:
                    String countryname = data.getStringExtra("setjsdata");
                    // The region picker returns the country as JSON in "setjsdata", which becomes
                    // the new passportcountry.
                    passportcountry = JsonUtils.fromJson(StringUtils.nullToEmpty(countryname), Passportcountry.class);
                    updateRegionVisibility();//刷新国家地区控件数据
                    break;
                case CAMERA_WITH_DATA:
                    //调用相机返回
                    String path = new File(getExternalCacheDir(), IDCARD_PATH).getPath();
                    recognizeIdCard(path);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                submitForm();
                break;
            case R.id.ll_voucher_type:
                //证件类型
                Intent chCardType = new Intent(mContext, ChoiceCardTypeActivity.class)
                        .putExtra("currentType", currentType).putExtra("supportTypes", supportTypes);
                startActivityForResult(chCardType, CODE_TYPE_CHOICE);
                break;
            case R.id.ll_invitation:
                //邀请常乘好友
                requestWxShare();
                break;
            case R.id.tv_deadline:
                /*点击弹出dialog选择日期*/
                showDeadlineDialog();
                break;
            case R.id.tv_region:
                //选择国家地区
                Intent intent = new Intent(mContext, ChoiceRegionAcitivity.class);
                // The current country is sent as JSON under "countryname" when it is set.
                if (passportcountry != null) {
                    intent.putExtra("countryname", JsonUtils.toJson(passportcountry));
                }
                startActivityForResult(intent, CODE_REGION_CHOICE);
                break;
            case R.id.ll_scan_idcard:
                //扫描身份证
                showTakePhotosExamples();
                break;
            default:
                break;
        }
    }

    //身份证识别入口 弹出拍照示例窗口
    private void showTakePhotosExamples() {
        TakePhotosExamplesDialog tpsm = new TakePhotosExamplesDialog(mContext);
        tpsm.show();
        // The camera permission check runs whenever the example dialog is dismissed, however it is
        // closed.
        tpsm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkCameraPermission();
            }
        });
    }

    private void launchCamera() {
        File iDcard = new File(getExternalCacheDir(), IDCARD_PATH);
        // The cache directory is created if missing, so the camera app has somewhere to write.
        if (!iDcard.getParentFile().exists()) {
            iDcard.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext,
                    CommonUtils.getFileProviderAuthority(), iDcard));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(iDcard));
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("orientation", 0);
        startActivityForResult(intent, CAMERA_WITH_DATA);
    }


    private void updatePassenger() {
        // Like saveNewPassenger this validates first, then changes oftenUseUpdate in place before
        // any request is sent.
        if (!validateInput()) {
            return;
        }
        // Type "5" also copies the country; for other types the passenger keeps whatever country
        // fields it already had.
        oftenUseUpdate.setIdnum(card);
        oftenUseUpdate.setName(name);
        oftenUseUpdate.setPhonenum(phone);
        oftenUseUpdate.setCardtype(currentType);
        //过期日期
        oftenUseUpdate.setExpirattime(StringUtils.nullToEmpty(tv_deadline.getText().toString()));
        if("5".equals(currentType)){
            oftenUseUpdate.setPassportcountry(passportcountry.code);//国家code
            oftenUseUpdate.setPassportcountryname(passportcountry.name);//国家名称

        }



        if (SessionStore.getInstance().hasClientToken()) {
            String userid = SessionStore.getInstance().getVipUser().getUserid();
            oftenUseUpdate.setVipid(userid);
            passengerServer.updatePassenger(oftenUseUpdate, updataHandler);
        } else {
            // A guest's edit is checked for a duplicate number against the shared list, excluding
            // this passenger by id. It is not added to that list; finishUpdate places it in the
            // holder lists.
            for (int i = 0; i < GlobalState.oftenUseList.size(); i++) {
                OftenUse use = GlobalState.oftenUseList.get(i);
                if (use.getIdnum() != null && use.getIdnum().length() > 0
                        && StringUtils.isEqual(use.getIdnum().toUpperCase(), card.toUpperCase())
                        && !StringUtils.isEqual(use.getId(), oftenUseUpdate.getId())) {
                    MyApplication.reportEvent("乘车人证件号码不能重复!");
                    return;
                }
            }
            // Without a session the edit finishes at once, with no request.
            finishUpdate();
        }
    }

    /**
     * 修改完成后同步乘客列表并关闭页面
     */
    private void finishUpdate() {
        MyApplication.reportEvent("修改成功");

        //订单提交页面
        if ("OrderFill".equals(prevClassName)) {
            // From the order form, the edited passenger replaces the selected-list entry at the
            // passed position.
            List<OftenUse> oftenUses = OftenUseHolder.selectedOftenUses;
            oftenUses.remove(updatepositon);
            oftenUses.add(updatepositon, oftenUseUpdate);
        }
        if ("PassengerEditor".equals(prevClassName)) {
            // From the passenger editor, the full list entry is replaced first, then the selected
            // list is synced by id.
            List<OftenUse> oftenUses = OftenUseHolder.oftenUseList;
            oftenUses.remove(updatepositon);
            oftenUses.add(updatepositon, oftenUseUpdate);
            String idInList = oftenUses.get(updatepositon).getId();//修改乘客的id

            //比对“已添加乘客”列表中ID相同的乘客，同步更新乘客信息
            List<OftenUse> selectedOftenUses = OftenUseHolder.selectedOftenUses;//已添加乘客列表
            // Null ids in the selected list compare as "", and the loop stops at the first match.
            // Example: if the edited id is "42" and entry 2 of the selected list has id "42",
            // entry 2 is replaced and later entries are not checked.
            for (int i = 0; i < selectedOftenUses.size(); i++) {
                String idInSelectedList = selectedOftenUses.get(i).getId();
                if (StringUtils.nullToEmpty(idInSelectedList).equals(idInList)) {
                    // Removing and then adding at the same index keeps the passenger in its place
                    // in the list.
                    selectedOftenUses.remove(i);
                    selectedOftenUses.add(i, oftenUseUpdate);
                    break;
                }
            }
        }
        // The page closes after the update even when prevClassName matches neither screen and no
        // list was changed.
        finish();
    }

    /**
     * Result handler for the logged-in edit request: success runs finishUpdate, failure shows the
     * server message and the page stays open.
     */
    private final ResultHandler<String> updataHandler = new ResultHandler<String>() {

        @Override
        protected void dialogDissmiss(String result) {
            try {
                dialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void dialogShow(String result) {
            dialog.show();
        }

        @Override
        protected void handleFailMessage(String result) {
            MyApplication.reportEvent(result);
        }

        @Override
        protected void handleSuccessMessage(String result) {
            finishUpdate();
        }
    };

}
