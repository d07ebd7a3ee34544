/*
 * Manages a passenger's emergency contacts and their automatic trip-sharing settings on one
 * screen. Contacts come from the server into list. A parallel shareRouteParamsList holds, at the
 * same index, each contact's id and a "1" or "0" share flag. shareNum counts the "1" entries and
 * drives the master switch1. Per-contact checkboxes, the master switch and the time picker all
 * edit this shared state, and isCheckeds keeps programmatic switch changes from resetting the
 * adapter. The per-contact flags are sent only when the user leaves by back or the title-bar
 * button, which serializes the list with Gson and sends it with the chosen start and end times.
 */
package cn.ralledor.phone.taxi.tortavik.ui;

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

import tortavik.db.TortavikOrderApi;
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
import cn.ralledor.phone.taxi.tortavik.adapter.NetcarContactItemAdapter;
import cn.ralledor.phone.taxi.tortavik.bean.BatchShareRouteParam;
import cn.ralledor.phone.taxi.tortavik.bean.ContactRealutBean;
import cn.ralledor.phone.user.bean.VipUser;

import com.google.gson.Gson;
import com.hmy.popwindow.PopWindow;
import com.jdpaysdk.author.R;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import session.SessionStore;

public class NetCarAddEmergencyActivity extends BaseTranslucentActivity {
    private EditText et_contactName;
    private EditText et_contactPhone;
    /**
     * Created once in init if still null, then used by every request here and by progressDialog.
     */
    private TortavikOrderApi tortaVikServer;
    private ProgressDialog progressDialog;
    /**
     * Contacts shown in the list. Index i here matches index i in shareRouteParamsList, so both
     * must be added to, removed from and cleared together.
     */
    private List<ContactRealutBean.Contact> list;
    private LinearLayout ll_contacts;
    private LinearLayout ll_havenocontact_initial;
    private LinearLayout ll_listview_addcontact;
    private NetcarContactItemAdapter adapter;
    private ListViewInScrollView listview_contact;
    private int setPosition;
    /**
     * Mirrors switch1: set true or false inside its change listener and read when leaving, to
     * decide whether every share flag is cleared.
     */
    private boolean isCheckedShare = false;
    /**
     * One-shot guard for switch1. Code sets it false just before calling setChecked(true) itself,
     * so the listener skips setIsStitchType(1) and then restores it to true.
     */
    private boolean isCheckeds = true;
    /**
     * Number of entries in shareRouteParamsList flagged "1". A move from 0 to 1 turns switch1 on,
     * and a move to 0 turns it off.
     */
    private int shareNum = 0;
    private List<BatchShareRouteParam> shareRouteParamsList;
    private TipDialog deleteDialog;
    //时间选择器
    private int firstTime = 0;
    /**
     * Selected wheel index for the start (firstTime) and end hour. Taken from the hour part of the
     * server strings in loadContacts and written again only on picker submit.
     */
    private int twoTime = 0;
    /**
     * Start and end times sent to the server, shown joined with "-" in emergency_TimeSegment.
     */
    private String firstTimeString = "00:00";
    private String twoTimeString = "00:00";
    private String time;
    @TaInject
    private Switch switch1;
    @TaInject
    private LinearLayout ll_effective_time;
    @TaInject
    private TextView emergency_TimeSegment;
    private ListView emergency_ContactsList;
    @TaInject
    private LinearLayout emergency_li_TimeSegment;
    @TaInject
    private LinearLayout ll_address_book;
    @TaInject
    private TextView emergency_AddContacts;
    @TaInject
    private TextView tv_new_add;
    private TextView tv_conact_tip;
    private String[] split;

    @Override
    public void initData2(Bundle b) {
        setContentView(R.layout.activity_net_car_add_emergency);
        setTitleBarDrawables("", R.drawable.back, 0);
        init();
        bindSwitchListener();
    }


    /**
     * Creates the two parallel lists and the request object, hides the contact block until data
     * arrives, then starts the first load.
     */
    private void init() {
        list = new ArrayList<>();
        shareRouteParamsList = new ArrayList<>();
        if (tortaVikServer == null) {
            tortaVikServer = new TortavikOrderApi();
        }
        progressDialog = new ProgressDialog(this, tortaVikServer);
        // Stays hidden when the server returns no contacts, because loadContacts only changes
        // visibility for a non-empty list.
        ll_contacts.setVisibility(View.GONE);
        loadContacts();
    }

    /**
     * Fetches contacts and rebuilds all sharing state from them. It also runs after add, edit and
     * the add-contact screen return, so the list follows the server. An empty result leaves every
     * view and field unchanged.
     */
    @SuppressLint("HandlerLeak")
    private void loadContacts() {
        tortaVikServer.queryContactList(new ResultHandler<ContactRealutBean>() {
            @Override
            protected void handleSuccessMessage(ContactRealutBean s) {
                if(s.contactList.size()!=0) {
                    // Clearing both lists and shareNum first keeps a reload from appending to the
                    // previous data.
                    list.clear();
                    shareRouteParamsList.clear();
                    shareNum = 0;
                    ll_havenocontact_initial.setVisibility(View.GONE);
                    ll_contacts.setVisibility(View.VISIBLE);
                    ll_effective_time.setVisibility(View.VISIBLE);

                    list.addAll(s.contactList);
                    // A new adapter is built on each load, which is why bindAdapterListeners is
                    // called again at the end.
                    adapter = new NetcarContactItemAdapter(mContext, list);
                    emergency_ContactsList.setAdapter(adapter);

                    // Sets the list height to all rows plus dividers so it shows every row without
                    // scrolling on its own. For example, three 120px rows with a 2px divider give
                    // 360 + 2*2 = 364.
                    int totalHeight = 0;
                    for (int i = 0, len = adapter.getCount(); i < len; i++) {
                        // adapter.getCount()返回数据项的数目
                        View listItem = adapter.getView(i, null, emergency_ContactsList);
                        // 计算子项View的宽，高
                        listItem.measure(0, 0);
                        // 统计所有子项的总高度
                        totalHeight += listItem.getMeasuredHeight();
                    }
                    ViewGroup.LayoutParams params = emergency_ContactsList.getLayoutParams();
                    params.height = totalHeight + (emergency_ContactsList.getDividerHeight() * (adapter.getCount() - 1));
                    emergency_ContactsList.setLayoutParams(params);

                    // isCheckeds is dropped before setChecked(true), so the listener, which runs
                    // inside setChecked, skips setIsStitchType(1). The following assignment
                    // restores it in case the switch was already on and no change event fired.
                    if (adapter.isStitchChecked()) {
                        isCheckeds = false;
                        switch1.setChecked(true);
                        isCheckeds = true;
                    }
                    // Rebuilds shareRouteParamsList in the same order as list. Every sharing
                    // contact overwrites the time fields, so the last sharing contact in the list
                    // decides the shown window.
                    for (ContactRealutBean.Contact contact : list) {
                        if ("1".equals(contact.isautoshare)) {
                            shareRouteParamsList.add(new BatchShareRouteParam(contact.id, "1"));
                            time = contact.autosharestarttime + "-" + contact.autoshareendtime;
                            firstTimeString = contact.autosharestarttime;
                            twoTimeString = contact.autoshareendtime;
                            emergency_TimeSegment.setText(firstTimeString+"-"+twoTimeString);
                            // Only the hour is kept for the wheels: "08:30".split(":")[0] gives
                            // "08", parsed to 8. A value that does not parse is printed and leaves
                            // the earlier hour in place. If the start parses but the end does not,
                            // only firstTime changes.
                            try {
                                firstTime = Integer.valueOf(firstTimeString.split(":")[0]);
                                twoTime = Integer.valueOf(twoTimeString.split(":")[0]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            shareNum++;
                        } else {
                            shareRouteParamsList.add(new BatchShareRouteParam(contact.id, "0"));
                        }
                    }
                    bindAdapterListeners();
                }
            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void mHandleMessage(Message message) {

            }

            @Override
            protected void dialogShow(String msg) {

            }

            @Override
            protected void dialogDissmiss(String msg) {

            }
        });
    }

    /**
     * Turning the switch on by hand sets the adapter to type 1. A programmatic turn-on with
     * isCheckeds false only re-arms the flag. Turning it off always sets type 2 and redraws the
     * rows.
     */
    private void bindSwitchListener() {
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCheckedShare = true;
                    if (isCheckeds) {
                        adapter.setIsStitchType(1);
                        adapter.notifyDataSetChanged();
                        isCheckeds = true;
                    } else {
                        isCheckeds = true;
                    }
                } else {
                    isCheckedShare = false;
                    adapter.setIsStitchType(2);
                    adapter.notifyDataSetChanged();
                    isCheckeds = true;
                }
            }
        });
    }


    /**
     * Hooks the row callbacks of the current adapter; it runs again for each adapter that
     * loadContacts creates.
     */
    private void bindAdapterListeners() {
        adapter.setOnOutClickListener(new NetcarContactItemAdapter.OnOutClickListener() {

            //删除联系人
            @Override
            public void deleteClickListener(final int position) {
                // Two-button dialog: the first button only closes it, and the second closes it and
                // performs the delete.
                deleteDialog = new TipDialog(mContext, "提示", "确认删除紧急联系人？", new String[]{"取消", "确认"}, new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        // At least one contact must remain. With a single contact the delete is
                        // refused and a prompt asks the user to keep one.
                        if (list.size() > 1) {
                            // The server delete is sent and the row is removed locally right away,
                            // without waiting for the reply; the reply only shows a message.
                            deleteContact(list.get(position).id);
                            // The share entry at the same index is removed first so both lists
                            // stay aligned. If it was flagged "1" the count drops, for example
                            // from 2 sharing contacts to 1. The switch is not touched here.
                            if ("1".equals(shareRouteParamsList.remove(position).getIsautoshare())) {
                                shareNum--;
                            }
                            // Removes by equality, so the first element equal to the one at
                            // position is the one dropped.
                            list.remove(list.get(position));
                            // Recomputes the list height from the adapter's count the same way
                            // loadContacts does, so the block shrinks by one row.
                            int totalHeight = 0;
                            for (int i = 0, len = adapter.getCount(); i < len; i++) {
                                // adapter.getCount()返回数据项的数目
                                View listItem = adapter.getView(i, null, emergency_ContactsList);
                                // 计算子项View的宽，高
                                listItem.measure(0, 0);
                                // 统计所有子项的总高度
                                totalHeight += listItem.getMeasuredHeight();
                            }
                            ViewGroup.LayoutParams params = emergency_ContactsList.getLayoutParams();
                            params.height = totalHeight + (emergency_ContactsList.getDividerHeight() * (adapter.getCount() - 1));
                            emergency_ContactsList.setLayoutParams(params);
                            adapter.notifyDataSetChanged();
                        } else {
                            MyApplication.reportEvent("请至少保留一位紧急联系人！");
                        }
                    }
                }});

                deleteDialog.show();
            }

            //编辑联系人
            @Override
            public void editClickListener(int position) {
                setPosition = position;
                ContactRealutBean.Contact mcontact = list.get(position);
                // Opens the contact screen in mode 2 with the row's name, phone and id. A return
                // on request 100 with result code 200 triggers loadContacts.
                Intent intent = new Intent(mContext, NetCarAddContactActivity.class);
                intent.putExtra("isSetAdd", 2);
                intent.putExtra("setContactsName", mcontact.passengername);
                intent.putExtra("setContactsPhone", mcontact.passengerphone);
                intent.putExtra("setContactsID", mcontact.id);
                startActivityForResult(intent, 100);
            }

            //是否共享
            @Override
            public void idCheckedClickListener(CompoundButton buttonView, boolean isChecked, int position) {
                // Keeps the share entry at the row's index in step with the checkbox and adjusts
                // shareNum. When the count reaches 1, switch1 turns on without resetting the
                // adapter type. When it reaches 0, switch1 turns off, and that change event
                // applies type 2.
                if (isChecked) {
                    shareRouteParamsList.set(position, new BatchShareRouteParam(list.get(position).id, "1"));
                    shareNum++;
                    if (shareNum == 1){
                        isCheckeds = false;
                        switch1.setChecked(true);
                    }
                } else {
                    shareRouteParamsList.set(position, new BatchShareRouteParam(list.get(position).id, "0"));
                    shareNum--;
                    if (shareNum == 0){
                        switch1.setChecked(false);
                    }

                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void deleteContact(String id) {
        tortaVikServer.deleteContact(id, new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String s) {
                MyApplication.reportEvent("删除成功");
            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void mHandleMessage(Message message) {

            }

            @Override
            protected void dialogShow(String msg) {

            }

            @Override
            protected void dialogDissmiss(String msg) {

            }
        });


    }

    @SuppressLint("HandlerLeak")
    private void addContact() {
        String cName = et_contactName.getText().toString();
        String cPhone = et_contactPhone.getText().toString();
        if (StringUtils.isEmpty(cName)) {
            MyApplication.reportEvent("请填写联系人名称");
            return;
        }
        if (StringUtils.isEmpty(cPhone)) {
            MyApplication.reportEvent("请填写联系人手机号");
            return;
        }

        VipUser vipUser = SessionStore.getInstance().getVipUser();
        tortaVikServer.updateContact(null, cName, cPhone, vipUser.getUserid(), vipUser.getUsername(), new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String s) {
                MyApplication.reportEvent("添加成功");
                loadContacts();
            }

            @Override
            protected void handleFailMessage(String msg) {
                MyApplication.reportEvent(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the system contact picker started in onRequestPermissionsResult.
        // readContactFromUri runs a fresh query on every call, so this block queries the provider
        // up to three times. The phone slot may be null when the contact has no number.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (readContactFromUri(uri) != null && readContactFromUri(uri).length > 0) {
                String[] s = readContactFromUri(uri);
                et_contactName.setText(s[0]);
                et_contactPhone.setText(s[1]);
            }
        }

        // Request 10 is the add screen opened from emergency_AddContacts, and request 100 is the
        // edit screen. Each reloads only on its own result code.
        if (requestCode == 10 && resultCode == 20) {
            loadContacts();
        }
        if (requestCode == 100 && resultCode == 200) {
            loadContacts();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns {name, first phone} for a picked contact, or null when the query gives no cursor.
     * The phone comes from a second query on the phone table, filtered by the contact's _ID. With
     * no phone row, slot 1 stays null. Both cursors are closed before returning.
     */
    private String[] readContactFromUri(Uri uri) {

        String[] phones = new String[2];
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {

            cursor.moveToFirst();
            // 获取联系人姓名
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            phones[0] = name;
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            //根据id获取联系人的电话
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
            if (phone != null) {
                // Only the first phone row is used when a contact has several numbers.
                if (phone.moveToFirst()) {
                    String phoneNum = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    phones[1] = phoneNum;
                }
                phone.close();
            }
            cursor.close();
            return phones;
        }
        return null;
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            //选择自动共享时间段
            case R.id.emergency_li_TimeSegment:
                showTimePicker();
                break;
            //添加紧急联系人
            case R.id.emergency_AddContacts:
                Intent intent3 = new Intent(mContext, NetCarAddContactActivity.class);
                intent3.putExtra("isSetAdd", 1);
                startActivityForResult(intent3, 10);
                break;
            case R.id.tv_new_add:
                addContact();
                break;
        }
    }

    //时间选择
    private void showTimePicker() {
        // The popup and both wheels are built fresh on each call, starting at the committed
        // firstTime and twoTime.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_net_car_add_emergency_2, null);
        PopWindow popWindow = new PopWindow.a_2(mContext)
                .m(PopWindow.PopWindowStyle.PopUp)
                .h(true)
                .d(inflate)
                .f();


        popWindow.t();
        WheelView spinner1 = (WheelView) inflate.findViewById(R.id.wva_year);
        WheelView spinner2 = (WheelView) inflate.findViewById(R.id.wva_month);
        TextView btnCancel = (TextView) inflate.findViewById(R.id.tv_time_back);
        TextView btnSubmit = (TextView) inflate.findViewById(R.id.tv_time_submit);
        ImageView btnClose = (ImageView) inflate.findViewById(R.id.iv_close);
        // Both wheels use NumericWheelAdapter(0, 24). The listeners store the selected index
        // directly as the hour and append ":00" to formatNumber(index, 2, false).
        spinner1.setAdapter(new NumericWheelAdapter(0, 24));
        spinner1.setCurrentItem(firstTime);
        spinner2.setCurrentItem(twoTime);

        spinner1.setLabel(":00");
        spinner1.setCyclic(false);
        spinner1.isCenterLabel(false);
        spinner1.setTextColorCenter(ColorUtil.getColorSafe(this, R.color.blue));
        spinner1.setTextSize(18);
        spinner1.setLineSpacingMultiplier(2);

        spinner2.setAdapter(new NumericWheelAdapter(0, 24));
        spinner2.setLabel(":00");
        spinner2.setCyclic(false);
        spinner2.isCenterLabel(false);
        spinner2.setTextColorCenter(ColorUtil.getColorSafe(this, R.color.blue));
        spinner2.setTextSize(18);
        spinner2.setLineSpacingMultiplier(2);


        // These only update the pending values, which reach the fields on submit. Start and end
        // are never compared, so the start may be later than the end.
        final int[] pickedTime = {firstTime, twoTime};
        // Arrays are used instead of plain locals because the anonymous listeners can only capture
        // effectively final variables, yet they must still write the picks.
        final String[] pickedTimeString = {firstTimeString, twoTimeString};
        spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                pickedTime[0] = index;
                pickedTimeString[0] = StringUtils.formatNumber(index, 2, false) + ":00";
            }
        });
        spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                pickedTime[1] = index;
                pickedTimeString[1] = StringUtils.formatNumber(index, 2, false) + ":00";
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.f();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.f();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onClick(View v) {
                // Commits the picks, updates the label and sends the window with an empty batch
                // string. The per-contact flags are not part of this request.
                firstTime = pickedTime[0];
                twoTime = pickedTime[1];
                firstTimeString = pickedTimeString[0];
                twoTimeString = pickedTimeString[1];
                emergency_TimeSegment.setText(firstTimeString + "-" + twoTimeString);
                tortaVikServer.shareOrderToContacts(firstTimeString, twoTimeString, "", "1", new ResultHandler<String>() {
                    @Override
                    protected void handleSuccessMessage(String s) {

                        // If switch1 is off, it is turned on with isCheckeds true, so the listener
                        // also switches the adapter to type 1. If it is already on, isCheckeds is
                        // set false instead.
                        if (!isCheckedShare) {
                            isCheckeds = true;
                            switch1.setChecked(true);
                        } else {
                            isCheckeds = false;
                        }

                        popWindow.f();
                    }

                    // A failed request leaves the new times in the fields and label, and they are
                    // sent again with the flags when the screen is left.
                    @Override
                    protected void handleFailMessage(String msg) {

                    }

                    @Override
                    protected void mHandleMessage(Message message) {

                    }

                    @Override
                    protected void dialogShow(String msg) {

                    }

                    @Override
                    protected void dialogDissmiss(String msg) {

                    }
                });
            }
        });
    }

    //按下系统返回键
    @Override
    public void onBackPressed() {
        // With the master switch off, every flag is forced to "0" before sending, whatever the
        // checkboxes show.
        if (!isCheckedShare) {
            clearAutoShareFlags();
        }
        Gson gson = new Gson();
        // The whole list is sent as JSON, one object per contact in list order, together with the
        // current start and end times.
        String batchShareRouteStr = gson.toJson(shareRouteParamsList);
        tortaVikServer.shareOrderToContacts(firstTimeString, twoTimeString, batchShareRouteStr, "2", new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String s) {

                finish();
            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void mHandleMessage(Message message) {

            }

            @Override
            protected void dialogShow(String msg) {
                // progressDialog follows the request's show and dismiss callbacks.
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String msg) {
                progressDialog.dismiss();
            }
        });
        // Runs right after the request is queued, so the default back handling does not wait for
        // the reply.
        super.onBackPressed();
    }

    //左上角finish
    @Override
    protected void onLeftButtonClick(TextView v) {
        // Unlike onBackPressed, the base handling runs before the save request, and finish is
        // called only from the success callback.
        super.onLeftButtonClick(v);
        if (!isCheckedShare) {
            clearAutoShareFlags();
        }
        Gson gson = new Gson();
        String batchShareRouteStr = gson.toJson(shareRouteParamsList);

        tortaVikServer.shareOrderToContacts(firstTimeString, twoTimeString, batchShareRouteStr, "2", new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String s) {

                finish();
            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void mHandleMessage(Message message) {

            }

            @Override
            protected void dialogShow(String msg) {
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String msg) {
                progressDialog.dismiss();
            }
        });
    }


    //清除共享
    private void clearAutoShareFlags() {
        // Sets every non-null entry to "0" in place. The isCheckedShare test repeats the callers'
        // check, so calling it while sharing is on changes nothing.
        if (shareRouteParamsList == null) {
            return;
        }
        for (BatchShareRouteParam param : shareRouteParamsList) {
            if (!isCheckedShare && param != null) {
                param.setIsautoshare("0");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 1, if the first permission is granted, the system contact picker opens with
        // request code 1, and its result fills the name and phone fields in onActivityResult.
        // Otherwise a permission-denied toast is shown.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 1);
            } else {
                // Permission Denied
                Toast.makeText(this, "权限被禁止", Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }

}
