/*
 * Lets the user add a passenger record (OftenUse) or edit one passed in, chosen by the
 * "stautename" extra ("add" or "update"). initData fills the form and the card type and region
 * rows. The card type and country pickers report back through onActivityResult, which refreshes
 * both rows. Submitting runs checkInput, then sends the record through PassengerServer or, when
 * not logged in, straight to addHandler. The success callbacks update the shared lists in
 * TortaVikCache and close the screen: after an add the list is reloaded from the server, and after
 * an edit the matching entries are replaced.
 */
package cn.ralledor.phone.tortavik.ui;

import android.annotation.SuppressLint;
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
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.OftenUseUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.tool.ValidateUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ClearEditText;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.data.TortaVikCache;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.view.DeadLineTipDialog;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseChange;
import cn.ralledor.phone.user.bean.Passportcountry;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.ChoiceCardTypeActivity;
import cn.ralledor.phone.user.ui.ChoiceRegionAcitivity;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：添加、编辑乘车人信息
 */
public class AddPassengerActivity extends BaseTranslucentActivity {
    /**
     * 选择卡类型请求码
     */
    private final static int CODE_TYPE_CHOICE = 102;
    /**
     * 选择国家地区请求码
     */
    private final static int CODE_REGION_CHOICE = 103;

    @TAInject
    private LinearLayout ll_changetype;             //改变证件类型
    /**
     * Hidden by default in updateCardTypeView and shown only when the selected type is "5".
     */
    @TAInject
    private View ll_changeregion;           //改变地区视图
    /**
     * Shown only for card type "9". Tapping it opens the expiry date dialog.
     */
    @TAInject
    private LinearLayout ll_deadline;               //截止日期视图

    @TAInject
    private Button btn_commint_passenger;             //提交乘车人信息
    /**
     * Read from the "classname" extra. updataHandler uses it to pick which cached list gets the
     * edited passenger: "OrderFill", "TortaVik" or "PassengerEditor".
     */
    private String prevClassName = null;//上一个页面的名字
    /**
     * Only the values "add" and "update" trigger any behaviour. With any other value the submit
     * button does nothing.
     */
    private String stautename = "";//跳转过来的状态（添加、编辑）

    private PassengerServer passengerServer;
    private ClearEditText et_card_num;                     //身份证号码
    private String card;                         //身份证号码
    private ClearEditText et_phone;                  //手机号码
    private String phone;                        //手机号码
    private ClearEditText et_name;                         //真实姓名
    private String name;              //真实姓名

    /**
     * Only set in update mode. updatePassenger edits this object in place, and updataHandler then
     * puts the same instance into the cache lists.
     */
    private OftenUse oftenUseUpdate;                              //修改传入的数据
    /**
     * Index into the list named by prevClassName. It is -1 when the "position" extra is absent.
     */
    private int updatepositon;                               //修改传入的数据位置
    private View view_deadline;//日期的View
    /**
     * Holds the chosen expiry date text. Both add and update copy it into expirattime.
     */
    private TextView tv_deadline;//日期的View
    private DeadLineTipDialog deadLineTipDialog;

    /**
     * Built together with passengerServer, and shown and dismissed through the request callbacks'
     * dialogShow and dialogDissmiss hooks.
     */
    ProgressDialog dialog = null;
    private TextView tv_cardtype;
    private TextView tv_region;
    private TextView tv_namefront;
    private View vline_changeregion;

    /**
     * 当前选择的证件类型
     */
    private String currentType = "1";
    /**
     * 当前填写的国家/地区
     */
    private Passportcountry passportcountry = OftenUse.getDefaultPassportcountry();

    private AppConfig config;


    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addpassenger);
        // initData sets the final title text from stautename.
        setTitleBar("添加乘车人", R.drawable.back,0);
        // Must run before initData so that the server and dialog exist before any callback can
        // fire.
        initPassengerServer();
        initData();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_commint_passenger:
                commitPassenger();
                break;
            case R.id.ll_changetype:
                //选证件类型
                Intent intent = new Intent(this, ChoiceCardTypeActivity.class).putExtra("currentType", currentType);
                // Only the edit flow passes CoachConfig.supportTypes on to the chooser as
                // "supportTypes".
                if ("update".equals(stautename)) {
                    intent.putExtra("supportTypes", CoachConfig.supportTypes);
                }
                startActivityForResult(intent, CODE_TYPE_CHOICE);
                overridePendingTransition(R.anim.fragment_fade_in, R.anim.fragment_fade_out);//页面动画
                break;
            case R.id.ll_changeregion:
                //选择地区
                Intent registerRegionIntent = new Intent(mContext, ChoiceRegionAcitivity.class);
                // The current country is sent as JSON under "countryname", so the chooser gets the
                // present selection.
                if (passportcountry != null) {
                    registerRegionIntent.putExtra("countryname", JsonUtils.toJson(passportcountry));
                }
                startActivityForResult(registerRegionIntent, CODE_REGION_CHOICE);
                break;
            case R.id.ll_deadline:
                showDeadLineDialog();
                break;
        }


    }

    private void showDeadLineDialog() {
        // The dialog is built on first use and reused later. It is seeded each time with the date
        // already shown, or with "" when none is set.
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

        // The listener is set again on every open. A confirmed date is written into tv_deadline,
        // which is the only place add and update read it from.
        deadLineTipDialog.setClick(new DeadLineTipDialog.Click() {
            @Override
            public void confirmClick(String date) {
                tv_deadline.setText(date);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void initPassengerServer() {
        passengerServer = new PassengerServer();
        dialog = new ProgressDialog(this, passengerServer);
    }


    /**
     * 初始化数据和显示内容以及数据
     */
    private void initData() {

        Intent intent = getIntent();
        //获取上一个跳转的Activity classname
        prevClassName = intent.getExtras().getString("classname");
        stautename = intent.getExtras().getString("stautename");
        if ("add".equals(stautename)) {
            tv_title.setText("添加乘车人");
        }

        // The form fields are filled before updateCardTypeView runs, so that a type "9" record can
        // pre-fill its expiry date from oftenUseUpdate. The stored card type and country replace
        // the defaults.
        if ("update".equals(stautename)) {
            tv_title.setText("修改乘车人");
            updatepositon = intent.getIntExtra("position", -1);
            oftenUseUpdate = (OftenUse) intent.getSerializableExtra("oftenuse");
            et_card_num.setText(StringUtils.nullToEmpty(oftenUseUpdate.getCardid()));
            et_card_num.requestFocus();
            et_phone.setText(StringUtils.nullToEmpty(oftenUseUpdate.getMobile()));
            et_phone.requestFocus();
            et_name.setText(StringUtils.nullToEmpty(oftenUseUpdate.getName()));
            et_name.requestFocus();
            currentType = oftenUseUpdate.getCardtype();
            // This writes into the existing passportcountry object instead of replacing it, so the
            // region row shows the stored country.
            passportcountry.code = oftenUseUpdate.getPassportcountry();
            passportcountry.name = oftenUseUpdate.getPassportcountryname();
        }

        if ("add".equals(stautename)) {
            tv_title.setText("添加乘车人");
            if (config == null)
                config = MyApplication.getAppConfig();
        }

        updateCardTypeView();
        updateRegionView();

        // Each requestFocus call above moves focus in turn. This last one leaves focus on the card
        // type label rather than on a text field.
        tv_cardtype.requestFocus();


    }

    /**
     * 注册或修改乘车人信息
     */
    private void commitPassenger() {
        // The keyboard is hidden before validation, so toasts from checkInput are not covered by
        // it.
        this.hideKeyboard();
        if ("add".equals(stautename)) {

            this.addPassenger();
        }
        if ("update".equals(stautename)) {
            this.updatePassenger();
        }
    }

    /**
     * 新增乘车人
     */
    private void addPassenger() {
        // checkInput also copies the field texts into name, card and phone, which are read below.
        if (!checkInput()) {
            return;

        }

        OftenUse oftenUse = new OftenUse();
        oftenUse.setCardid(card);
        oftenUse.setName(name);
        oftenUse.setMobile(phone);
        oftenUse.setCardtype(currentType);
        oftenUse.setExpirattime(StringUtils.nullToEmpty(tv_deadline.getText().toString()));
        // Only passport records (type "5") carry a country code and name.
        if ("5".equals(currentType)) {
            oftenUse.setPassportcountry(passportcountry.code);
            oftenUse.setPassportcountryname(passportcountry.name);
        }

        // A logged-in user's record is sent to the server, and its result goes to addHandler.
        if (CoachConfig.isLogin) {
            if (config == null)
                config = MyApplication.getAppConfig();
            VipUser vipUser = config.getConfig(VipUser.class);
            oftenUse.setVipid(vipUser.getUserid());
            passengerServer.addPassenger(oftenUse,  addHandler);

        } else {
            // Without a login, a record is built locally with vipid "0" and an id from the current
            // milliseconds. A success message is then posted straight to addHandler, so the same
            // addSuccess path runs without a request.
            oftenUse.setVipid("0");
            oftenUse.setId("" + System.currentTimeMillis());
            Message msg = Message.obtain();
            msg.what = ResultHandler.success;
            msg.obj = oftenUse;
            addHandler.sendMessage(msg);
        }

    }

    /**
     * 检查填写的数据是否合法
     */
    private boolean checkInput() {
        // Checks run in a fixed order and stop at the first failure, showing its toast: name, then
        // card number, then phone. A name that ValidateUtils.isEnglish accepts must be 4 to 30
        // characters long, so "Li" fails. A name that isChinese accepts must be 2 to 15 characters
        // long.
        name = et_name.getText().toString();
        card = et_card_num.getText().toString();
        phone = et_phone.getText().toString();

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
        if (ValidateUtils.isEnglish(name)) {
            if (name.length() < 4 || name.length() > 30) {
                MyApplication.showToast("英文姓名4~30个英文");
                et_phone.requestFocus();
                return false;
            }
        }
        if (ValidateUtils.isChinese(name)) {
            if (name.length() < 2 || name.length() > 15) {
                MyApplication.showToast("中文姓名2~15个汉字");
                et_phone.requestFocus();

                return false;
            }
        }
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
        // The phone number must pass ValidateUtils.isMobile after the empty and space checks.
        if (!ValidateUtils.isMobile(phone)) {
            MyApplication.showToast("手机格式不正确");
            et_name.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 修改乘车人信息，调取修改乘车人信息接口
     */
    private void updatePassenger() {
        if (!checkInput()) {
            return;
        }
        // The fields are written into the passed-in object itself, so the cache entries replaced
        // later hold the edited values.
        oftenUseUpdate.setCardid(card);
        oftenUseUpdate.setName(name);
        oftenUseUpdate.setMobile(phone);
        oftenUseUpdate.setCardtype(currentType);
        oftenUseUpdate.setExpirattime(StringUtils.nullToEmpty(tv_deadline.getText().toString()));

        if ("5".equals(currentType)) {
            oftenUseUpdate.setPassportcountry(passportcountry.code);
            oftenUseUpdate.setPassportcountryname(passportcountry.name);
        }

        // Only a logged-in user's edit is sent. Otherwise the method ends after changing
        // oftenUseUpdate, and the screen stays open.
        if (CoachConfig.isLogin) {
            AppConfig config = MyApplication.getAppConfig();

            String user_Lastid = config.getConfig(VipUser.class).getUserid();
            oftenUseUpdate.setVipid(user_Lastid);
            passengerServer.updatePassenger(oftenUseUpdate, updataHandler);
        }


    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // Each field's window token is passed in turn, so the keyboard is hidden whichever field
        // opened it.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_card_num.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
    }

    /**
     * 新增乘车人后重新获取乘车人列表
     */
    @SuppressLint("HandlerLeak")
    private void reloadOftenUses() {
        if (config == null)
            config = MyApplication.getAppConfig();
        // The passenger list is fetched for the stored VipUser's id, with the arguments "1" and
        // "100".
        passengerServer.queryPassengers(config.getConfig(VipUser.class).getUserid(), "1", "100", new RequestCallback<OftenUseChange>() {
            @Override
            protected void handleSuccessMessage(OftenUseChange object) {
                handleOftenUseChange(object);
            }

            protected void handleOftenUseChange(OftenUseChange oftenUseChange) {
                List<OftenUse> citycardPassager = new ArrayList<OftenUse>();
                citycardPassager.clear();

                citycardPassager = oftenUseChange.getOftenUses();

                // The cache list is replaced by the server list, and then the converted copies
                // from OftenUseUtils.convert are appended to that same list. The screen closes
                // only after that.
                TortaVikCache.oftenUseList = citycardPassager;
                List<OftenUse> xjk = OftenUseUtils.convert(citycardPassager);
                TortaVikCache.oftenUseList.addAll(xjk);

                finish();
            }


            private void dialogDismiss() {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void dialogShow(String caller) {
                dialog.show();
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }

            // On failure only the progress dialog is dismissed, so the screen stays open.
            @Override
            protected void handleFailMessage(String msg) {
                dialogDismiss();
            }

            @Override
            protected void dialogDissmiss(String caller) {
                dialogDismiss();
            }
        });

    }

    /**
     * 修改乘车人信息的回调
     */
    @SuppressLint("HandlerLeak")
    private final RequestCallback<String> updataHandler = new RequestCallback<String>() {
        @Override
        protected void handleSuccessMessage(String object) {
            updateSuccess(object);
        }

        protected void updateSuccess(final String response) {
            // Coming from "OrderFill" or "TortaVik", only the selected list changes, by replacing
            // the entry at updatepositon.
            if ("OrderFill".equals(prevClassName)) {
                // Removing and then inserting at the same index keeps the order of the list.
                // updatepositon must be a valid index into selectedList.
                TortaVikCache.selectedList.remove(updatepositon);
                TortaVikCache.selectedList.add(updatepositon, oftenUseUpdate);

            }
            if ("TortaVik".equals(prevClassName)) {//从中巴车订单填写页面过来修改乘车人
                TortaVikCache.selectedList.remove(updatepositon);
                TortaVikCache.selectedList.add(updatepositon, oftenUseUpdate);
            }
            if ("PassengerEditor".equals(prevClassName)) {//从乘车账户管理页过来修改乘车人
                // The editor's full list gets the edited entry at updatepositon. After that, the
                // first entry in selectedList with the same id is swapped too. A null id there is
                // compared as "".
                TortaVikCache.oftenUseList.remove(updatepositon);
                TortaVikCache.oftenUseList.add(updatepositon, oftenUseUpdate);

                for (int i = 0; i < TortaVikCache.selectedList.size(); i++) {
                    // Once the swap above is done, oftenUseList.get(updatepositon) is
                    // oftenUseUpdate itself, so this compares against the edited record's id.
                    if (StringUtils.nullToEmpty(TortaVikCache.selectedList.get(i).getId()).equals(TortaVikCache.oftenUseList.get(updatepositon)
                            .getId())) {
                        TortaVikCache.selectedList.remove(i);
                        TortaVikCache.selectedList.add(i, oftenUseUpdate);
                        break;
                    }
                }
            }
            finish();
        }


        private void dialogDismiss() {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void dialogShow(String caller) {
            dialog.show();
        }

        @Override
        protected void mHandleMessage(Message msg) {
        }

        @Override
        protected void handleFailMessage(String msg) {
            // On failure the server message is shown and the form stays open, so the user can
            // retry.
            MyApplication.showToast(msg);
        }

        @Override
        protected void dialogDissmiss(String caller) {
            dialogDismiss();
        }
    };
    /**
     * 新增乘车人的回调
     */
    @SuppressLint("HandlerLeak")
    private final RequestCallback<OftenUse> addHandler = new RequestCallback<OftenUse>() {
        @Override
        protected void handleSuccessMessage(OftenUse object) {
            addSuccess(object);
        }

        protected void addSuccess(OftenUse oftenuse) {
            MyApplication.showToast("保存成功");
            // In add mode the shared list is reloaded, and reloadOftenUses closes the screen when
            // the reload succeeds. Any other mode closes the screen at once.
            if ("add".equals(stautename)) {
                reloadOftenUses();
            } else {
                finish();
            }

        }

        private void dialogDismiss() {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void dialogShow(String caller) {
            dialog.show();
        }

        @Override
        protected void mHandleMessage(Message msg) {
        }

        @Override
        protected void handleFailMessage(String msg) {
            MyApplication.showToast(msg);
        }

        @Override
        protected void dialogDissmiss(String caller) {
            dialogDismiss();
        }
    };

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or a missing result Intent leaves the current selection as it was.
        if (resultCode != RESULT_OK) {//选择为空
            return;
        }
        if (data == null) {
            return;
        }

        if (CODE_TYPE_CHOICE == requestCode) {
            String type = data.getStringExtra("currentType");
            // Switching the card type clears the card number. Choosing the same type again keeps
            // it.
            if (!currentType.equals(type))//改变了证件类型，需要清空证件号码
                et_card_num.setText(null);
            currentType = type;

            updateCardTypeView();
            // The region row depends on the card type, so it is refreshed here as well.
            updateRegionView();
        }


        if (CODE_REGION_CHOICE == requestCode) {
            String jstring = data.getStringExtra("setjsdata");
            // The chosen country arrives as JSON under "setjsdata" and replaces passportcountry as
            // a whole.
            passportcountry = JsonUtils.fromJson(StringUtils.nullToEmpty(jstring), Passportcountry.class);
            updateRegionView();
        }
    }

    private void updateCardTypeView() {
        // The expiry rows are hidden first, so that only type "9" ends up showing them.
        ll_deadline.setVisibility(View.GONE);

        view_deadline.setVisibility(View.GONE);
        // This label applies to any type not listed below, including the default "1". For example,
        // "6" shows user_cardtype_gatcard with the name_front prefix, and "8" shows
        // user_cardtype_twcard with name_zfront.
        String type = getResources().getString(R.string.user_cardtype_sfzcard);
        if ("5".equals(currentType)) {
            type = getResources().getString(R.string.user_cardtype_hzcard);
            tv_namefront.setText(getResources().getString(R.string.user_passengeradd_name_front4));
        } else if ("6".equals(currentType)) {
            type = getResources().getString(R.string.user_cardtype_gatcard);
            tv_namefront.setText(getResources().getString(R.string.user_passengeradd_name_front));
        } else if ("7".equals(currentType)) {
            type = getResources().getString(R.string.user_cardtype_hxzcard);
            tv_namefront.setText(getResources().getString(R.string.user_passengeradd_name_front));
        } else if ("8".equals(currentType)) {
            type = getResources().getString(R.string.user_cardtype_twcard);
            tv_namefront.setText(getResources().getString(R.string.user_passengeradd_name_zfront));
        } else if ("9".equals(currentType)) {
            ll_deadline.setVisibility(View.VISIBLE);
            view_deadline.setVisibility(View.VISIBLE);
            // An expiry date already stored on the edited record is shown in the date field.
            if (oftenUseUpdate != null && StringUtils.isNotEmpty(oftenUseUpdate.getExpirattimestr())) {
                tv_deadline.setText(StringUtils.nullToEmpty(oftenUseUpdate.getExpirattimestr()));
            }
            type = getResources().getString(R.string.user_cardtype_foreigncard);
            tv_namefront.setText(getResources().getString(R.string.user_passengeradd_name_front4));
        } else {
            tv_namefront.setText(getResources().getString(R.string.user_passengeradd_name_front));
        }
        tv_cardtype.setText(type);
    }

    private void updateRegionView() {
        // The country row and its divider appear only for passport type "5", labelled with
        // passportcountry.getShowName().
        if ("5".equals(currentType)) {
            tv_region.setText(passportcountry.getShowName());
            ll_changeregion.setVisibility(View.VISIBLE);
            vline_changeregion.setVisibility(View.VISIBLE);
        } else {
            ll_changeregion.setVisibility(View.GONE);
            vline_changeregion.setVisibility(View.GONE);
        }
    }


}
