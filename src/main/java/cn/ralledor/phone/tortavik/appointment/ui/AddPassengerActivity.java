/*
 * Lets the user add a passenger or edit one passed in, the mode coming from the "stautename" extra
 * ("add" or "update"). initData2 sets the layout, creates the PassengerApi and its progress
 * dialog, then readIntentData fills the form and mode. Submitting hides the keyboard, validates
 * name, card number and phone, and builds or edits an OftenUse; card type "5" also carries a
 * passport country and type "9" shows an expiry row. Replies go through addHandler or
 * updataHandler, which write into the shared OftenUseHolder lists and finish the screen.
 */
package cn.ralledor.phone.tortavik.appointment.ui;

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
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.ListUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ClearEditText;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.DeadLineTipDialog;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseList;
import cn.ralledor.phone.user.bean.Passportcountry;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.ChoiceCardTypeActivity;
import cn.ralledor.phone.user.ui.ChoiceRegionAcitivity;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import app.misc.ValidationUtil;

import app.prefs.ConfigStore;

import app.data.OftenUseHolder;

import account.PassengerApi;

import session.GlobalState;
import session.SessionStore;

/**
 * 添加乘车人Activity
 *
 */
public class AddPassengerActivity extends BaseTranslucentActivity {
    @TaInject
    private Button btn_commint_passenger;
    @TaInject
    private View ll_changeregion;
    @TaInject
    private LinearLayout ll_changetype;
    @TaInject
    private LinearLayout ll_deadline;

    private TextView tv_cardtype;
    private TextView tv_namefront;
    private TextView tv_deadline;
    private TextView tv_region;
    private View vline_changeregion, view_deadline;

    /**
     * Caller tag from the "classname" extra; updataHandler compares it with "OrderFill",
     * "TortaVik" and "PassengerEditor" to decide which shared list to patch.
     */
    private String prevClassName = null;
    private PassengerApi passengerServer;//联系人网络请求
    private ConfigStore config;
    /**
     * Only "add" and "update" are acted on; with any other value submit does nothing.
     */
    private String stautename = "";
    /**
     * Index of the edited passenger in the caller's list, -1 when the "position" extra is absent;
     * read only by updataHandler.
     */
    private int updatepositon;
    /**
     * In update mode, the record from the "oftenuse" extra, edited in place and put back into the
     * shared lists; stays null in add mode, which updateCardTypeView checks before reading it.
     */
    private OftenUse oftenUseUpdate;
    private ClearEditText et_name, et_phone, et_card_num;
    /**
     * name, card and phone hold the values last read by validateInput; addPassenger and
     * updatePassenger use them only after it returns true.
     */
    private String name;
    private String card;
    private String phone;
    ProgressDialog dialog = null;
    private String currentType = "1";//证件类型，默认为"1"
    /**
     * Used only for type "5". Starts from OftenUse's default, has its code and name overwritten in
     * update mode, and is replaced by the region picker's result.
     */
    private Passportcountry passportcountry = OftenUse.getDefaultPassportcountry();

    /**
     * Request codes matched in onActivityResult.
     */
    private static final int CODE_TYPE_CHOICE = 102;
    private static final int CODE_REGION_CHOICE = 103;
    private DeadLineTipDialog deadLineTipDialog;

    @Override
    public void initData2(Bundle savedInstanceState) {
        // The layout is set first because readIntentData writes into its views; init runs before
        // readIntentData so the API and dialog exist before any submit.
        setContentView(R.layout.activity_addcontanctperon);
        setTitleBarDrawables("添加乘车人", R.drawable.main_back, 0);
        init();        //获取对话框和网络请求
        readIntentData();
    }

    @SuppressLint("HandlerLeak")
    private final ResultHandler<String> addHandler = new ResultHandler<String>() {
        @Override
        protected void dialogDissmiss(String message) {
            // Any exception from dismiss is caught and printed, so a failed dismiss does not stop
            // the reply handling.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void dialogShow(String message) {
            dialog.show();
        }

        @Override
        protected void handleFailMessage(String message) {
            MyApplication.reportEvent(message);
        }

        @Override
        protected void handleSuccessMessage(String message) {
            MyApplication.reportEvent("保存成功");
            if ("add".equals(stautename)) {
                loadPassengerList();
            } else {
                finish();
            }
        }

        @Override
        protected void mHandleMessage(Message msg) {

        }
    };

    /**
     * 添加乘车人,更新数据源以及返回上一步界面，
     *
     */
    private void addPassenger() {
        // Validation also stores name, card and phone in fields, which the following lines read.
        if (!validateInput())
            return;
        OftenUse oftenUse = new OftenUse();
        oftenUse.setIdnum(card);
        oftenUse.setName(name);
        oftenUse.setPhonenum(phone);
        oftenUse.setCardtype(currentType);
        // Sent whatever the card type; tv_deadline keeps any value set earlier, even after
        // switching away from type "9".
        oftenUse.setExpirattime(StringUtils.nullToEmpty(tv_deadline.getText().toString()));
        // Passport country fields are copied only for type "5"; for other types they stay as the
        // new OftenUse leaves them.
        if ("5".equals(currentType)) {
            oftenUse.setPassportcountry(passportcountry.code);
            oftenUse.setPassportcountryname(passportcountry.name);
        }
        // With a client token the record goes to the server under the logged-in user's id.
        if (SessionStore.getInstance().hasClientToken()) {
            if (config == null){
                config = MyApplication.getConfig();
            }
            oftenUse.setVipid(config.getConfig(VipUser.class).getUserid());
            passengerServer.addPassenger(oftenUse, addHandler);
        } else {
            // Without a token nothing is sent: the record gets vipid "0" and an id from the
            // current time in milliseconds, and a message with what set to ResultHandler.success
            // and the record as obj is posted to addHandler.
            oftenUse.setVipid("0");
            oftenUse.setId(System.currentTimeMillis() + "");
            Message msg = Message.obtain();
            msg.what = ResultHandler.success;
            msg.obj = oftenUse;
            addHandler.sendMessage(msg);
        }
    }

    /**
     * Checks name, then card number, then phone, reporting the first problem through
     * MyApplication.reportEvent and returning false; true only when all pass.
     */
    private boolean validateInput() {
        name = et_name.getText().toString();
        card = et_card_num.getText().toString();
        phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(name)) {
            MyApplication.reportEvent("请输入姓名");
            et_phone.requestFocus();
            return false;
        } else if (ValidationUtil.containsSpace(name)) {
            MyApplication.reportEvent("姓名不可以包含空格,请重新填写");
            et_phone.setFocusable(true);
            return false;
        } else if (ValidationUtil.containsDigit(name)) {
            MyApplication.reportEvent("姓名不可以包含数字,请重新填写");
            et_phone.setFocusable(true);
            return false;
        } else if (ValidationUtil.isLetters(name)
                && (name.length() < 4 || name.length() > 30)) {
            MyApplication.reportEvent("英文姓名4~30个英文");
            et_phone.requestFocus();
            return false;
        } else if (ValidationUtil.isAllChinese(name)
                && (name.length() < 2 || name.length() > 15)) {
            MyApplication.reportEvent("中文姓名2~15个汉字");
            et_phone.requestFocus();
            return false;
        }

        // For the card number only emptiness and spaces are checked; its format is not checked
        // against currentType.
        if (TextUtils.isEmpty(card)) {
            MyApplication.reportEvent("请输入证件号码");
            et_card_num.requestFocus();
            return false;
        } else if (ValidationUtil.containsSpace(card)) {
            MyApplication.reportEvent("证件号码不可以包含空格,请重新填写");
            et_card_num.setFocusable(true);
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            MyApplication.reportEvent("请输入手机号");
            et_name.requestFocus();
            return false;
        } else if (ValidationUtil.containsSpace(phone)) {
            MyApplication.reportEvent("手机号不可以包含空格,请重新填写");
            et_name.setFocusable(true);
            return false;
        } else if (!ValidationUtil.isValidPhone(phone)) {
            MyApplication.reportEvent("手机格式不正确");
            et_name.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Hides the keyboard for each of the three edit fields' windows; submit calls it before
     * validation can report an error.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(et_card_num.getWindowToken(),
                0);
        inputManager
                .hideSoftInputFromWindow(et_name.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
    }

    @Override
    public void setListenerAction(View v) {
        // One click dispatcher keyed by view id.
        switch (v.getId()) {
            case R.id.btn_commint_passenger:
                submit();
                break;
            case R.id.ll_changetype:
                Intent intenttype = new Intent(this, ChoiceCardTypeActivity.class).putExtra("currentType", currentType);
                // In update mode the picker also gets GlobalState.tripType as "supportTypes"; in
                // add mode it gets only the current type.
                if("update".equals(stautename)){
                    intenttype.putExtra("supportTypes", GlobalState.tripType);
                }
                startActivityForResult(intenttype, CODE_TYPE_CHOICE);
                overridePendingTransition(R.anim.activity_open,R.anim.activity_close);
                break;
            case R.id.ll_changeregion:
                Intent intentregion = new Intent(mContext, ChoiceRegionAcitivity.class);
                // The current country goes out as JSON under "countryname"; the answer comes back
                // as JSON under "setjsdata" in onActivityResult.
                if(passportcountry!=null) {
                    intentregion.putExtra("countryname", JsonUtils.toJson(passportcountry));
                }
                startActivityForResult(intentregion, CODE_REGION_CHOICE);
                break;
            case R.id.ll_deadline:
                showDeadlinePicker();
                break;
        }

    }

    private void submit() {
        // The modes are checked one after the other; stautename holds one value, so at most one
        // branch runs.
        hideKeyboard();
        if ("add".equals(stautename)) {
            addPassenger();
        }
        if ("update".equals(stautename)) {
            updatePassenger();
        }
    }

    @SuppressLint("HandlerLeak")
    private void loadPassengerList() {
        if (config == null){
            config = MyApplication.getConfig();
        }
        passengerServer.loadPassengers(config.getConfig(VipUser.class).getUserid(), "1", "100", new ResultHandler<OftenUseList>() {

            @Override
            protected void handleSuccessMessage(OftenUseList message) {
                List<OftenUse> oftenUses = new ArrayList<OftenUse>();
                oftenUses.clear();
                oftenUses = message.getPis();
                List<OftenUse> copies = ListUtils.copyList(oftenUses);

                // Replaces the shared list that updataHandler patches by index in
                // "PassengerEditor" mode.
                OftenUseHolder.oftenUseList=copies;
                finish();

            }

            @Override
            protected void dialogDissmiss(String message) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void dialogShow(String message) {
                dialog.show();
            }

            @Override
            protected void handleFailMessage(String message) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }


    /**
     * 读取前一个类传递过来的数据并根据传递过来的参数进行不同的处理
     *
     */
    private void readIntentData() {
        // getExtras() returns null when the intent carries no extras, so callers must pass at
        // least "classname" and "stautename" or this line throws NullPointerException.
        Intent intent = getIntent();
        prevClassName = intent.getExtras().getString("classname");
        stautename = intent.getExtras().getString("stautename");
        if ("add".equals(stautename)) {
            base_tv_title.setText("添加乘车人");
        }
        if ("update".equals(stautename)) {
            base_tv_title.setText("修改乘车人");
            updatepositon = intent.getIntExtra("position", -1);
            oftenUseUpdate = (OftenUse) intent.getSerializableExtra("oftenuse");
            // Each setText is followed by requestFocus; et_name takes focus last among the three
            // until tv_cardtype takes it at the end.
            et_card_num.setText(StringUtils.nullToEmpty(oftenUseUpdate.getIdnum()));
            et_card_num.requestFocus();
            et_phone.setText(StringUtils.nullToEmpty(oftenUseUpdate.getPhonenum()));
            et_phone.requestFocus();
            et_name.setText(StringUtils.nullToEmpty(oftenUseUpdate.getName()));
            et_name.requestFocus();
            // Card type and passport country come from the saved record, so the two refreshes
            // below show its stored state.
            currentType = oftenUseUpdate.getCardtype();
            passportcountry.code=oftenUseUpdate.getPassportcountry();
            passportcountry.name=oftenUseUpdate.getPassportcountryname();
        }

        if ("add".equals(stautename)) {
            base_tv_title.setText("添加乘车人");
            if (config == null){
                config = MyApplication.getConfig();
            }
        }
        // Both refreshes run after currentType is settled for this mode.
        updateCardTypeView();
        updateRegionVisibility();
        tv_cardtype.requestFocus();
    }

    /**
     * The region row and its divider show only for type "5", labelled with passportcountry's
     * display name.
     */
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

    /**
     * Hides the deadline row first and shows it again only for type "9", so switching to another
     * type hides it. Types "5" and "9" get the en name hint, "8" the other hint, and "6", "7" and
     * every unlisted type the ch hint; unlisted types, the default "1" among them, keep the
     * cardtype3 label.
     */
    private void updateCardTypeView() {
        ll_deadline.setVisibility(View.GONE);
        view_deadline.setVisibility(View.GONE);
        String cardtypestr=getResources().getString(R.string.cardtype3);
        if ("5".equals(currentType)) {
            cardtypestr = getResources().getString(R.string.cardtype5);
            tv_namefront.setText(getResources().getString(R.string.en_name_front));
        }else if ("6".equals(currentType)) {
            cardtypestr = getResources().getString(R.string.cardtype6);
            tv_namefront.setText(getResources().getString(R.string.ch_name_front));
        }else if ("7".equals(currentType)) {
            cardtypestr = getResources().getString(R.string.cardtype7);
            tv_namefront.setText(getResources().getString(R.string.ch_name_front));
        }else if ("8".equals(currentType)) {
            cardtypestr = getResources().getString(R.string.cardtype8);
            tv_namefront.setText(getResources().getString(R.string.other_name_front));
        }else if ("9".equals(currentType)) {
            ll_deadline.setVisibility(View.VISIBLE);
            view_deadline.setVisibility(View.VISIBLE);
            // 仅修改时有已保存的到期时间
            if (oftenUseUpdate != null && StringUtils.isNotEmpty(oftenUseUpdate.getExpirattimestr())) {
                tv_deadline.setText(StringUtils.nullToEmpty(oftenUseUpdate.getExpirattimestr()));
            }
            cardtypestr = getResources().getString(R.string.cardtype1);
            tv_namefront.setText(getResources().getString(R.string.en_name_front));
        }else{
            tv_namefront.setText(getResources().getString(R.string.ch_name_front));
        }
        tv_cardtype.setText(cardtypestr);
    }

    /**
     * 展示到期时间选择器
     */
    private void showDeadlinePicker() {
        // Reuses one dialog per activity and preloads it with the current text or "". The confirm
        // callback writes the choice back to tv_deadline, which addPassenger and updatePassenger
        // read.
        String chooseTime = tv_deadline.getText().toString();
        if(deadLineTipDialog==null) {
            deadLineTipDialog = new DeadLineTipDialog();
        }
        if (StringUtils.isNotEmpty(chooseTime)) {
            deadLineTipDialog.setDeadLine(chooseTime);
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


    /**
     * 修改乘车人并更新数据源
     *
     */
    private void updatePassenger() {
        // Edits are written into oftenUseUpdate, the object from the intent, before any request.
        // Without a client token they are applied to it but nothing is sent and the screen stays
        // open.
        if (!validateInput())
            return;
        oftenUseUpdate.setIdnum(card);
        oftenUseUpdate.setName(name);
        oftenUseUpdate.setPhonenum(phone);
        oftenUseUpdate.setCardtype(currentType);
        oftenUseUpdate.setExpirattime(StringUtils.nullToEmpty(tv_deadline.getText().toString()));
        if ("5".equals(currentType)) {
            oftenUseUpdate.setPassportcountry(passportcountry.code);
            oftenUseUpdate.setPassportcountryname(passportcountry.name);
        }
        if (SessionStore.getInstance().hasClientToken()) {
            String userid = MyApplication.getConfig().getConfig(VipUser.class).getUserid();
            oftenUseUpdate.setVipid(userid);
            passengerServer.updatePassenger(oftenUseUpdate, updataHandler);
        }

    }

    @SuppressLint("HandlerLeak")
    private final ResultHandler<String> updataHandler = new ResultHandler<String>() {
        @Override
        protected void dialogDissmiss(String message) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void dialogShow(String message) {
            dialog.show();
        }

        @Override
        protected void handleFailMessage(String message) {
            MyApplication.reportEvent(message);
        }

        @Override
        protected void handleSuccessMessage(String message) {
            if ("OrderFill".equals(prevClassName)) {    // 修改订票界面默认出行人
                // Remove then add at the same index replaces the element and keeps the list order;
                // updatepositon must be a valid index.
                OftenUseHolder.selectedOftenUses.remove(updatepositon);
                OftenUseHolder.selectedOftenUses.add(updatepositon, oftenUseUpdate);
            }
            if ("TortaVik".equals(prevClassName)) {    // 修改订票界面默认出行人
                OftenUseHolder.selectedOftenUses.remove(updatepositon);
                OftenUseHolder.selectedOftenUses.add(updatepositon, oftenUseUpdate);
            }
            if ("PassengerEditor".equals(prevClassName)) {
                OftenUseHolder.oftenUseList.remove(updatepositon);
                OftenUseHolder.oftenUseList.add(updatepositon, oftenUseUpdate);
                for (int i = 0; i < OftenUseHolder.selectedOftenUses.size(); i++) {
                    // Matches by id, turning a null id on the selected entry into "" first; the
                    // loop stops at the first match, so with duplicate ids only one entry is
                    // replaced.
                    if (StringUtils.nullToEmpty(OftenUseHolder.selectedOftenUses.get(i).getId()).equals(OftenUseHolder.oftenUseList.get(updatepositon).getId())) {
                        OftenUseHolder.selectedOftenUses.remove(i);
                        OftenUseHolder.selectedOftenUses.add(i, oftenUseUpdate);
                        break;
                    }
                }
            }
            finish();
        }

        @Override
        protected void mHandleMessage(Message msg) {

        }
    };


    /**
     * 初始化联系人网络请求
     */
    private void init() {
        // The dialog is built around passengerServer, so the API has to exist first.
        passengerServer = new PassengerApi();
        dialog = new ProgressDialog(this, passengerServer);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the form unchanged.
        if(Activity.RESULT_OK!=resultCode){
            return;
        }
        if(data==null){
            return;
        }
        if (CODE_TYPE_CHOICE == requestCode) {
            String type = data.getStringExtra("currentType");
            // Picking a different type clears the card number; picking the same type keeps it.
            if(!currentType.equals(type)){
                et_card_num.setText(null);
            }
            currentType = type;
            updateCardTypeView();
            updateRegionVisibility();
        }
        if(CODE_REGION_CHOICE==requestCode){
            // passportcountry is replaced by the object parsed from the "setjsdata" JSON, and the
            // region row is then redrawn.
            passportcountry = JsonUtils.fromJson(StringUtils.nullToEmpty(data.getStringExtra("setjsdata")), Passportcountry.class);
            updateRegionVisibility();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
