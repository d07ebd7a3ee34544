/*
 * Adds a new frequent passenger or edits an existing one, depending on the "stautename" extra
 * ("add" or "update"). initContent loads the layout, creates the PassengerServer and its
 * ProgressDialog, then initData fills the fields from the passed OftenUse in update mode. The
 * card-type and region rows open chooser screens, and onActivityResult refreshes the labels from
 * their results. submit validates the input with checkInput. When CoachConfig.isLogin is set, the
 * request goes to the server; otherwise a success Message is posted straight to the same callback.
 * The addHandler and updataHandler callbacks then write the passenger into the PassengerCache
 * lists and finish the screen.
 */
package cn.ralledor.phone.ship.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.OftenUseUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.tool.ValidateUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ClearEditText;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseChange;
import cn.ralledor.phone.specialline.data.PassengerCache;
import cn.ralledor.phone.user.bean.Passportcountry;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.ChoiceCardTypeActivity;
import cn.ralledor.phone.user.ui.ChoiceRegionAcitivity;

import com.ta.annotation.TAInject;

import java.util.ArrayList;

/**
 * 修改乘客信息界面
 */
public class ShipEditPassengerActivity extends BaseTranslucentActivity {

    /***
     * 证件类型的对话框code
     */
    private final static int CODE_TYPE_CHOICE = 102;
    /***
     * 护照地区选择
     */
    private final static int CODE_REGION_CHOICE = 103;
    /**
     * Submit button; setListenerAction sends clicks on its id to submit().
     */
    @TAInject
    private Button btn_commint_passenger;
    @TAInject
    private View ll_changeregion;
    @TAInject
    private LinearLayout ll_changetype;
    /**
     * updateCardTypeView sets tv_namefront's text according to currentType.
     */
    private TextView tv_namefront, tv_cardtype, tv_region;
    /**
     * Divider that updateRegionView shows and hides together with ll_changeregion.
     */
    private View vline_changeregion;
    private PassengerServer passengerServer;
    /**
     * Set only in update mode, from the "oftenuse" extra. updatePassenger changes this object in
     * place, and onUpdateSuccess puts this same object into the PassengerCache lists.
     */
    private OftenUse oftenUseUpdate;//修改对象
    /**
     * From the "classname" extra. onUpdateSuccess compares it with "OrderFill", "TortaVik" and
     * "PassengerEditor" to choose which cache lists get the edited passenger.
     */
    private String prevClassName = null;
    /**
     * From the "stautename" extra. initData, submit, setListenerAction and onAddSuccess branch on
     * "add" or "update"; with any other value submit does nothing.
     */
    private String stautename = "";//状态
    /**
     * One dialog shared by every request callback here: shown by dialogShow, dismissed by
     * dialogDissmiss and by the reload's failure callback.
     */
    ProgressDialog dialog = null;
    /**
     * Card type code. It is sent to ChoiceCardTypeActivity as "currentType" and replaced by that
     * screen's result. The value "5" selects the hzcard label, the region row and the
     * passport-country fields.
     */
    private String currentType="1";//默认身份证
    private ClearEditText et_card_num, et_name, et_phone;
    /**
     * Filled by checkInput from the three edit fields; addPassenger and updatePassenger read them
     * only after checkInput returns true.
     */
    private String card, name, phone; //姓名，证件号，手机号
    /**
     * Index into a PassengerCache list at which onUpdateSuccess replaces the entry.
     */
    private int updatepositon;
    /**
     * Starts as OftenUse.getDefaultPassportcountry(). initData overwrites its code and name in
     * update mode, and the region chooser's result replaces the whole object.
     */
    private Passportcountry passportcountry = OftenUse.getDefaultPassportcountry(); //护照国家信息
    /**
     * Fetched lazily from MyApplication.getAppConfig(); used to read the logged-in VipUser's
     * userid.
     */
    private AppConfig config;//主数据配置

    @Override
    public void initContent(Bundle bundle) {
        setTitleBar("修改乘客信息", R.drawable.back, 0);
        // The layout is set before initData, which writes into the edit fields and labels.
        setContentView(R.layout.shipeditpassenger);
        initServices();
        initData();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.ll_changeregion:
                //跳入护照地区选择界面
                Intent intentRegion = new Intent(mContext, ChoiceRegionAcitivity.class);
                // The current country goes to the chooser as JSON under "countryname"; the choice
                // comes back as JSON under "setjsdata".
                if (passportcountry != null) {
                    String setjsdata = JsonUtils.toJson(passportcountry);
                    intentRegion.putExtra("countryname", setjsdata);
                }
                startActivityForResult(intentRegion, CODE_REGION_CHOICE);
                break;

            case R.id.ll_changetype:
                Intent intent = new Intent(this, ChoiceCardTypeActivity.class)
                        .putExtra("currentType", currentType);
                // Only update mode limits the offered types to CoachConfig.supportCardTypes; add
                // mode passes no "supportTypes" extra.
                if ("update".equals(stautename)) {
                    intent.putExtra("supportTypes", CoachConfig.supportCardTypes);
                }
                startActivityForResult(intent,
                        CODE_TYPE_CHOICE);
                overridePendingTransition(R.anim.fragment_fade_in, R.anim.fragment_fade_out);
                break;

            case R.id.btn_commint_passenger:
                submit();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initServices() {
        passengerServer = new PassengerServer();
        // The dialog is created with passengerServer, and every request callback on this screen
        // uses this single instance.
        dialog = new ProgressDialog(this, passengerServer);
    }

    private void initData() {
        Intent intent = getIntent();
        // getExtras() is dereferenced, so the launching intent must carry extras. A missing
        // "stautename" leaves it null, and then neither mode branch runs.
        prevClassName = intent.getExtras().getString("classname");
        stautename = intent.getExtras().getString("stautename");
        if ("add".equals(stautename)) {

        }
        if ("update".equals(stautename)) {
            // Defaults to -1 when absent. onUpdateSuccess uses it as a list index for the
            // OrderFill, TortaVik and PassengerEditor callers, so those must pass a valid position.
            updatepositon = intent.getIntExtra("position", -1);
            // Must be present in update mode, because the lines below call its getters without a
            // null check.
            oftenUseUpdate = (OftenUse) intent.getSerializableExtra("oftenuse");
            // nullToEmpty puts "" into a field whose value is null.
            et_card_num.setText(StringUtils.nullToEmpty(oftenUseUpdate.getCardid()));
            et_card_num.requestFocus();
            et_phone.setText(StringUtils.nullToEmpty(oftenUseUpdate.getMobile()));
            et_phone.requestFocus();
            et_name.setText(StringUtils.nullToEmpty(oftenUseUpdate.getName()));
            et_name.requestFocus();
            currentType = oftenUseUpdate.getCardtype();
            // The code and name are written into the existing passportcountry object, so
            // updateRegionView shows the stored country.
            passportcountry.code = oftenUseUpdate.getPassportcountry();
            passportcountry.name = oftenUseUpdate.getPassportcountryname();
        }
        if ("add".equals(stautename) && config == null) {
            config = MyApplication.getAppConfig();
        }
        // Run after currentType is final for this mode, so the labels and the region row match the
        // loaded passenger.
        updateCardTypeView();
        updateRegionView();
        tv_cardtype.requestFocus();
    }

    private void submit() {
        // The keyboard is hidden first. Then exactly one of the two branches runs, matching
        // stautename.
        hideKeyboard();
        if ("add".equals(stautename)) {
            addPassenger();
        }
        if ("update".equals(stautename)) {
            updatePassenger();
        }
    }


    private void addPassenger() {
        if (!checkInput())
            return;
        // New passenger built from the values checkInput just read.
        OftenUse passenger = new OftenUse();
        passenger.setCardid(card);
        passenger.setName(name);
        passenger.setMobile(phone);
        passenger.setCardtype(currentType);
        // Passport country fields are set only for type "5"; for other types they keep OftenUse's
        // defaults.
        if ("5".equals(currentType)) {
            passenger.setPassportcountry(passportcountry.code);
            passenger.setPassportcountryname(passportcountry.name);
        }

        String vipid;
        // Logged in: the VipUser's userid becomes vipid, and the server's reply is delivered to
        // addHandler.
        if (CoachConfig.isLogin) {
            if (config == null) {
                config = MyApplication.getAppConfig();
            }
            vipid = config.getConfig(VipUser.class).getUserid();
            passenger.setVipid(vipid);
            passengerServer.addOftenUse(passenger, addHandler);
        } else {

            // Not logged in: vipid is "0", and the id is the current millisecond time as a decimal
            // string.
            vipid = "0";
            //由于添加联系人不走接口，这里生成一个id
            passenger.setVipid(vipid);
            passenger.setId(System.currentTimeMillis() + "");

            // A Message with what = ResultHandler.success and obj = the passenger goes to
            // addHandler, the same callback that handles the server's reply.
            Message message = Message.obtain();
            message.what = ResultHandler.success;
            message.obj = passenger;
            addHandler.sendMessage(message);
        }
    }

    /**
     * Reads the three fields, then checks name, card and phone in that order. The first failing
     * rule shows a toast and returns false, so only one message appears per submit.
     */
    private boolean checkInput() {
        //获取要添加的值
        name = et_name.getText().toString();
        card = et_card_num.getText().toString();
        phone = et_phone.getText().toString();

        //乘客姓名校验
        if (TextUtils.isEmpty(name)) {
            MyApplication.showToast("请输入姓名");
            et_phone.requestFocus();
            return false;
        }

        if (ValidateUtils.containsSpace(name)) {
            MyApplication.showToast("姓名不可以包含空格,请重新填写");
            et_phone.setFocusable(true);
            return false;
        }

        if (ValidateUtils.containsDigit(name)) {
            MyApplication.showToast("姓名不可以包含数字,请重新填写");
            et_phone.setFocusable(true);
            return false;
        }

        // Length limits apply only when ValidateUtils classes the name as English or Chinese. An
        // English "Li" (length 2 < 4) is rejected, and so is a one-character Chinese name (1 < 2).
        // A name in neither class skips both checks.
        if (ValidateUtils.isEnglish(name) && (name.length() < 4 || name.length() > 30)) {
            MyApplication.showToast("英文姓名4~30个英文");
            et_phone.requestFocus();
            return false;
        }
        if (ValidateUtils.isChinese(name) && (name.length() < 2 || name.length() > 15)) {
            MyApplication.showToast("中文姓名2~15个汉字");
            et_phone.requestFocus();
            return false;
        }

        //证件号码校验
        if (TextUtils.isEmpty(card)) {
            MyApplication.showToast("请输入证件号码");
            et_card_num.requestFocus();
            return false;
        }

        if (ValidateUtils.containsSpace(card)) {
            MyApplication.showToast("证件号码不可以包含空格,请重新填写");
            et_card_num.setFocusable(true);
            return false;
        }

        //手机号校验
        if (TextUtils.isEmpty(phone)) {
            MyApplication.showToast("请输入手机号");
            et_name.requestFocus();
            return false;
        }
        if (ValidateUtils.containsSpace(phone)) {
            MyApplication.showToast("手机号不可以包含空格,请重新填写");
            et_name.setFocusable(true);
            return false;
        }

        // Last rule; reaching return true means every field passed.
        if (!ValidateUtils.isMobile(phone)) {
            MyApplication.showToast("手机格式不正确");
            et_name.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Writes the edits into oftenUseUpdate before any request. When not logged in, no request is
     * sent and the edits go straight to updataHandler.
     */
    private void updatePassenger() {
        if (!checkInput())
            return;
        // The setters run only after checkInput passes, so a failed validation leaves
        // oftenUseUpdate unchanged.
        oftenUseUpdate.setCardid(card);
        oftenUseUpdate.setName(name);
        oftenUseUpdate.setMobile(phone);
        oftenUseUpdate.setCardtype(currentType);
        if ("5".equals(currentType)) {
            oftenUseUpdate.setPassportcountry(passportcountry.code);
            oftenUseUpdate.setPassportcountryname(passportcountry.name);
        }
        if (CoachConfig.isLogin) {
            // The userid is read from MyApplication.getAppConfig() directly, not from the lazily
            // set config field.
            String vipid = MyApplication.getAppConfig().getConfig(VipUser.class).getUserid();
            oftenUseUpdate.setVipid(vipid);
            passengerServer.updateOftenUse(oftenUseUpdate, updataHandler);
        } else {
            Message message = Message.obtain();
            message.what = ResultHandler.success;
            // obj is "" because onUpdateSuccess reads the edits from oftenUseUpdate, not from
            // data.
            message.obj = "";
            updataHandler.sendMessage(message);
        }
    }


    private void hideKeyboard() {
        // The soft keyboard is hidden through each field's window token, whichever field had
        // focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_card_num.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);

    }

    /**
     * 从新加载常用乘客
     */
    @SuppressLint("HandlerLeak")
    private void loadOftenUses() {
        // Reloads the user's frequent passengers with the fixed arguments "1" and "100". On
        // success onLoadSuccess rewrites PassengerCache.oftenUses and closes the screen.
        if (null == config) {
            config = MyApplication.getAppConfig();
        }
        String userId = config.getConfig(VipUser.class).getUserid();
        passengerServer.queryOftenUses(userId, "1", "100", new RequestCallback<OftenUseChange>() {
            @Override
            protected void handleSuccessMessage(OftenUseChange data) {
                onLoadSuccess(data);
            }

            @Override
            protected void dialogShow(String value) {
                dialog.show();
            }


            @Override
            protected void dialogDissmiss(String value) {
                // Exceptions from dismiss are caught and printed, so they do not escape the
                // callback.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleFailMessage(String error) {
                // Failure only dismisses the dialog; no message is shown.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected void onLoadSuccess(OftenUseChange data) {
                ArrayList<OftenUse> arr = new ArrayList<OftenUse>();
                arr.clear();
                // The cache now holds the server's list. The cast below needs it to be an
                // ArrayList, or a ClassCastException is thrown.
                PassengerCache.oftenUses = data.getOftenUses();

                // arr is the same list as PassengerCache.oftenUses, so the arranged entries replace
                // the cache contents.
                arr = (ArrayList<OftenUse>) PassengerCache.oftenUses;
                // arranged is a separate copy taken before arr.clear(), so clearing the cache
                // cannot empty the entries that are added back.
                ArrayList<OftenUse> arranged = new ArrayList<OftenUse>(OftenUseUtils.arrange(arr));
                arr.clear();
                arr.addAll(arranged);
                ShipEditPassengerActivity.this.finish();
            }
        });
    }


    @SuppressLint("HandlerLeak")
    private final RequestCallback<OftenUse> addHandler = new RequestCallback<OftenUse>() {
        @Override
        protected void handleSuccessMessage(OftenUse data) {
            onAddSuccess(data);
        }

        // In add mode when logged in, the screen closes only after loadOftenUses succeeds. If that
        // reload fails, the screen stays open.
        protected void onAddSuccess(OftenUse data) {
            MyApplication.showToast("保存成功");
            if ("add".equals(stautename) && CoachConfig.isLogin) {
                loadOftenUses();
            } else if ("add".equals(stautename)) {
                // data is the passenger built in addPassenger, with vipid "0" and a timestamp id;
                // it is appended to the end of the cache.
                PassengerCache.oftenUses.add(data);
                ShipEditPassengerActivity.this.finish();
            } else {

                ShipEditPassengerActivity.this.finish();
            }
        }

        protected void mHandleMessage(android.os.Message msg) {
        }

        @Override
        protected void handleFailMessage(String error) {
            // The server's error is shown as a toast, and the screen stays open so the input can
            // be corrected.
            MyApplication.showToast(error);
        }

        @Override
        protected void dialogDissmiss(String value) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void dialogShow(String value) {
            dialog.show();
        }
    };

    /**
     * 修改联系人的信息
     */
    @SuppressLint("HandlerLeak")
    private final RequestCallback<String> updataHandler = new RequestCallback<String>() {

        protected void mHandleMessage(android.os.Message msg) {

        }

        @Override
        protected void handleSuccessMessage(String data) {
            onUpdateSuccess(data);
        }

        @Override
        protected void handleFailMessage(String error) {
            MyApplication.showToast(error);
        }

        @Override
        protected void dialogDissmiss(String value) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void dialogShow(String value) {
            dialog.show();
        }

        // For "OrderFill" and "TortaVik", the selected passenger at updatepositon is swapped for
        // oftenUseUpdate by remove then add, which keeps the list order. For "PassengerEditor",
        // the frequent passenger at that index is swapped first.
        protected void onUpdateSuccess(String data) {
            MyApplication.showToast("修改成功");
            if ("OrderFill".equals(prevClassName)) {
                PassengerCache.selectedPassengers.remove(updatepositon);
                PassengerCache.selectedPassengers.add(updatepositon, oftenUseUpdate);
            }
            if ("TortaVik".equals(prevClassName)) {
                PassengerCache.selectedPassengers.remove(updatepositon);
                PassengerCache.selectedPassengers.add(updatepositon, oftenUseUpdate);
            }

            if ("PassengerEditor".equals(prevClassName)) {
                PassengerCache.oftenUses.remove(updatepositon);
                PassengerCache.oftenUses.add(updatepositon, oftenUseUpdate);
                // Then the first selected passenger whose id matches is replaced too. Example:
                // with updatepositon 2, oftenUses[2] becomes oftenUseUpdate, and the first
                // selected entry with the same id is swapped for the same object.
                for (int i = 0; i < PassengerCache.selectedPassengers.size(); i++) {
                    String passengerBook = StringUtils.nullToEmpty(PassengerCache.selectedPassengers.get(i)
                            .getId());
                    // Read after the swap above, so this is oftenUseUpdate's id. A null id never
                    // equals passengerBook, because nullToEmpty makes passengerBook non-null.
                    String str = PassengerCache.oftenUses.get(updatepositon).getId();
                    if (passengerBook.equals(str)) {
                        PassengerCache.selectedPassengers.remove(i);
                        PassengerCache.selectedPassengers.add(i, oftenUseUpdate);
                        break;
                    }

                }
            }
            ShipEditPassengerActivity.this.finish();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String strResult;

        // Results that are cancelled or carry no data leave the current choice unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (null == data) {
            return;
        }
        if (CODE_TYPE_CHOICE == requestCode) {// 证件类型
            strResult = data.getStringExtra("currentType");
            // 当证件类型改变时要把证件号清空
            if (!this.currentType.equals(strResult)) {
                et_card_num.setText(null);
            }
            this.currentType = strResult;
            updateCardTypeView();
            // The region row is refreshed as well, since switching to or from type "5" shows or
            // hides it.
            updateRegionView();
        }
        if (CODE_REGION_CHOICE == requestCode) {// 护照地区类型
            // A missing "setjsdata" extra is turned into "" before parsing; the parsed object
            // replaces passportcountry.
            String setjsdata = StringUtils.nullToEmpty(data.getStringExtra("setjsdata"));
            passportcountry = JsonUtils.fromJson(setjsdata, Passportcountry.class);

            updateRegionView();
        }
    }

    /**
     * 根据证件类型顶部
     */
    private void updateCardTypeView() {
        // The sfzcard label is the fallback for any type other than "5", "6" or "7". tv_namefront
        // uses name_front4 only for "5".
        String strCardType = getResources().getString(R.string.user_cardtype_sfzcard);

        if ("5".equals(currentType)) {
            strCardType = getResources().getString(R.string.user_cardtype_hzcard);
            this.tv_namefront.setText(getResources().getString(
                    R.string.user_passengeradd_name_front4));
        } else if ("6".equals(currentType)) {
            strCardType = getResources().getString(R.string.user_cardtype_gatcard);
            this.tv_namefront.setText(getResources().getString(
                    R.string.user_passengeradd_name_front));
        } else if ("7".equals(currentType)) {
            strCardType = getResources().getString(R.string.user_cardtype_hxzcard);
            this.tv_namefront.setText(getResources().getString(
                    R.string.user_passengeradd_name_front));
        } else {
            this.tv_namefront.setText(getResources().getString(
                    R.string.user_passengeradd_name_front));
        }
        this.tv_cardtype.setText(strCardType);

    }

    /**
     * 护照地区设置
     */
    private void updateRegionView() {
        // Only type "5" shows the region row and its divider, and only then is tv_region updated
        // from passportcountry.
        if ("5".equals(currentType)) {
            this.tv_region.setText(passportcountry.getShowName());
            this.ll_changeregion.setVisibility(View.VISIBLE);
            this.vline_changeregion.setVisibility(View.VISIBLE);
        } else {
            this.ll_changeregion.setVisibility(View.GONE);
            this.vline_changeregion.setVisibility(View.GONE);
        }
    }
}
