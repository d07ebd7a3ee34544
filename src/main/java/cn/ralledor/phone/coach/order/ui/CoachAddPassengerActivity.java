/*
 * Collects one passenger's name, phone, ID document and ticket type, and either creates a new
 * record or edits an existing one through PassengerApi. initData2 reads the launch extras first;
 * in edit mode these prefill the form from an OftenUse. Then the views are configured and the API
 * and progress dialog are created. Confirm validates the form, copies the fields into an OftenUse
 * and sends it with addHandler or updataHandler. After an add, the passenger list is reloaded into
 * GlobalState.oftenUseList and the first returned id goes back to the caller. Child documents,
 * expiry dates, nationality, ID-photo recognition and WeChat invites are handled through dialogs
 * and activity results.
 */
package cn.ralledor.phone.coach.order.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import cn.ralledor.phone.coach.ticket.bean.CoachOrderReady;
import cn.ralledor.phone.coach.ticket.view.NotChildIDCardDialog;
import cn.ralledor.phone.coach.ticket.view.TakePhotosExamplesDialog;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseList;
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
import app.misc.ActivityStackManager;
import app.misc.ValidationUtil;
import app.share.WxShareUtils;
import session.GlobalState;
import session.SessionStore;

/**
 * 新增/编辑乘客
 */
public class CoachAddPassengerActivity extends BaseTranslucentActivity {
    /**
     * Set once from the PAGE_TYPE extra in initData; it picks the title, the header, the prefill
     * and whether confirm adds or updates.
     */
    private int currentPageType = ADD_PASSENGER;
    /**
     * Card type code sent to the server; "1" and any code not listed in updateCardTypeView show
     * the R.string.idcard label, and "5" also shows the nationality row.
     */
    private String currentType = "1";

    public static final int ADD_PASSENGER = 0;//新增乘客页面
    public static final int UPDATE_PASSENGER = 1;//修改乘客页面
    public static final String PAGE_TYPE = "page_type";
    /**
     * The camera writes the photo to this file name in the external cache dir, and
     * onActivityResult reads the same path back, so both must use this one value.
     */
    public static String IDCARD_PATH = "IDcard.jpg";

    /**
     * True while the ID-number or phone field still holds the prefilled value from edit mode; the
     * first deletion then clears the whole field, as the input filters in initData do.
     */
    private boolean isdestIdnum = true;
    private boolean isdestPhone = true;
    /**
     * List index of the edited passenger, -1 when the extra is missing; onUpdateSuccess uses it to
     * replace that entry in GlobalState.oftenUseList.
     */
    private int updatepositon;
    public static final String KEY_CHILD = "child_ticket";
    public final static String CLASS_NAME_FROM_ORDER_FILL = "OrderFill";
    /**
     * Caller tag from the "classname" extra; "OrderFill" and "PassengerEditor" change how the page
     * closes and what it writes back.
     */
    private String prevClassName = null;
    private ProgressDialog dialog = null;
    /**
     * Request codes used to tell activity results apart in onActivityResult; each must differ from
     * the others.
     */
    private static final int CAMERA_WITH_DATA = 104;
    private static final int CODE_TYPE_CHOICE = 102;
    private static final int CODE_REGION_CHOICE = 103;
    private String title;
    private String currentTicketType = "1";//1成人票 3儿童票
    @TaInject
    private Button btn_confirm;
    private ClearEditText et_name;//姓名等
    private ClearEditText et_phone;//手机号
    private TextView tv_card_type;//证件类型等
    private ClearEditText et_card_number;//证件号

    private LinearLayout ll_add_admin_title; //新增乘客顶部文案布局
    private TextView tv_announcement; //新增乘客顶部文案
    private LinearLayout ll_deadline;//有效期
    private View view_deadline;//有效期横线
    @TaInject
    private TextView tv_deadline;
    @TaInject
    private LinearLayout ll_invitation;
    @TaInject
    private LinearLayout ll_voucher_type;
    @TaInject
    private LinearLayout ll_scan_idcard;//拍摄证件识别
    @TaInject
    private TextView tv_no_child_idcard;//没有儿童身份证
    /**
     * Order context from the launch intent; initView reads its businfo.childrulev2 and
     * requestShare wraps it in MiniShareForPassenger, so the extra is required.
     */
    private CoachOrderReady mCoachOrderReady;
    private RadioGroup rg_ticket_type;
    private RadioButton rb_adult;
    private RadioButton rb_child;
    private TextView tv_child_buy_ticket_hint;
    @TaInject
    private TextView tv_region;
    private LinearLayout ll_changeregion;//选择国籍
    private View vline_changeregion;
    private DeadLineTipDialog deadLineTipDialog;//有效期填写
    private PassengerApi passengerServer;
    private String name, card, phone;
    private String announcement;
    private LinearLayout ll_ticket_type;
    private View v_ticket_type;
    private int childticket;
    private PopWindow shareAlert;
    /**
     * Passed straight through to ChoiceCardTypeActivity to limit which card types can be chosen.
     */
    private String supportTypes;
    /**
     * The record being edited; in edit mode it is both the source of the prefill and the object
     * sent back by updatePassenger.
     */
    private OftenUse oftenUseUpdate;
    //默认的国籍信息
    private Passportcountry passportcountry = OftenUse.getDefaultPassportcountry();

    /**
     * Setup order matters: the layout is set before initData fills views, the title is known only
     * after initData, and initServer creates the dialog that the handlers later show.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_passenger2);
        initData();
        setTitleBarDrawables(title, R.drawable.titleback, 0);
        initView();
        initServer();
    }

    /**
     * The progress dialog is tied to passengerServer here; recognizeIdCard builds its own fallback
     * objects if these are still null.
     */
    private void initServer() {
        passengerServer = new PassengerApi();
        dialog = new ProgressDialog(this, passengerServer);
    }

    /**
     * Reads every launch extra. In edit mode it also prefills the fields from the "oftenuse" extra
     * and fits the card-type and region rows to the stored card type.
     */
    private void initData() {
        mCoachOrderReady = (CoachOrderReady) getIntent().getSerializableExtra("mCoachOrderReady");
        supportTypes = getIntent().getStringExtra("supportTypes");
        announcement = getIntent().getStringExtra("announcement");
        childticket = getIntent().getIntExtra(CoachAddPassengerActivity.KEY_CHILD, 0);
        currentPageType = getIntent().getIntExtra(CoachAddPassengerActivity.PAGE_TYPE, ADD_PASSENGER);
        // getExtras() is dereferenced directly, so the activity must be started with at least one
        // extra.
        prevClassName = getIntent().getExtras().getString("classname");
        // Adding starts with both flags false so typing behaves normally; editing sets them true
        // so the prefilled ID and phone are wiped on first delete.
        if (currentPageType == ADD_PASSENGER) {
            title = "新增乘客";
            isdestIdnum = false;
            isdestPhone = false;
        } else {
            title = "编辑乘客";
            isdestIdnum = true;
            isdestPhone = true;
            // The list position travels with the record so a successful edit can be put back in
            // the same slot.
            updatepositon = getIntent().getIntExtra("position", -1);
            oftenUseUpdate = (OftenUse) getIntent().getSerializableExtra("oftenuse");
            et_card_number.setText(StringUtils.nullToEmpty(oftenUseUpdate.getIdnum()));
            // Tapping into the field ends the prefill state, so later deletions remove single
            // characters instead of the whole value.
            et_card_number.setOtherClickListener(new ClearEditText.OtherClickListener() {
                @Override
                public void handleOtherListener() {
                    //点击输入框
                    isdestIdnum = false;
                }
            });
            // An empty source with a non-empty dest is a deletion; while the prefill flag is set,
            // this clears the whole field once and drops the flag. For example, one backspace on a
            // prefilled 18-character ID leaves an empty field, and later edits pass through
            // unchanged.
            et_card_number.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {//修改时输入切换的处理
                    if (isdestIdnum && source.length() == 0 && dest.length() > 0) {
                        if (dstart <= dend) {
                            isdestIdnum = false;
                            et_card_number.setText("");
                            return "";
                        }
                    }
                    return source;
                }
            }});
            et_name.setText(StringUtils.nullToEmpty(oftenUseUpdate.getName()));
            et_phone.setText(StringUtils.nullToEmpty(oftenUseUpdate.getPhonenum()));
            et_phone.setOtherClickListener(new ClearEditText.OtherClickListener() {
                @Override
                public void handleOtherListener() {
                    //点击输入框
                    isdestPhone = false;
                }
            });
            et_phone.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {//修改时输入切换的处理
                    if (isdestPhone && source.length() == 0 && dest.length() > 0) {
                        if (dstart <= dend) {
                            isdestPhone = false;
                            et_phone.setText("");
                            return "";
                        }
                    }
                    return source;
                }
            }});

            // Focus goes to the name field so editing does not start on the ID or phone fields,
            // where the first delete would clear the value.
            et_name.requestFocus();

            // The stored card type and nationality replace the defaults; passportcountry is
            // changed in place, so the default instance gets the stored code and name.
            currentType = oftenUseUpdate.getCardtype();
            passportcountry.code = oftenUseUpdate.getPassportcountry();
            passportcountry.name = oftenUseUpdate.getPassportcountryname();
            tv_deadline.setText(oftenUseUpdate.getExpirattimestr());
            currentTicketType = oftenUseUpdate.getTickettype();
            // Any stored ticket type that ticketChild() rejects is normalised to adult "1" before
            // the radio group is set.
            if (!oftenUseUpdate.ticketChild()) {
                currentTicketType = "1";
            }
        }
        // Runs in both modes, so the card label, expiry row and nationality row always match
        // currentType before the page is shown.
        updateCardTypeView();
        updateRegionView();
        tv_card_type.requestFocus();

    }

    /**
     * The header text block is shown only when adding. Then the ticket-type radios are set from
     * currentTicketType, which shows or hides the child hints.
     */
    private void initView() {
        if (StringUtils.isNotEmpty(announcement)) {
            tv_announcement.setText(announcement);
        }
        // 根据页面类型初始化布局
        if (currentPageType == ADD_PASSENGER) {
            ll_add_admin_title.setVisibility(View.VISIBLE);
        } else {
            ll_add_admin_title.setVisibility(View.GONE);
        }
        // The listener is attached before the initial check() below, so the first selection also
        // runs onTicketTypeChanged and sets the hint visibility.
        rg_ticket_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                onTicketTypeChanged(checkedId);
            }
        });

        // The child-ticket rule comes as HTML from the order data and is shown only when present.
        if (StringUtils.isNotEmpty(mCoachOrderReady.businfo.childrulev2)) {
            tv_child_buy_ticket_hint.setText(Html.fromHtml(mCoachOrderReady.businfo.childrulev2));
        }


        // Only "3" selects the child radio; every other value falls back to adult.
        if ("3".equals(currentTicketType)) {
            rg_ticket_type.check(R.id.rb_child_idcard);
        } else {
            rg_ticket_type.check(R.id.rb_adult);
        }
    }

    /**
     * Click dispatch by view id. Pickers are started for a result and handled in onActivityResult
     * under the matching request code.
     */
    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm://确定
                onConfirmClick();
                break;
            case R.id.ll_voucher_type://证件类型
                // The current card type is passed so the picker can show the present choice; the
                // answer comes back as the "currentType" extra.
                startActivityForResult(new Intent(mContext, ChoiceCardTypeActivity.class)
                        .putExtra("currentType", currentType)
                        .putExtra("supportTypes", supportTypes), CODE_TYPE_CHOICE);
                break;
            case R.id.tv_region:
                // The selected nationality is sent as JSON under "countryname", and the picker
                // returns its choice as JSON in "setjsdata".
                Intent intent = new Intent(mContext, ChoiceRegionAcitivity.class);
                if (passportcountry != null) {
                    intent.putExtra("countryname", JsonUtils.toJson(passportcountry));
                }
                startActivityForResult(intent, CODE_REGION_CHOICE);
                break;
            case R.id.tv_deadline://证件有效期
                showDeadLineDialog();
                break;
            case R.id.ll_scan_idcard://拍摄证件识别
                showTakePhotoExamples();
                break;
            case R.id.tv_no_child_idcard://无儿童票弹窗
                showNotChildIdCardDialog();
                break;
            case R.id.ll_invitation:
                requestShare();
                break;
        }
    }

    /**
     * Fetches share data for this order and opens WeChat with it. The progress dialog is closed on
     * both success and failure, and a failure message is reported without sharing.
     */
    private void requestShare() {
        dialog.show();
        passengerServer.getMiniShare(
                new MiniShareForPassenger(mCoachOrderReady),
                new ResultHandler<WxShareBean>() {
                    @Override
                    protected void handleSuccessMessage(WxShareBean bean) {
                        dialog.dismiss();
                        shareToWeChat(bean);
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        super.handleFailMessage(message);
                        dialog.dismiss();
                        MyApplication.reportEvent(message);
                    }
                });
    }

    /**
     * Checks that WeChat is installed before sharing, shares through WxShareUtils, then schedules
     * the invite alert 5000 ms later.
     */
    private void shareToWeChat(WxShareBean bean) {
        IWXAPI wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (wxAPI == null || !wxAPI.isWXAppInstalled()) {
            MyApplication.reportEvent("未安装微信客户端");
            return;
        }
        WxShareUtils.shareToWeChat(mContext, bean);
        // The delayed task reuses the alert when it already exists and builds it from
        // layout_share_alert only the first time.
        ll_invitation.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 延时显示分享提示弹窗
                if (shareAlert != null) {
                    shareAlert.t();
                    return;
                }

                final View rootView = View.inflate(mContext, R.layout.layout_share_alert, null);
                final View view_close = rootView.findViewById(R.id.view_close);
                final View bt_share = rootView.findViewById(R.id.bt_share);
                shareAlert = new PopWindow.a_2(mContext).m(PopWindow.PopWindowStyle.PopAlert)
                        .i(false)
                        .d(rootView)
                        .h(true)
                        .f();
                view_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareAlert.f();
                    }
                });
                // The share button in the alert calls shareToWeChat again with the same bean,
                // which schedules another delayed alert.
                bt_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareAlert.f();
                        shareToWeChat(bean);
                    }
                });
                shareAlert.t();
            }
        }, 5000);
    }

    /**
     * 拍摄证件识别弹窗
     **/
    private void showTakePhotoExamples() {
        // Camera permission handling starts when the example dialog is dismissed, so the examples
        // are always shown before the camera opens.
        Dialog dialog = new TakePhotosExamplesDialog(mContext);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkCameraPermission();
            }
        });
    }

    /**
     * 没有儿童身份证弹窗
     **/
    private void showNotChildIdCardDialog() {
        // The callback closes this page, or two activities through ActivityStackManager unless the
        // caller was OrderFill. It then reminds the user to add an adult if the cache has no
        // passenger for which ticketNomal() is true.
        NotChildIDCardDialog notChildIDCardDialog = new NotChildIDCardDialog(mContext, new NotChildIDCardDialog.CallBack() {
            @Override
            public void callFillOrder() {
                if (CLASS_NAME_FROM_ORDER_FILL.equals(prevClassName)) {
                    finish();
                } else {
                    ActivityStackManager.getInstance().finishActivities(2);
                }
                // The message stays on when the cache is null, empty or holds no adult; any single
                // adult turns it off.
                boolean showToast = true;
                if (GlobalState.oftenUseCache != null && GlobalState.oftenUseCache.size() > 0) {
                    for (OftenUse oftenuse : GlobalState.oftenUseCache) {
                        if (oftenuse.ticketNomal()) {
                            showToast = false;
                        }
                    }
                }
                if (showToast) {
                    MyApplication.reportEvent("请您先添加一个成人");
                }
            }
        });
        // Window settings are applied before show() so the dialog opens at the bottom, full width
        // and with no padding.
        Window window = notChildIDCardDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//底部对齐
        window.setWindowAnimations(R.style.BottomAnim);//添加动画
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度全屏
        window.setAttributes(params);
        notChildIDCardDialog.show();
    }

    /**
     * 拍照识别
     **/
    private void checkCameraPermission() {
        // On the first run an explanation tip is shown, and confirming it marks "camera_tip_shown"
        // and requests the permission. On later runs the permission is only checked: the camera
        // opens if it is granted, otherwise a failure message is reported.
        String cameraPermissionName = PermissionManager.getPermissionName(android.Manifest.permission.CAMERA);

        // 检查是否已经显示过说明弹窗
        boolean tipShown = PermissionHelper.getInstance().isPermissionTipShown("camera_tip_shown");

        if (tipShown) {
            // 已经显示过说明弹窗，直接检查权限状态
            if (PermissionHelper.getInstance().hasPermission(android.Manifest.permission.CAMERA)) {
                // 已获得权限，直接打开相机
                openCamera();
            } else {
                // 没有权限，提示获取权限失败
                MyApplication.reportEvent("获取" + cameraPermissionName + "失败");
            }
        } else {
            // 未显示过说明弹窗，显示说明弹窗
            PermissionHelper.getInstance().showPermissionTip(
                    mContext,
                    "相机权限说明",
                    "为了使用身份证拍照识别功能，我们需要获取您的相机权限。请允许我们访问您的相机，以便您能够快速添加乘客信息。", "camera_tip_shown",
                    cameraPermissionName, new PermissionHelper.TipDialogListener() {
                        @Override
                        public void onConfirm() {
                            // 用户确认，记录已显示过说明弹窗，然后请求权限
                            PermissionHelper.getInstance().markPermissionTipShown("camera_tip_shown");
                            requestCameraPermission();
                        }

                        @Override
                        public void onCancel() {
                            // 用户取消，提示获取权限失败
                            MyApplication.reportEvent("获取" + cameraPermissionName + "失败");
                        }
                    });
        }
    }

    /**
     * Both outcomes finish here: a grant opens the camera, a denial reports the readable
     * permission name.
     */
    private void requestCameraPermission() {
        PermissionHelper.getInstance().requestCameraPermission(mContext, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(String permission) {
                // 授权成功，打开相机
                openCamera();
            }

            @Override
            public void onDenied(String permission) {
                // 授权失败
                String permissionName = PermissionManager.getPermissionName(permission);
                MyApplication.reportEvent("获取" + permissionName + "失败，无法使用拍照识别功能");
            }
        });
    }

    /**
     * The camera writes straight into the cache file that onActivityResult later reads for
     * recognition.
     */
    private void openCamera() {
        // Missing parent directories are created first so the camera app has a place to write.
        File file = new File(getExternalCacheDir(), IDCARD_PATH);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // From Android N on, a FileProvider content Uri with read permission is used; older
        // versions pass a file Uri directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上要通过FileProvider将File转化为Uri
            Uri uri = FileProvider.getUriForFile(mContext, CommonUtils.getFileProviderAuthority(), file);
            intent.putExtra("output", uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            //7.0以下则直接使用Uri的fromFile方法将File转化为Uri
            intent.putExtra("output", Uri.fromFile(file));
        }
        // Orientation 0 is passed as an extra, and request code CAMERA_WITH_DATA routes the result
        // to recognizeIdCard.
        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("orientation", 0);
        startActivityForResult(intent, CAMERA_WITH_DATA);
    }


    /**
     * 校验输入的信息
     */
    private boolean validateInput() {
        // The trimmed-free raw text is stored in name, card and phone, which submitNewPassenger
        // and updatePassenger read only after this returns true.
        name = et_name.getText().toString();
        card = et_card_number.getText().toString();
        phone = et_phone.getText().toString();

        // Checks run in field order and stop at the first failure, reporting one message and
        // moving focus there.
        if (TextUtils.isEmpty(name)) {
            MyApplication.reportEvent("请输入姓名");
            et_name.requestFocus();
            return false;
        }

        //判断姓名是否包含空格
        if (ValidationUtil.containsSpace(name)) {
            MyApplication.reportEvent("姓名不可以包含空格,请重新填写");
            et_name.setFocusable(true);
            return false;
        }

        //判断姓名是否包含数字
        if (ValidationUtil.containsDigit(name)) {
            MyApplication.reportEvent("姓名不可以包含数字,请重新填写");
            et_name.setFocusable(true);
            return false;
        }

        //判断姓名是否为空
        if (TextUtils.isEmpty(name)) {
            MyApplication.reportEvent("请输入姓名");
            et_name.requestFocus();
            return false;
        }

        //判断证件号是否为空
        if (TextUtils.isEmpty(card)) {
            MyApplication.reportEvent("请输入证件号码");
            et_card_number.requestFocus();
            return false;
        }
        // The card number is only checked for being non-empty and free of spaces; no format is
        // checked for any card type.
        if (ValidationUtil.containsSpace(card)) {
            MyApplication.reportEvent("证件号码不可以包含空格,请重新填写");
            et_card_number.setFocusable(true);
            return false;
        }

        if (TextUtils.isEmpty(phone)) {
            MyApplication.reportEvent("请输入手机号");
            et_phone.requestFocus();
            return false;
        }

        //检测手机号长度
        if (phone.length() < 11) {
            // Only a minimum length is enforced: a 10-character entry is rejected, and 11 or more
            // characters pass whatever they contain.
            MyApplication.reportEvent("请输入正确的手机号");
            et_phone.requestFocus();
            return false;
        }
        return true;
    }


    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_card_number.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
    }

    //点击确定
    private void onConfirmClick() {
        // The keyboard is closed first so the messages and the progress dialog stay visible.
        // Exactly one of the two branches below runs, by page type.
        hideKeyboard();
        // 处理点击确定按钮的逻辑
        if (currentPageType == ADD_PASSENGER) {
            // 新增乘客逻辑
            submitNewPassenger();
        }

        if (UPDATE_PASSENGER == currentPageType) {
            // 修改乘客逻辑
            updatePassenger();
        }
    }

    /**
     * 新增乘客
     */
    private void submitNewPassenger() {
        // 提交新增乘客逻辑
        if (!validateInput()) {
            return;
        }
        // A fresh record is built from the validated fields plus the selected card type, ticket
        // type and expiry text, and is tied to the logged-in user's id.
        OftenUse oftenUse = new OftenUse();
        oftenUse.setIdnum(card);
        oftenUse.setName(name);
        oftenUse.setPhonenum(phone);
        oftenUse.setCardtype(currentType);
        oftenUse.setTickettype(currentTicketType);
        // The expiry text is saved whatever the card type, even when the expiry row is hidden.
        oftenUse.setExpirattime(StringUtils.nullToEmpty(tv_deadline.getText().toString()));
        // Nationality code and name are attached only for card type "5", the one type that shows
        // the region row.
        if ("5".equals(currentType)) {
            oftenUse.setPassportcountry(passportcountry.code);
            oftenUse.setPassportcountryname(passportcountry.name);
        }
        oftenUse.setVipid(SessionStore.getInstance().getVipUser().getUserid());
        passengerServer.addPassenger(oftenUse, addHandler);

    }

    /**
     * Shows and hides the shared progress dialog around the add request. On success it reloads the
     * list in add mode or closes otherwise. On failure it only reports the message and leaves the
     * form open for another try.
     */
    private final ResultHandler<String> addHandler = new ResultHandler<String>() {
        @Override
        protected void dialogDissmiss(String m) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void dialogShow(String m) {
            dialog.show("");
        }

        @Override
        protected void handleSuccessMessage(String t) {
            MyApplication.reportEvent("保存成功");
            if (currentPageType == ADD_PASSENGER) {
                queryAndReturnPassengers();
            } else {
                finish();
            }
        }

        @Override
        protected void handleFailMessage(String message) {
            MyApplication.reportEvent(message);
        }
    };

    /**
     * After an add, the new passenger's id is found by reloading the full list instead of using
     * the add response.
     */
    private void queryAndReturnPassengers() {
        loadPassengerList();
    }

    /**
     * Loads the user's passengers, with "1" and "100" as the request arguments. On success it
     * returns RESULT_OK with "passengerIds" and closes. On failure it only closes the progress
     * dialog and stays on the page.
     */
    private void loadPassengerList() {
        // 获取乘客列表
        passengerServer.loadPassengers(SessionStore.getInstance().getVipUser().getUserid(),
                "1", "100", new ResultHandler<OftenUseList>() {
                    @Override
                    protected void handleSuccessMessage(OftenUseList oftenUseList) {
                        // If saving the list throws, the result still goes out with an empty id
                        // string instead of failing the whole return.
                        String ids = "";
                        try {
                            ids = savePassengersAndGetId(oftenUseList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setResult(RESULT_OK, new Intent().putExtra("passengerIds", ids));
                        finish();
                    }

                    @Override
                    protected void dialogDissmiss(String m) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void dialogShow(String m) {
                        dialog.show("");
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 拍照之后 识别
     */
    private void recognizeIdCard(String idImagePath) {
        // Falls back to creating the API and dialog in case this runs before initServer.
        if (passengerServer == null) {
            passengerServer = new PassengerApi();
        }
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        dialog.show("正在识别中");

        // The photo is re-encoded as JPEG at quality 100 and sent as Base64 text; an IOException
        // while reading or encoding reports a parse failure.
        try {
            Bitmap bitmap = ClipImageUtils.readBitmapShow(idImagePath);
            /*压缩图片*/
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            baos.close();
            // Base64.DEFAULT inserts line breaks in the output; the server receives the string
            // exactly as encoded.
            String base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            passengerServer.recognizeIdCard(base64, new ResultHandler<IdCardBean>() {
                @Override
                protected void handleSuccessMessage(IdCardBean idCardBean) {
                    dialog.dismiss();
                    // Concatenating both fields means the result is accepted when either the ID
                    // number or the name is present; both fields are then overwritten, with a null
                    // value showing as empty.
                    if (idCardBean != null && !StringUtils.isEmpty(StringUtils.nullToEmpty(idCardBean.idnum) + StringUtils.nullToEmpty(idCardBean.name))) {
                        et_name.setText(idCardBean.name);
                        et_card_number.setText(idCardBean.idnum);
                    } else {
                        MyApplication.reportEvent("解析失败，请重试");
                    }
                }

                @Override
                protected void handleFailMessage(String message) {
                    dialog.dismiss();
                    MyApplication.reportEvent(message);
                }

            });

        } catch (IOException e) {
            e.printStackTrace();
            dialog.dismiss();
            MyApplication.reportEvent("解析失败，请重试");
        }
    }

    /**
     * 日期 dialog
     **/
    private void showDeadLineDialog() {
        // The dialog is reused across taps and seeded with the current text, or "" if empty. The
        // confirm callback writes the chosen date back to tv_deadline, and submit and update read
        // it from there.
        String deadLine = tv_deadline.getText().toString();
        if (deadLineTipDialog == null) {
            deadLineTipDialog = new DeadLineTipDialog();
        }
        if (StringUtils.isNotEmpty(deadLine)) {
            deadLineTipDialog.setDeadLine(deadLine);
        } else {
            deadLineTipDialog.setDeadLine("");
        }
        deadLineTipDialog.show(getSupportFragmentManager(), "");
        deadLineTipDialog.setClick(new DeadLineTipDialog.Click() {
            @Override
            public void confirmClick(String date) {
                tv_deadline.setText(date);
            }
        });
    }

    /**
     * 修改
     */
    private void updatePassenger() {
        // 修改乘客逻辑
        if (!validateInput()) {
            return;
        }

        //修改
        oftenUseUpdate.setIdnum(card);
        // The edited record is changed in place, so onUpdateSuccess can put this same object back
        // into GlobalState.oftenUseList.
        oftenUseUpdate.setName(name);
        oftenUseUpdate.setPhonenum(phone);
        oftenUseUpdate.setCardtype(currentType);
        oftenUseUpdate.setTickettype(currentTicketType);
        oftenUseUpdate.setExpirattime(StringUtils.nullToEmpty(tv_deadline.getText().toString()));
        if ("5".equals(currentType)) {
            oftenUseUpdate.setPassportcountry(passportcountry.code);
            oftenUseUpdate.setPassportcountryname(passportcountry.name);
        }
        String vipid = SessionStore.getInstance().getVipUser().getUserid();
        oftenUseUpdate.setVipid(vipid);
        passengerServer.updatePassenger(oftenUseUpdate, updataHandler);

    }

    /**
     * Only RESULT_OK results are handled; a cancelled camera, picker or region choice leaves the
     * form as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                // Reads the same cache file that openCamera gave the camera.
                case CAMERA_WITH_DATA:
                    //用户选用了拍照
                    File picture = new File(getExternalCacheDir(), IDCARD_PATH);
                    String images = picture.getPath();
                    recognizeIdCard(images);//得到照片后，进行证件识别
                    break;
                // When the card type really changes, the old number is cleared and the prefill
                // flag dropped, so the clear does not trigger again.
                case CODE_TYPE_CHOICE: {
                    String s = data.getStringExtra("currentType");
                    if (!currentType.equals(s)) {
                        isdestIdnum = false;
                        et_card_number.setText(null);
                    }
                    currentType = s;
                    updateCardTypeView();
                    updateRegionView();
                    break;
                }
                // The returned JSON replaces passportcountry entirely, then the region row is
                // refreshed.
                case CODE_REGION_CHOICE: {
                    String setjsdata = StringUtils.nullToEmpty(data.getStringExtra("setjsdata"));
                    passportcountry = JsonUtils.fromJson(setjsdata, Passportcountry.class);
                    updateRegionView();
                }
            }
    }

    /**
     * The region row and its divider are shown only for card type "5", and the label comes from
     * passportcountry.getShowName().
     */
    private void updateRegionView() {
        if ("5".equals(currentType)) {
            tv_region.setText(passportcountry.getShowName());
            ll_changeregion.setVisibility(View.VISIBLE);
            vline_changeregion.setVisibility(View.VISIBLE);
        } else {
            ll_changeregion.setVisibility(View.GONE);
            vline_changeregion.setVisibility(View.GONE);
        }
    }

    /**
     * The expiry row is hidden first and shown again only for "9", so every other type ends with
     * it hidden. The label resource is chosen by code, with the idcard string as the fallback.
     */
    private void updateCardTypeView() {
        ll_deadline.setVisibility(View.GONE);
        view_deadline.setVisibility(View.GONE);
        String s;
        if ("5".equals(currentType)) {
            s = this.getResources().getString(R.string.passport);
        } else if ("6".equals(currentType)) {
            s = this.getResources().getString(R.string.hmt);
        } else if ("7".equals(currentType)) {
            s = this.getResources().getString(R.string.taiwan);
        } else if ("8".equals(currentType)) {
            s = this.getResources().getString(R.string.hkromacard);
        } else if ("9".equals(currentType)) {
            s = this.getResources().getString(R.string.hkid);
            ll_deadline.setVisibility(View.VISIBLE);
            view_deadline.setVisibility(View.VISIBLE);
        } else {
            s = this.getResources().getString(R.string.idcard);
        }
        tv_card_type.setText(s);
    }

    /**
     * 切换购票类型
     **/
    private void onTicketTypeChanged(int checkedId) {
        // The child hint and the no-child-ID link show only while the child radio is checked.
        if (R.id.rb_child_idcard == checkedId) {

            tv_child_buy_ticket_hint.setVisibility(View.VISIBLE);
            tv_no_child_idcard.setVisibility(View.VISIBLE);
        } else {
            tv_child_buy_ticket_hint.setVisibility(View.GONE);
            tv_no_child_idcard.setVisibility(View.GONE);
        }

        // Any id other than the two radios leaves currentTicketType unchanged.
        switch (checkedId) {
            case R.id.rb_adult:
                // 成人票
                currentTicketType = "1";
                break;
            case R.id.rb_child_idcard:
                // 儿童票
                currentTicketType = "3";
                break;
        }
    }

    /**
     * Same progress-dialog handling as addHandler; success goes to onUpdateSuccess and failure
     * only reports the message.
     */
    private final ResultHandler<String> updataHandler = new ResultHandler<String>() {
        @Override
        protected void dialogDissmiss(String m) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void dialogShow(String m) {
            dialog.show("");
        }

        @Override
        protected void handleSuccessMessage(String t) {
            onUpdateSuccess();
        }

        @Override
        protected void handleFailMessage(String message) {
            MyApplication.reportEvent(message);
        }

    };

    /**
     * When the caller was PassengerEditor, the entry at updatepositon is replaced with the edited
     * object; with the default -1 the remove call would throw.
     */
    private void onUpdateSuccess() {
        MyApplication.reportEvent("修改成功");
        if ("PassengerEditor".equals(prevClassName)) {
            GlobalState.oftenUseList.remove(updatepositon);
            GlobalState.oftenUseList.add(updatepositon, oftenUseUpdate);
        }
        finish();
    }

    /**
     * Replaces the cached list only when the server returned at least one passenger; an empty or
     * null list leaves the cache untouched and returns null.
     */
    private String savePassengersAndGetId(OftenUseList oftenUseList) {
        List<String> ids = new ArrayList<>();
        // The loaded list replaces the contents of GlobalState.oftenUseList, which is created if it
        // is null.
        List<OftenUse> list = oftenUseList.getPis();
        if (GlobalState.oftenUseList == null) {
            GlobalState.oftenUseList = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            OftenUse newOftenUse = list.get(0);
            GlobalState.oftenUseList.clear();
            GlobalState.oftenUseList.addAll(ListUtils.copyOf(list));
            // The id of the first returned passenger goes back only to the OrderFill caller; other
            // callers get null.
            if (CLASS_NAME_FROM_ORDER_FILL.equals(prevClassName)) {
                return newOftenUse.getId();
            }
        }
        return null;
    }

}
