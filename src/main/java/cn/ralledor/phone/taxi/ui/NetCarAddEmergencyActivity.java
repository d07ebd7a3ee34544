/*
 * Shows the signed-in user's emergency contacts fetched from the server and lets them add, edit or
 * delete contacts, set auto-sharing per contact with a master switch, and pick a start and end
 * hour for sharing. loadContacts fills list and shareRouteParamsList at matching indexes, counts
 * shared contacts in shareNum, and rebuilds the adapter whose row callbacks keep these in step.
 * The flag isCheckeds tells the switch listener whether a switch change came from code, so it does
 * not push a sharing type to every row. On leaving, resetAutoShare clears every share flag if the
 * master switch is off, then the entries go to shareTrip as Gson JSON with "2". initData2 sets the
 * layout before init touches views, and the switch listener is attached last.
 */
package cn.ralledor.phone.taxi.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.app.view.pickerview.NumericWheelAdapter;
import cn.ralledor.phone.app.view.pickerview.OnItemSelectedListener;
import cn.ralledor.phone.app.view.pickerview.WheelView;
import cn.ralledor.phone.taxi.adapter.NetcarContactItemAdapter;
import cn.ralledor.phone.taxi.bean.BatchShareRouteParam;
import cn.ralledor.phone.taxi.bean.ContactRealutBean;
import cn.ralledor.phone.user.bean.VipUser;

import com.google.gson.Gson;
import com.hmy.popwindow.PopWindow;
import com.jdpaysdk.author.R;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import api.OrderApi;

import session.SessionStore;

/**
 * 紧急联系人添加与管理界面
 */
public class NetCarAddEmergencyActivity extends BaseTranslucentActivity {

   @TaInject
   private LinearLayout ll_address_book, emergency_li_TimeSegment, ll_effective_time;
   @TaInject
    private TextView tv_new_add, emergency_AddContacts, emergency_TimeSegment;

    private LinearLayout ll_contacts, ll_havenocontact_initial;
    private EditText et_contactName, et_contactPhone;
    private ListViewInScrollView listview_contact;
    private TextView tv_conact_tip;
    /**
     * Contacts from the last successful load; index i here is row i of the adapter and entry i of
     * shareRouteParamsList.
     */
    private List<ContactRealutBean.Contact> list;

    /**
     * Row index of the contact opened for editing; it is only written here.
     */
    private int setPosition;

    private ListView emergency_ContactsList;

    private NetcarContactItemAdapter adapter;

    private String[] split;

    private OrderApi netcarServer;
    private TipDialog deleteDialog;
    private LinearLayout ll_listview_addcontact;

    private ProgressDialog progressDialog;
    /**
     * One (contact id, "1" or "0") entry per contact, in list order, serialized with Gson when
     * leaving.
     */
    private List<BatchShareRouteParam> shareRouteParamsList;

    @TaInject
    private Switch switch1;
    /**
     * Last state the switch listener saw for the master switch; resetAutoShare and the time submit
     * read it.
     */
    private boolean isCheckedShare = false;
    /**
     * When false, the next switch-on event skips setting every row to type 1; the listener then
     * sets it back to true.
     */
    private boolean isCheckeds = true;
    /**
     * Count of entries marked "1"; with two shared contacts it is 2, unchecking one gives 1,
     * unchecking the other gives 0 and turns the master switch off.
     */
    private int shareNum = 0;
    /**
     * Start and end hours as wheel indexes from 0 to 24, used as the picker's initial positions.
     */
    private int firstTime = 0;
    private int twoTime = 0;
    /**
     * Hour texts sent to shareTrip, "00:00" until a load or a submit sets them.
     */
    private String firstTimeString = "00:00";
    private String twoTimeString = "00:00";
    private String time;

    /**
     * Request code 1 is the system contact picker, 10 with result 20 is a new contact and 100 with
     * result 200 is an edited one; the last two reload the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择系统联系人界面的返回
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // 选择完联系人回到当前activity后把姓名和电话显示在界面上
            // 获得选中联系人的Uri
           Uri contactData = data.getData();
            // readContact runs a fresh provider query on each of its three calls here; contact[1]
            // stays null when the contact has no phone row.
            if (readContact(contactData) != null && readContact(contactData).length > 0) {
                String[] contact = readContact(contactData);
                et_contactName.setText(contact[0]);
                et_contactPhone.setText(contact[1]);
            }
        }
        //添加联系人成功，刷新联系人
        if (requestCode == 10 && resultCode == 20) {
            loadContacts();
        }
        //编辑联系人成功
        if (requestCode == 100 && resultCode == 200) {
            loadContacts();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns {name, phone} for a picked contact URI, or null when the provider returns no cursor.
     */
    private String[] readContact(Uri uri) {
        String[] contacts = new String[2];
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            // The result of moveToFirst is not checked, so the picked URI is expected to have a
            // row.
            cursor.moveToFirst();
            // 1.姓名
            contacts[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // 2.电话
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phones are matched by CONTACT_ID; when several numbers exist only the first row's
            // number is taken.
            Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            if (phones != null && phones.moveToFirst()) {
                contacts[1] = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
            }
            phones.close();
            cursor.close();
            return contacts;
        }
        return null;
    }


    /**
     * Saves sharing before leaving: resetAutoShare runs first so that, with the master switch off,
     * every entry is sent as "0".
     */
    @Override
    public void onBackPressed() {
        //返回的时候调用保存方法
        resetAutoShare();
        Gson gson = new Gson();
        String s = gson.toJson(shareRouteParamsList);
        netcarServer.shareTrip(firstTimeString, twoTimeString, s, "2", new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String data) {
                finish();
            }

            @Override
            protected void handleFailMessage(String errormsg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogShow(String data) {
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String data) {
                progressDialog.dismiss();
            }
        });
        // The default back handling runs right after the request is sent, without waiting for its
        // reply.
        super.onBackPressed();
    }

    //添加联系人
    @SuppressLint("HandlerLeak")
    private void addContact() {
        // An empty name or phone only shows a message and returns, so no request is made.
        String contactName = et_contactName.getText().toString();
        String contactPhone = et_contactPhone.getText().toString();
        if (StringUtils.isEmpty(contactName)) {
            MyApplication.reportEvent("请填写联系人名称");
            return;
        }
        if (StringUtils.isEmpty(contactPhone)) {
            MyApplication.reportEvent("请填写联系人手机号");
            return;
        }
        VipUser vipUser = SessionStore.getInstance().getVipUser();
        // The session user is used without a null check, so a signed-in user is required; on
        // success the list is reloaded from the server.
        netcarServer.updateContact(null, contactName, contactPhone, vipUser.getUserid(), vipUser.getUsername(), new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String data) {
                MyApplication.reportEvent("添加成功");
                loadContacts();
            }

            @Override
            protected void handleFailMessage(String errormsg) {
                MyApplication.reportEvent(errormsg);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void loadContacts() {
        // Fetches the contact list and rebuilds the screen state from it.
        netcarServer.getContacts(new ResultHandler<ContactRealutBean>() {
            @Override
            protected void handleSuccessMessage(ContactRealutBean data) {
                // With an empty list nothing changes, so the no-contact view stays and ll_contacts
                // stays hidden as init left it.
                if (data.contactList.size() != 0) {
                    //如果有数据，隐藏添加联系人的视图，显示联系人的视图，显示时间视图
                    list.clear();
                    ll_havenocontact_initial.setVisibility(View.GONE);
                    ll_contacts.setVisibility(View.VISIBLE);
                    ll_effective_time.setVisibility(View.VISIBLE);

                    list.addAll(data.contactList);
                    // A new adapter is made on each load, which is why setAdapterListeners runs
                    // again at the end.
                    adapter = new NetcarContactItemAdapter(mContext, list);
                    emergency_ContactsList.setAdapter(adapter);
                    // Height is set by hand as the sum of measured rows plus dividers between
                    // them; three 120px rows with a 2px divider give 360 + 2*2 = 364.
                    int totalHeight = 0;
                    for (int i = 0, len = adapter.getCount(); i < len; i++) {

                        View listItem = adapter.getView(i, null, emergency_ContactsList);

                        listItem.measure(0, 0);

                        totalHeight += listItem.getMeasuredHeight();

                    }

                    ViewGroup.LayoutParams layoutParams =emergency_ContactsList.getLayoutParams();

                    layoutParams.height = totalHeight + (emergency_ContactsList.getDividerHeight() * (adapter.getCount() - 1));

                    emergency_ContactsList.setLayoutParams(layoutParams);

                    //根据适配器的状态来判断开关默认状态
                    if (adapter.isStitchChecked()) {
                        isCheckeds = false;
                        switch1.setChecked(true);
                        isCheckeds = true;
                    }
                    //对集合进行遍历，找到自动分享的联系人
                    shareRouteParamsList.clear();
                    shareNum = 0;
                    for (ContactRealutBean.Contact contact : list) {
                        if ("1".equals(contact.isautoshare)) {
                            //0不分享1分享
                            shareRouteParamsList.add(new BatchShareRouteParam(contact.id, "1"));
                            // Each shared contact overwrites the time window, so the last shared
                            // contact in the list decides it.
                            time = contact.autosharestarttime + "-" + contact.autoshareendtime;

                            firstTimeString = contact.autosharestarttime;
                            twoTimeString = contact.autoshareendtime;

                            emergency_TimeSegment.setText(firstTimeString + "-" + twoTimeString);
                            try {
                                // The hour is the text before the colon, so "08:00" gives 8; if
                                // parsing fails the old hours stay and the stack trace is printed.
                                firstTime = Integer.valueOf(firstTimeString.split(":")[0]);
                                twoTime = Integer.valueOf(twoTimeString.split(":")[0]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            shareNum++;
                        } else {
                            //isautoshare不为1时，该联系人不分享
                            shareRouteParamsList.add(new BatchShareRouteParam(contact.id, "0"));
                        }
                    }
                    //设置适配器的监听，各种点击事件
                    setAdapterListeners();
                }
            }

            @Override
            protected void handleFailMessage(String errormsg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogShow(String data) {

            }

            @Override
            protected void dialogDissmiss(String data) {

            }
        });
    }

    /**
     * Must run after setContentView, since it hides ll_contacts; the existing OrderApi is reused
     * if already set.
     */
    private void init() {
        list = new ArrayList<>();
        shareRouteParamsList = new ArrayList<>();
        if (netcarServer == null) netcarServer = new OrderApi();
        // The progress dialog shares netcarServer and is shown and dismissed by the save handlers.
        progressDialog = new ProgressDialog(this, netcarServer);
        //联系人列表先隐藏，加载到数据后再显示
        ll_contacts.setVisibility(View.GONE);
        loadContacts();
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // Order matters: layout first, then init starts the load, then the switch listener is
        // attached.
        setContentView(R.layout.activity_net_car_add_emergency);
        setTitleBarDrawables("行程分享", R.drawable.back, 0);
        init();
        setSwitchListener();
    }

    /**
     * Dispatches clicks by view id; the new-contact screen is opened with isSetAdd 1 and request
     * 10, which onActivityResult matches.
     */
    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.emergency_AddContacts:
                //点击新建联系人
                Intent intent = new Intent(mContext, NetCarAddContactActivity.class);
                intent.putExtra("isSetAdd", 1);
                startActivityForResult(intent, 10);
                break;
            case R.id.emergency_li_TimeSegment:
                //选择分享时间段
                showTimePicker();
                break;
            case R.id.tv_new_add:
                addContact();
                break;
        }
    }

    /**
     * Opens a popup with two hour wheels, start and end, each with values from 0 to 24.
     */
    private void showTimePicker() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_net_car_add_emergency_2, null);
        final PopWindow popWindow = new PopWindow.a_2(mContext).m(PopWindow.PopWindowStyle.PopUp)
                .h(true).d(inflate).f();
        popWindow.t();
//初始化多个WheelView
        WheelView wva_year = (WheelView) inflate.findViewById(R.id.wva_year);
        WheelView wva_month = (WheelView) inflate.findViewById(R.id.wva_month);

        TextView tv_time_back = (TextView) inflate.findViewById(R.id.tv_time_back);
        TextView tv_time_submit = (TextView) inflate.findViewById(R.id.tv_time_submit);
        ImageView iv_close = (ImageView) inflate.findViewById(R.id.iv_close);

        wva_year.setAdapter(new NumericWheelAdapter(0, 24));
        // Wheels start at the hours from the last load or submit.
        wva_year.setCurrentItem(firstTime);//初始位置
        wva_month.setCurrentItem(twoTime);

//设置单位
        wva_year.setLabel(":00");
//不循环滚动setCyclic(false)
        wva_year.setCyclic(false);
//是否单侧设置单位 isCenterLabel(false)
        wva_year.isCenterLabel(false);

        wva_year.setTextColorCenter(ColorUtil.getColorSafe(this, R.color.blue));
        wva_year.setTextSize(18);
        wva_year.setLineSpacingMultiplier(2);

        wva_month.setAdapter(new NumericWheelAdapter(0, 24));
        wva_month.setLabel(":00");
        wva_month.setCyclic(false);
        wva_month.isCenterLabel(false);
        wva_month.setTextColorCenter(ColorUtil.getColorSafe(this, R.color.blue));

        wva_month.setTextSize(18);
        wva_month.setLineSpacingMultiplier(2);

        // Selections update the pending values, which reach the fields on submit.
        final int[] pickedTime = {firstTime, twoTime};
        final String[] pickedTimeString = {firstTimeString, twoTimeString};
        wva_year.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                pickedTime[0] = index;
                // The selected index becomes the hour text followed by ":00" for the pending start
                // value.
                pickedTimeString[0] = StringUtils.padNumber(index, 2, false)+":00";
            }
        });
        wva_month.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                pickedTime[1] = index;
                // Same conversion for the pending end value.
                pickedTimeString[1] = StringUtils.padNumber(index, 2, false)+":00";
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.f();
            }
        });
        tv_time_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.f();
            }
        });
        tv_time_submit.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onClick(View v) {
                // Only submit copies the pending picks into the fields, updates the label and
                // sends the window to shareTrip with empty JSON and "1".
                firstTime = pickedTime[0];
                twoTime = pickedTime[1];
                firstTimeString = pickedTimeString[0];
                twoTimeString = pickedTimeString[1];
                emergency_TimeSegment.setText(firstTimeString + "-" + twoTimeString);
                netcarServer.shareTrip(firstTimeString,twoTimeString, "", "1", new ResultHandler<String>() {
                    @Override
                    protected void handleSuccessMessage(String data) {
                        // If the master switch is off, isCheckeds is true while turning it on, so
                        // the listener sets every row to type 1; if it is already on, only the
                        // flag is cleared.
                        if (!isCheckedShare){
                            isCheckeds=true;
                            switch1.setChecked(true);
                        }else {
                            isCheckeds= false;
                        }
                        popWindow.f();
                    }

                    @Override
                    protected void handleFailMessage(String errormsg) {

                    }

                    @Override
                    protected void mHandleMessage(Message msg) {

                    }

                    @Override
                    protected void dialogShow(String data) {

                    }

                    @Override
                    protected void dialogDissmiss(String data) {

                    }
                });
            }
        });
    }

    /**
     * Same save as the back key, with the title bar's default handling called first.
     */
    @Override
    protected void onLeftButtonClick(TextView mLeftBtn) {
        super.onLeftButtonClick(mLeftBtn);
        //返回的时候调用保存方法
        resetAutoShare();
        Gson gson = new Gson();
        String s = gson.toJson(shareRouteParamsList);
        netcarServer.shareTrip(firstTimeString, twoTimeString, s, "2", new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String data) {
                finish();
            }

            @Override
            protected void handleFailMessage(String errormsg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogShow(String data) {
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String data) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 opens the system contact picker once permission is granted; its result
        // returns to onActivityResult with the same code.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 1);
            } else {
                Toast.makeText(this, "权限被禁止", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Row callbacks get the row position, which indexes both list and shareRouteParamsList.
     */
    private void setAdapterListeners() {
        // 设置listview选项的监听事件
        adapter.setOnOutClickListener(new NetcarContactItemAdapter.OnOutClickListener() {

            @Override
            public void idCheckedClickListener(CompoundButton buttonView, boolean isChecked, int position) {
                if (isChecked) {
                    // The entry at this position is replaced with "1" and counted in shareNum.
                    shareRouteParamsList.set(position, new BatchShareRouteParam(list.get(position).id, "1"));
                    //开关增加
                    shareNum++;
                    //第一个开启分享的联系人，同时打开总开关
                    if (shareNum==1){
                        isCheckeds = false;
                        switch1.setChecked(true);
                    }
                } else {
                    // The entry is replaced with "0" and shareNum drops by one.
                    shareRouteParamsList.set(position, new BatchShareRouteParam(list.get(position).id, "0"));
                    //开关减少
                    shareNum--;
                    //没有联系人分享时，关闭总开关
                    if (shareNum==0){
                        // The listener then sets every row to type 2.
                        switch1.setChecked(false);
                    }

                }
            }

            @Override
            public void deleteClickListener(int position) {
                //删除这条数据
                deleteDialog = new TipDialog(mContext, "提示", "确认删除紧急联系人？", new String[]{
                        "取消", "确认"}, new View.OnClickListener[]{new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //删除联系人
                        deleteDialog.dismiss();
                        // Deletion is refused when only one contact is left, so the list never
                        // becomes empty.
                        if (list.size()>1){
                            // The request is sent and the local row is removed without waiting for
                            // the reply.
                            deleteContact(list.get(position).id);
                            list.remove(list.get(position));
                            // The same index is removed from shareRouteParamsList to keep both
                            // lists aligned, and shareNum drops if that entry was shared.
                            if ("1".equals(shareRouteParamsList.remove(position).getIsautoshare())) shareNum--;
                            // Height is recomputed with the same formula as in loadContacts, now
                            // with one row fewer.
                            int totalHeight = 0;
                            for (int i = 0, len = adapter.getCount(); i < len; i++) {

                                View listItem = adapter.getView(i, null, emergency_ContactsList);

                                listItem.measure(0, 0);

                                totalHeight += listItem.getMeasuredHeight();

                            }

                            ViewGroup.LayoutParams layoutParams =emergency_ContactsList.getLayoutParams();

                            layoutParams.height = totalHeight + (emergency_ContactsList.getDividerHeight() * (adapter.getCount() - 1));

                            emergency_ContactsList.setLayoutParams(layoutParams);
                            adapter.notifyDataSetChanged();
                        }else {
                            MyApplication.reportEvent("请至少保留一位紧急联系人！");
                        }
                    }
                },});
                deleteDialog.show();
            }

            @Override
            public void editClickListener(int position) {
                // Opens the edit screen with isSetAdd 2 and the contact's name, phone and id;
                // result 200 on request 100 triggers a reload.
                setPosition = position;
                ContactRealutBean.Contact contact = list.get(position);
                Intent intent = new Intent(mContext, NetCarAddContactActivity.class);
                intent.putExtra("isSetAdd", 2);
                intent.putExtra("setContactsName", contact.passengername);
                intent.putExtra("setContactsPhone", contact.passengerphone);
                intent.putExtra("setContactsID", contact.id);
                startActivityForResult(intent, 100);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void deleteContact(String id){
        // Sends the contact id through queryDetail; success shows a message and failure is silent.
        netcarServer.queryDetail(id, new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String data) {
                MyApplication.reportEvent("删除成功");
            }

            @Override
            protected void handleFailMessage(String errormsg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogShow(String data) {

            }

            @Override
            protected void dialogDissmiss(String data) {

            }
        });
    }

    private void setSwitchListener() {
        // Uses adapter, which is set only after a load with contacts, so toggling before that
        // dereferences null.
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            /**
             * switch多选按钮监听,判断开启还是关闭
             */
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on with isCheckeds true sets every row to type 1 and refreshes; with
                // isCheckeds false only the flag is reset.
                if (isChecked) {
                    isCheckedShare = true;

                    if (isCheckeds){
                        adapter.setIsStitchType(1);
                        adapter.notifyDataSetChanged();
                        isCheckeds = true;
                    }else {
                        isCheckeds = true;
                    }

                } else {
                    // Turning off always sets every row to type 2 and refreshes the list.
                    isCheckedShare = false;
                    adapter.setIsStitchType(2);
                    adapter.notifyDataSetChanged();
                    isCheckeds = true;
                }
            }
        });
    }


    //总开关关闭时，将所有联系人的自动分享置为"0"
    private void resetAutoShare() {
        // With the master switch on, entries keep their per-contact values; null entries are
        // skipped.
        if (shareRouteParamsList == null) return;
        for (BatchShareRouteParam batchShareRouteParam : shareRouteParamsList) {
            if (!isCheckedShare) {
                if (batchShareRouteParam != null) {
                    batchShareRouteParam.setIsautoshare("0");
                }
            }
        }
    }

}
