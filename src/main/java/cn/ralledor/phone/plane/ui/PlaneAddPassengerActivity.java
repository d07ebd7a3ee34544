/*
 * Lets the user add a new frequent passenger or edit an existing one while booking a flight.
 * initData2 reads the intent (order-prepare data, page type and, when editing, the passenger to
 * edit) and prefills the form. The card type, region and expiry are picked through child screens
 * or dialogs, and an ID photo can be taken and sent for recognition to fill the name and number.
 * On confirm the form is validated and sent through PassengerApi as an add or an update. The
 * handlers show and dismiss a shared progress dialog and close the screen on success. The fields
 * currentType, currentTicketType, supportTypes and passportcountry are shared by all these steps.
 */
package cn.ralledor.phone.plane.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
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
import cn.ralledor.phone.plane.bean.PlaneOrderPrepareRespond;
import cn.ralledor.phone.user.bean.IdCardBean;
import cn.ralledor.phone.user.bean.MiniShareForPassenger;
import cn.ralledor.phone.user.bean.Passportcountry;
import cn.ralledor.phone.user.ui.ChoiceCardTypeActivity;
import cn.ralledor.phone.user.ui.ChoiceRegionAcitivity;
import cn.ralledor.phone.user.view.clipimage.ClipImageUtils;

import com.bumptech.glide.Glide;
import com.hmy.popwindow.PopWindow;
import com.ta.TaInject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.ApiEndpoints;
import app.misc.ValidationUtil;
import app.share.WxShareUtils;
import account.PassengerApi;
import session.SessionStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 添加或编辑乘客页面
 */
public class PlaneAddPassengerActivity extends BaseTranslucentActivity {
    @TaInject
    private LinearLayout ll_voucher_type;
    @TaInject
    private Button btn_confirm;
    @TaInject
    private LinearLayout ll_invitation;
    @TaInject
    private TextView tv_no_child_idcard;
    @TaInject
    private TextView tv_region;
    @TaInject
    private LinearLayout ll_scan_idcard;
    /**
     * Intent extra key for the page mode. A missing extra means ADD_PASSENGER; any other value
     * takes the edit path in initIntentData.
     */
    public static final String PAGE_TYPE = "page_type";
    public static final int ADD_PASSENGER = 0;
    public static final int UPDATE_PASSENGER = 1;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to route each
     * child screen's result.
     */
    private static final int CODE_TYPE_CHOICE = 102;
    private static final int CODE_REGION_CHOICE = 103;
    private static final int CAMERA_WITH_DATA = 104;
    private int currentPageType = ADD_PASSENGER;
    private String title;
    private ClearEditText et_name;
    private ClearEditText et_card_number;
    private ClearEditText et_phone;
    private TextView tv_card_type;
    /**
     * Card-type code as a string. "1" and any code not matched in updateCardTypeView get the
     * cardtype_id label, "5" also shows the region row, and "9" also shows the expiry row.
     */
    private String currentType = "1";
    private LinearLayout ll_ticket_type;
    private View v_ticket_type;
    private RadioGroup rg_ticket_type;
    private RadioButton rb_adult;
    private RadioButton rb_child;
    private LinearLayout ll_deadline;
    private LinearLayout ll_changeregion;
    private PassengerApi passengerServer;
    private ProgressDialog dialog = null;
    private ImageView iv_child_buy_ticket_hint;
    private LinearLayout ll_add_admin_title;
    /**
     * Ticket-type code sent with the passenger: "1" for the adult radio button, "3" for the child
     * one, kept in step by onTicketTypeChanged.
     */
    private String currentTicketType = "1";
    /**
     * Allowed card-type codes, tested with String.contains in checkCardTypeSupported. It stays
     * null when no order data was passed; checkCardTypeSupported is only reached after it is
     * reloaded from a non-null mOrderReady.
     */
    private String supportTypes;
    private String name;
    private String card;
    private String phone;
    private String announcement;
    private View view_deadline;
    @TaInject
    private TextView tv_deadline;
    private TextView tv_announcement;
    /**
     * File name inside the external cache dir. openCamera hands this path to the camera, and
     * onActivityResult reads the same path back for recognition.
     */
    public static String IDCARD_PATH = "IDcard.jpg";// 保存照相身份证件文件
    private DeadLineTipDialog deadLineTipDialog;
    private PlaneOrderPrepareRespond mOrderReady;
    private PopWindow shareAlert;
    /**
     * Set only in edit mode from the "oftenuse" extra. updatePassenger writes the form values into
     * this same object and sends it.
     */
    private OftenUse oftenUseUpdate;// 编辑常用乘客数据
    /**
     * While one of these flags is true, the first delete-key release in its field wipes the whole
     * prefilled text. It turns false after that, when the field's other-click listener fires, or
     * from the start in add mode.
     */
    private boolean isdestPhone = true;
    private boolean isdestIdnum = true;

    //国籍区域接口传递
    private Passportcountry passportcountry = OftenUse.getDefaultPassportcountry();

    /**
     * Must run before setupViews, which reads childticket, currentTicketType and oftenUseUpdate
     * set here.
     */
    private void initIntentData() {
        mOrderReady = (PlaneOrderPrepareRespond) getIntent().getSerializableExtra("mPlaneOrderReady");
        if (mOrderReady != null) {
            // Stored as 2 or 0; setupViews shows the child-ticket row only for values of 2 or
            // more.
            childticket = mOrderReady.supportChild() ? 2 : 0;
            supportTypes = mOrderReady.getSupportTypes(false);
            announcement = mOrderReady.addpassengernotice;
        }
        // Without the extra the page opens in add mode.
        currentPageType = getIntent().getIntExtra(PAGE_TYPE, ADD_PASSENGER);
        if (currentPageType == ADD_PASSENGER) {
            title = "添加乘客";
            // Add mode has no prefilled values, so delete keys behave normally from the start.
            isdestIdnum = false;
            isdestPhone = false;
        } else {
            title = "编辑乘客";
            isdestIdnum = true;
            isdestPhone = true;
            // Edit mode requires the "oftenuse" extra; its values prefill the name, card number,
            // phone, card type, country and ticket type below.
            oftenUseUpdate = (OftenUse) getIntent().getSerializableExtra("oftenuse");
            //编辑乘客的删除功能
            et_card_number.setText(StringUtils.nullToEmpty(oftenUseUpdate.getIdnum()));
            et_card_number.setOtherClickListener(new ClearEditText.OtherClickListener() {
                @Override
                public void handleOtherListener() {
                    isdestIdnum = false;
                }
            });
            // On release of the delete key while the flag is true, the whole number is cleared and
            // true is returned so the key is consumed. Otherwise false lets the editor handle the
            // key. For example, a prefilled number becomes empty on the first backspace, and later
            // backspaces delete one character each.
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
            et_name.setText(StringUtils.nullToEmpty(oftenUseUpdate.getName()));
            et_phone.setText(StringUtils.nullToEmpty(oftenUseUpdate.getPhonenum()));
            // Same one-shot clear behaviour for the prefilled phone, tied to isdestPhone.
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
            et_name.requestFocus();
            currentType = oftenUseUpdate.getCardtype();
            passportcountry.code = oftenUseUpdate.getPassportcountry();
            passportcountry.name = oftenUseUpdate.getPassportcountryname();
            // Child passengers map to "3" and everyone else to "1". setupViews later checks the
            // matching radio button.
            currentTicketType = "3";
            if (!oftenUseUpdate.getIsChild()) {
                currentTicketType = "1";
            }
        }

        // Refresh the card label and region row now that currentType and passportcountry hold
        // their final values for either mode.
        updateCardTypeView();
        updageRegionView();

        tv_card_type.requestFocus();
    }

    /**
     * The ticket-type listener is registered before the default check at the end. That check
     * therefore runs onTicketTypeChanged, which reloads supportTypes for the chosen ticket type.
     */
    private void setupViews() {
        if (StringUtils.isNotEmpty(announcement)) {
            tv_announcement.setText(announcement);
        }

        if (currentPageType == ADD_PASSENGER) {
            ll_add_admin_title.setVisibility(View.VISIBLE);
        } else {
            ll_add_admin_title.setVisibility(View.GONE);
        }

        rg_ticket_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onTicketTypeChanged(checkedId);
            }
        });
        // When the order supports child tickets, the explanation image is loaded from the API base
        // URL. Otherwise the ticket-type row is hidden, unless the passenger being edited is a
        // child ticket, so that its existing setting stays visible.
        if (childticket >= 2) {
            Glide.with(mContext).load(ApiEndpoints.baseUrl + "/public/www/coach/ticket/images/childticket-explain.png").into(iv_child_buy_ticket_hint);
        } else {// 不支持儿童票
            tv_no_child_idcard.setVisibility(View.GONE);
            ll_ticket_type.setVisibility(View.GONE);
            v_ticket_type.setVisibility(View.GONE);
            if (oftenUseUpdate != null && oftenUseUpdate.ticketChild()) {
                ll_ticket_type.setVisibility(View.VISIBLE);
                v_ticket_type.setVisibility(View.VISIBLE);
            }
        }
        // 默认选中成人票
        if ("3".equals(currentTicketType)) {
            // Because the listener is already attached, this fires onTicketTypeChanged. Editing a
            // child passenger, for example, checks the child button, loads getSupportTypes(true),
            // and resets the card type to "1" if the passenger's type is not in that list.
            rg_ticket_type.check(R.id.rb_child_ticket);
        } else {
            rg_ticket_type.check(R.id.rb_adult_ticket);
        }
    }

    /**
     * 更新国籍区域
     */
    private void updageRegionView() {
        // Only passports ("5") carry a nationality, so the region row and its divider are shown
        // just for that code, with passportcountry's display name.
        if ("5".equals(currentType)) {
            tv_region.setText(passportcountry.getShowName());
            ll_changeregion.setVisibility(View.VISIBLE);
            vline_changeregion.setVisibility(View.VISIBLE);
        } else {
            ll_changeregion.setVisibility(View.GONE);
            vline_changeregion.setVisibility(View.GONE);
        }
    }

    private void updateCardTypeView() {
        // The expiry row is hidden first and shown again only for code "9", so switching away from
        // "9" always hides it.
        ll_deadline.setVisibility(View.GONE);
        view_deadline.setVisibility(View.GONE);
        String type = getResources().getString(R.string.cardtype_id);
        if ("5".equals(currentType)) {
            type = getResources().getString(R.string.cardtype_passport);
        } else if ("6".equals(currentType)) {
            type = getResources().getString(R.string.cardtype_to_hui_xiang);
        } else if ("7".equals(currentType)) {
            type = getResources().getString(R.string.cardtype_hk_pass);
        } else if ("8".equals(currentType)) {
            type = getResources().getString(R.string.cardtype_tw_pass);
        } else if ("9".equals(currentType)) {
            type = getResources().getString(R.string.cardtype_foreigner_id);
            ll_deadline.setVisibility(View.VISIBLE);
            view_deadline.setVisibility(View.VISIBLE);
        }
        tv_card_type.setText(type);
    }

    private void checkCardTypeSupported() {
        // If the current code is no longer allowed, for example "7" with a supportTypes string
        // lacking "7", the number is cleared, the type falls back to "1", and the labels are
        // refreshed.
        if (!supportTypes.contains(currentType)) {
            et_card_number.setText(null);
            currentType = "1";
            updateCardTypeView();
            //更新国籍区域
            updageRegionView();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both the card-number and name fields' windows are given to the input manager so the
        // keyboard closes whichever was focused.
        imm.hideSoftInputFromWindow(et_card_number.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
    }

    private void submit() {
        hideKeyboard();
        // Exactly one branch runs for the two known modes; for any other mode value submit sends
        // nothing.
        if (currentPageType == ADD_PASSENGER) {
            submitAddPassenger();
        }
        if (UPDATE_PASSENGER == currentPageType) {
            updatePassenger();
        }
    }

    /**
     * 验证用户输入
     */
    private boolean validateInput() {
        // Stores the trimmed-of-nothing raw texts in fields that submitAddPassenger and
        // updatePassenger read afterwards, so this must run before either builds a request. Checks
        // run name, then card, then phone; the first failure reports a message and returns false.
        name = et_name.getText().toString();
        card = et_card_number.getText().toString();
        phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(name)) {
            MyApplication.reportEvent("请输入姓名");
            et_name.requestFocus();
            return false;
        }
        if (ValidationUtil.containsSpace(name)) {
            MyApplication.reportEvent("姓名不可以包含空格,请重新填写");
            // The space and digit checks only mark the field focusable; unlike the other checks
            // they do not move focus.
            et_name.setFocusable(true);
            return false;
        }
        if (ValidationUtil.containsDigit(name)) {
            MyApplication.reportEvent("姓名不可以包含数字,请重新填写");
            et_name.setFocusable(true);
            return false;
        }
        // Letter-only names must be 4 to 30 characters (for example, "Tom" at 3 is rejected and
        // "Anna" passes). All-Chinese names must be 2 to 15 characters. Names mixing scripts skip
        // both length checks.
        if (ValidationUtil.isLetters(name) && (name.length() < 4 || name.length() > 30)) {
            MyApplication.reportEvent("英文姓名4~30个英文");
            et_name.requestFocus();
            return false;
        }
        if (ValidationUtil.isAllChinese(name) && (name.length() < 2 || name.length() > 15)) {
            MyApplication.reportEvent("中文姓名2~15个汉字");
            et_name.requestFocus();
            return false;
        }
        // The card number is only checked for being empty or containing spaces; its format is not
        // checked per card type.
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

        if (TextUtils.isEmpty(phone)) {
            MyApplication.reportEvent("请输入手机号");
            et_phone.requestFocus();
            return false;
        }
        // Only a minimum of 11 characters is enforced; longer input passes.
        if (phone.length() < 11) {
            MyApplication.reportEvent("请输入正确的手机号");
            et_phone.requestFocus();
            return false;
        }
        return true;
    }

    private void submitAddPassenger() {
        if (!validateInput()) {
            return;
        }

        // A new record is built from the validated fields. The expiry text is always sent, empty
        // when none was chosen; the country is sent only for passports. The owner id comes from
        // the session's VIP user.
        OftenUse oftenUse = new OftenUse();
        oftenUse.setIdnum(card);
        oftenUse.setName(name);
        oftenUse.setPhonenum(phone);
        oftenUse.setCardtype(currentType);
        oftenUse.setTickettype(currentTicketType);
        oftenUse.setExpirattime(StringUtils.nullToEmpty(tv_deadline.getText().toString()));
        if ("5".equals(currentType)) {
            oftenUse.setPassportcountry(passportcountry.code);
            oftenUse.setPassportcountryname(passportcountry.name);
        }
        oftenUse.setVipid(SessionStore.getInstance().getVipUser().getUserid());
        passengerServer.addPassenger(oftenUse, addHandler);
    }

    /**
     * Progress dialog is shown and dismissed around the add request, and exceptions from dismiss
     * are only printed. On success the list is reloaded before closing in add mode; otherwise the
     * screen closes directly.
     */
    private final ResultHandler<String> addHandler = new ResultHandler<String>() {
        protected void dialogDissmiss(String flag) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected void dialogShow(String flag) {
            dialog.show("");
        }

        protected void handleFailMessage(String message) {
            MyApplication.reportEvent(message);
        }

        protected void handleSuccessMessage(String data) {
            MyApplication.reportEvent("保存成功");
            if (currentPageType == ADD_PASSENGER) {
                refreshPassengersAndFinish();
            }else{
                finish();
            }
        }

    };

    /**
     * 新增乘客后刷新乘客列表
     */
    private void refreshPassengersAndFinish() {
        queryOftenUseList();

    }

    private void queryOftenUseList() {
        // The screen closes once the reload succeeds, whatever the list contains. On failure only
        // the dialog is dismissed and the screen stays open, even though the add itself already
        // succeeded.
        passengerServer.loadPassengers(SessionStore.getInstance().getVipUser().getUserid(), "1", "100", new ResultHandler<OftenUseList>() {

            @Override
            protected void handleSuccessMessage(OftenUseList oftenUseList) {
                finish();
            }

            @Override
            protected void dialogDissmiss(String flag) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void dialogShow(String flag) {
                dialog.show("");
            }

            protected void handleFailMessage(String message) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private int childticket;
    private View vline_changeregion;

    /**
     * Order matters: the layout comes first, initIntentData sets the title used next, and
     * setupViews runs before initServer. passengerServer and dialog stay null until initServer,
     * and nothing in the earlier steps uses them.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_passenger);
        initIntentData();
        setTitleBarDrawables(title, R.drawable.back_img, 0);
        setupViews();
        initServer();
    }

    private void initServer() {
        passengerServer = new PassengerApi();
        // This dialog is built with the API object; recognizeIdCard builds one from the context
        // only if it finds none.
        dialog = new ProgressDialog(this, passengerServer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the current type, region and form
        // unchanged.
        if (resultCode == RESULT_OK) {// 获取成功
            switch (requestCode) {
                case CODE_TYPE_CHOICE: {
                    String type = data.getStringExtra("currentType");
                    // The number is cleared only when the picked type differs; choosing the same
                    // type keeps what was typed.
                    if (!currentType.equals(type)) {
                        et_card_number.setText(null);
                    }
                    currentType = type;
                    updateCardTypeView();
                    //更新国籍区域
                    updageRegionView();
                }
                break;
                case CODE_REGION_CHOICE: {
                    // The picker returns the country as JSON under "setjsdata"; a missing extra is
                    // turned into an empty string before parsing. The region row is then
                    // refreshed.
                    passportcountry = JsonUtils.fromJson(StringUtils.nullToEmpty(data.getStringExtra("setjsdata")), Passportcountry.class);
                    //更新国籍区域
                    updageRegionView();
                }
                break;
                case CAMERA_WITH_DATA: {// 相机回调
                    // Rebuilds the same cache path that openCamera gave the camera as its output
                    // target.
                    File sdcardTempFile = new File(this.getExternalCacheDir(), IDCARD_PATH);
                    recognizeIdCard(sdcardTempFile.getPath());
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 拍照识别身份证
     *
     * @param idCardPath ：拍照文件路径
     */
    private void recognizeIdCard(String idCardPath) {
        // Falls back to creating the API and dialog if they are still null. The photo is read,
        // re-encoded as JPEG at quality 100, and Base64-encoded (the DEFAULT flag inserts line
        // breaks) before upload. A read failure dismisses the dialog and reports a parse failure.
        if (passengerServer == null) {
            passengerServer = new PassengerApi();
        }
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
        }
        dialog.show("正在识别中");
        Bitmap bitmap;
        try {
            bitmap = ClipImageUtils.readBitmapShow(idCardPath);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bout);
            bout.flush();
            bout.close();
            byte[] bin = bout.toByteArray();
            String encoded = Base64.encodeToString(bin, Base64.DEFAULT);
            passengerServer.recognizeIdCard(encoded, new ResultHandler<IdCardBean>() {

                @Override
                protected void handleSuccessMessage(IdCardBean data) {
                    dialog.dismiss();
                    // Fails only when both values are null or empty. For example, idnum null with
                    // name "" concatenates to "" and fails, while a name alone fills the name and
                    // passes null to the number field.
                    if (null == data || StringUtils.isEmpty(StringUtils.nullToEmpty(data.idnum) + StringUtils.nullToEmpty(data.name))) {
                        MyApplication.reportEvent("解析失败，请重试");
                    } else {
                        et_name.setText(data.name);
                        et_card_number.setText(data.idnum);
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

    //去分享小程序
    private void shareMiniProgram() {
        // Builds the share request from the order data; on success the returned share data is
        // passed straight to shareToWeChat.
        dialog.show();
        passengerServer.getMiniShare(new MiniShareForPassenger(mOrderReady), new ResultHandler<WxShareBean>() {
            @Override
            protected void handleSuccessMessage(WxShareBean wxShareBean) {
                dialog.dismiss();
                shareToWeChat(wxShareBean);
            }

            @Override
            protected void handleFailMessage(String message) {
                super.handleFailMessage(message);
                dialog.dismiss();
                MyApplication.reportEvent(message);
            }
        });
    }

    private static final String WXAPPID = "YOUR_WECHAT_APP_ID";

    private void shareToWeChat(WxShareBean wxShareBean) {
        // Shares only if the WeChat client is reported installed, otherwise reports that it is
        // missing.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WXAPPID, false);
        if (api != null && api.isWXAppInstalled()) {
            WxShareUtils.shareToWeChat(mContext, wxShareBean);
            // Five seconds after sharing, a popup is shown. It is built once and reused on later
            // shares. Its WeChat button calls shareToWeChat again, which schedules the popup once
            // more.
            ll_invitation.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (shareAlert != null) {
                        shareAlert.t();
                    } else {
                        View inflate = View.inflate(mContext, R.layout.alert, null);
                        View cancelView = inflate.findViewById(R.id.view_cancel);
                        View wechat_LinearLayout = inflate.findViewById(R.id.wechat_LinearLayout);
                        shareAlert = new PopWindow.a_2(mContext)
                                .m(PopWindow.PopWindowStyle.PopAlert)
                                .i(false)
                                .d(inflate)
                                .h(true)
                                .f();
                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareAlert.f();
                            }
                        });
                        wechat_LinearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareAlert.f();
                                shareToWeChat(wxShareBean);
                            }
                        });
                        shareAlert.t();
                    }
                }
            }, 5000);
        } else {
            MyApplication.reportEvent("未安装微信客户端");
        }
    }


    @Override
    public void setListenerAction(View view) {
        // Click dispatch by view id; ids not listed are ignored.
        switch (view.getId()) {
            case R.id.btn_confirm:// 确定
                submit();
                break;
            case R.id.ll_invitation:// 去邀请
                shareMiniProgram();
                break;
            case R.id.ll_voucher_type:// 证件类型选择
                Intent it = new Intent(mContext, ChoiceCardTypeActivity.class);
                // Passes the current code and the allowed list (null when no order data was
                // passed); the choice returns under CODE_TYPE_CHOICE.
                it.putExtra("currentType", currentType);
                it.putExtra("supportTypes", supportTypes);
                startActivityForResult(it, CODE_TYPE_CHOICE);
                break;
            case R.id.tv_region://国籍区域选择
                Intent intent = new Intent(mContext, ChoiceRegionAcitivity.class);
                if (passportcountry != null) {
                    // The current country is sent as JSON under "countryname" so the picker can
                    // start from it.
                    intent.putExtra("countryname", JsonUtils.toJson(passportcountry));
                }
                startActivityForResult(intent, CODE_REGION_CHOICE);
                break;
            case R.id.tv_deadline:// 选择期限
                showDeadlineDialog();
                break;
            case R.id.ll_scan_idcard:// 扫描身份证
                showPhotoExamplesDialog();
                break;
        }
    }

    private void showDeadlineDialog() {
        // A single dialog instance is reused and preset with the current expiry text or "".
        // Confirming writes the chosen value into tv_deadline, which both submit paths send as the
        // expiry.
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
            public void confirmClick(String deadLine) {
                tv_deadline.setText(deadLine);
            }
        });
    }

    private void showPhotoExamplesDialog() {
        TakePhotosExamplesDialog dialog = new TakePhotosExamplesDialog(mContext);
        dialog.show();
        // The camera flow starts whenever the examples dialog is dismissed, however it was closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                requestCameraPermission();
            }
        });
    }

    private void requestCameraPermission() {
        String nameByPermission = PermissionManager.getPermissionName("android.permission.CAMERA");
        // The explanation is shown only the first time; confirming it marks it shown and goes
        // through checkCameraPermission. After that, this path only checks whether the permission
        // is held and reports failure if not, without asking again.
        if (PermissionHelper.getInstance().isPermissionTipShown("camera_tip_shown")) {
            // 已经显示过提示对话框，直接检查权限
            if (PermissionHelper.getInstance().hasPermission("android.permission.CAMERA")) {
                openCamera();
            } else {
                MyApplication.reportEvent("获取" + nameByPermission + "失败");
            }
        } else {
            // 首次请求权限，显示提示对话框
            PermissionHelper.getInstance().showPermissionTip(
                    mContext,
                    "相机权限说明",
                    "为了使用身份证拍照识别功能，我们需要获取您的相机权限。请允许我们访问您的相机，以便您能够快速添加乘客信息。",
                    "camera_tip_shown",
                    nameByPermission,
                    new PermissionHelper.TipDialogListener() {
                        @Override
                        public void onConfirm() {
                            // 用户点击确认，标记为已显示并请求权限
                            PermissionHelper.getInstance().markPermissionTipShown("camera_tip_shown");
                            checkCameraPermission();
                        }

                        @Override
                        public void onCancel() {
                            // 用户点击取消
                            MyApplication.reportEvent("获取" + nameByPermission + "失败");
                        }
                    }
            );
        }
    }
    /**
     * Creates the cache folder if needed and points the camera output at IDcard.jpg. From Android
     * N a FileProvider content URI with a read grant is used, because plain file URIs cannot be
     * shared there; older versions use Uri.fromFile. The result comes back under CAMERA_WITH_DATA.
     */
    private void openCamera() {
        File sdcardTempFile = new File(this.getExternalCacheDir(), IDCARD_PATH);
        if (!sdcardTempFile.getParentFile().exists()) {
            sdcardTempFile.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri;
            contentUri = FileProvider.getUriForFile(mContext, CommonUtils.getFileProviderAuthority(), sdcardTempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("orientation", 0);
        startActivityForResult(intent, CAMERA_WITH_DATA);

    }

    /**
     * 票类型改变回调
     *
     * @param checkedId
     */
    private void onTicketTypeChanged(int checkedId) {
        // Both branches hide the hint image and the no-child-ID notice.
        if (R.id.rb_child_ticket == checkedId) {
             iv_child_buy_ticket_hint.setVisibility(View.GONE);
            tv_no_child_idcard.setVisibility(View.GONE);
        } else {
            iv_child_buy_ticket_hint.setVisibility(View.GONE);
            tv_no_child_idcard.setVisibility(View.GONE);
        }
        // Each ticket type has its own list of allowed card types. Changing the ticket type
        // reloads that list and may reset the card type and clear the number. The reload is
        // skipped when mOrderReady is not set.
        switch (checkedId) {
            case R.id.rb_adult_ticket:// 成人票
                currentTicketType = "1";
                if (mOrderReady != null) {
                    supportTypes = mOrderReady.getSupportTypes(false);
                    checkCardTypeSupported();
                }
                break;

            case R.id.rb_child_ticket:// 儿童票
                currentTicketType = "3";
                if (mOrderReady != null) {
                    supportTypes = mOrderReady.getSupportTypes(true);
                    checkCardTypeSupported();
                }
                break;
        }
    }

    /**
     * Delegates the system request to PermissionHelper. Granting opens the camera; denial reports
     * the readable permission name.
     */
    private void checkCameraPermission() {
        // 使用统一的权限工具类处理权限申请
        PermissionHelper.getInstance().requestCameraPermission(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(String nameByPermission) {
                // 权限已授予，执行打开相机操作
                openCamera();
            }

            @Override
            public void onDenied(String nameByPermission) {
                // 权限被拒绝
                MyApplication.reportEvent("获取" + PermissionManager.getPermissionName(nameByPermission) + "失败，无法使用拍照识别功能");
            }
        });
    }

    /**
     * Same dialog handling as addHandler; a successful update goes to onUpdateSuccess.
     */
    private final ResultHandler<String> updataHandler = new ResultHandler<String>() {

        protected void dialogDissmiss(String flag) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected void dialogShow(String flag) {
            dialog.show("");
        }

        protected void handleFailMessage(String message) {
            MyApplication.reportEvent(message);
        }

        protected void handleSuccessMessage(String data) {
            onUpdateSuccess();
        }

    };

    /**
     * 更新乘客
     */
    private void updatePassenger() {
        if (!validateInput()) {
            return;
        }
        // Writes into the loaded passenger object rather than a new one. Country fields are only
        // rewritten for passports, so for other card types they stay as loaded.
        oftenUseUpdate.setIdnum(card);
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
     * 修改成功后关闭页面
     */
    private void onUpdateSuccess() {
        MyApplication.reportEvent("修改成功");
        // Closes without setting a result for the calling screen.
        finish();
    }

}
