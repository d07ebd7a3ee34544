/*
 * Manages emergency contacts and the hourly window in which routes are auto-shared with them.
 * Contacts are loaded through netcarServer into list. A parallel shareRouteParamsList holds one
 * BatchShareRouteParam per contact at the same index, with the contact id and a "1" or "0"
 * auto-share flag, and shareNum counts the "1" entries. Per-contact toggles in the adapter, the
 * master switch1 and the hour picker all update these fields, and saveEmergencyContacts sends the
 * list as Gson JSON together with firstTimeString and twoTimeString. Contacts can be typed in,
 * filled from the phone book, or added and edited in NetCarAddContactActivity, whose matching
 * results reload the list from the server.
 */
package cn.ralledor.phone.tortavik.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.app.view.pickerview.NumericWheelAdapter;
import cn.ralledor.phone.app.view.pickerview.OnItemSelectedListener;
import cn.ralledor.phone.app.view.pickerview.WheelView;
import cn.ralledor.phone.tortavik.server.NetCarServer;
import cn.ralledor.phone.tortavik.adapter.NetcarContactItemAdapter;
import cn.ralledor.phone.tortavik.bean.BatchShareRouteParam;
import cn.ralledor.phone.tortavik.bean.ContactRealutBean;
import cn.ralledor.phone.user.bean.VipUser;

import com.google.gson.Gson;
import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：快车设置紧急联系人
 */
public class NetCarAddEmergencyActivity extends BaseTranslucentActivity {
    /**
     * Contacts shown by the adapter; rebuilt from every non-empty server response and kept
     * index-aligned with shareRouteParamsList.
     */
    private List<ContactRealutBean.Contact> list;
    private ListViewInScrollView listview_contact;
    private EditText et_contactName, et_contactPhone;
    private TextView tv_conact_tip;

    @TAInject
    private TextView emergency_AddContacts, emergency_TimeSegment, tv_new_add;
    @TAInject
    private Switch switch1;
    @TAInject
    private LinearLayout emergency_li_TimeSegment, ll_address_book, ll_effective_time;

    private ListView emergency_ContactsList;
    private String time;
    private LinearLayout ll_contacts, ll_havenocontact_initial, ll_listview_addcontact;
    private NetcarContactItemAdapter adapter;
    private NetCarServer netcarServer;
    private ProgressDialog progressDialog;
    /**
     * Follows switch1's checked state; while false, clearAutoShareParams turns every param's flag
     * to "0" just before a save.
     */
    private boolean isCheckedShare = false;
    /**
     * Set to false just before some programmatic switch1.setChecked(true) calls, so the switch
     * listener only resets it to true and skips putting the adapter in mode 1.
     */
    private boolean isCheckeds = true;
    /**
     * shareNum counts contacts flagged "1". firstTime and twoTime are the start and end hours used
     * to position the picker wheels, e.g. "08:00" gives 8.
     */
    private int shareNum = 0, firstTime = 0, twoTime = 0;
    //联系人开始和结束时间
    private String firstTimeString = "00:00";
    private String twoTimeString = "00:00";
    private int setPosition;
    private List<BatchShareRouteParam> shareRouteParamsList;
    private TipDialog deleteDialog;
    private String[] split;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout must be set before initData, which hides ll_contacts and starts the first
        // load.
        setContentView(R.layout.activity_netcar_emergency);
        initTitleBar("", R.drawable.back,0);
        initData();
        // The listener reads the adapter field when it fires, so it acts on whichever adapter
        // loadContacts created last.
        initSwitchListener();
    }

    /**
     * 清理自动分享参数列表
     */
    private void clearAutoShareParams() {
        if (shareRouteParamsList == null)
            return;
        for (BatchShareRouteParam param : shareRouteParamsList) {
            // The check sits inside the loop: with sharing on nothing changes, with it off every
            // non-null entry becomes "0". Entries are edited in place, so indexes still match
            // list.
            if (!isCheckedShare && param != null) {
                param.setIsautoshare("0");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the current share window and per-contact flags before leaving. Hours picked on the
        // wheels reach the fields only when the picker is confirmed.
        saveEmergencyContacts(false);
        super.onBackPressed();
    }

    @Override
    protected void onLeftButtonClick(TextView leftButton) {
        this.onBackPressed();
    }

    /**
     * Sends the window and the per-contact flags in one request. With reload true (picker confirm)
     * a success reloads the contacts; with false (back navigation) a success finishes the screen.
     * handleFailMessage is empty here.
     */
    private void saveEmergencyContacts(boolean reload) {
        clearAutoShareParams();
        // Serialised after clearAutoShareParams, so a switched-off state is sent with all flags
        // "0"; an empty list serialises as [].
        String shareRouteParamsListString = new Gson().toJson(shareRouteParamsList);
        if (netcarServer==null)
            netcarServer = new NetCarServer();
        //新增自动分享一起修改自动分享开始时间和结束时间
        netcarServer.updateAutoShare(firstTimeString, twoTimeString, shareRouteParamsListString, "2", new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object data) {
                String response = (String) data;
                onSaveComplete(response);
            }

            protected void onSaveComplete(String response) {
                if (reload) {
                    loadContacts();
                }else {
                    finish();
                }
            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogDissmiss(String action) {
                // progressDialog was built in initData with this same netcarServer instance.
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String action) {
                progressDialog.show();
            }
        });
    }

    /**
     * 初始化自动分享开关监听
     */
    private void initSwitchListener() {
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on: the adapter moves to mode 1 and redraws only when isCheckeds is
                // true. A false value marks a programmatic check and is just reset.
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
                    // Turning off always puts the adapter in mode 2. shareRouteParamsList is left
                    // as it is; its flags are zeroed only at save time, by clearAutoShareParams.
                    isCheckedShare = false;
                    adapter.setIsStitchType(2);
                    adapter.notifyDataSetChanged();
                    isCheckeds = true;
                }
            }
        });

    }

    @Override
    public void setListenerAction(View v) {
        // Request codes link each launch to onActivityResult: 10 for the add screen and 1 for the
        // system contact picker.
        switch (v.getId()) {
            case R.id.emergency_AddContacts:
                Intent intent = new Intent(mContext, NetCarAddContactActivity.class);
                // isSetAdd 1 opens the contact screen for adding; the edit path in
                // setAdapterListener passes 2 along with the contact's data.
                intent.putExtra("isSetAdd", 1);
                startActivityForResult(intent, 10);
                break;
            case R.id.emergency_TimeSegment:
                showTimePicker();
                break;
            case R.id.tv_new_add:
               addContact();
                break;
            case R.id.ll_address_book:
                // Only READ_CONTACTS is checked, but read and write are both requested. The picker
                // opens here when read is already granted, otherwise from
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 1);
                }else {
                    //跳转到联系人界面
                    Intent intent2 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent2, 1);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first entry, READ_CONTACTS, decides. An empty array, as when the
                // request is interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent2 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent2, 1);
                } else {
                    //权限被禁止
                    Toast.makeText(this, "\u6743\u9650\u88ab\u7981\u6b62", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
        list = new ArrayList<ContactRealutBean.Contact>();
        shareRouteParamsList = new ArrayList<BatchShareRouteParam>();
        if (netcarServer==null)
            netcarServer = new NetCarServer();
        // The dialog shares the server instance that every request in this screen goes through.
        progressDialog = new ProgressDialog(this, netcarServer);
        // The contact section stays hidden until loadContacts receives at least one contact.
        ll_contacts.setVisibility(View.GONE);
        loadContacts();
    }

    /**
     * Both text fields must be non-empty, or a toast is shown and nothing is sent. The values go
     * out with the logged-in VipUser's id and name. On success the list is reloaded from the
     * server, not appended locally.
     */
    @SuppressLint("HandlerLeak")
    private void addContact() {
        String name = et_contactName.getText().toString();
        String phone = et_contactPhone.getText().toString();
        if (StringUtils.isEmpty(name)) {
            MyApplication.showToast("\u8bf7\u586b\u5199\u8054\u7cfb\u4eba\u540d\u79f0");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            MyApplication.showToast("\u8bf7\u586b\u5199\u8054\u7cfb\u4eba\u624b\u673a\u53f7");
            return;
        }
        VipUser vipUser = MyApplication.getConfigStore().getConfig(VipUser.class);
        netcarServer.addEmergencyContact(null,name, phone, vipUser.getUserid(), vipUser.getUsername(), new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object data) {
                String response = (String) data;
                onAddSuccess(response);
            }

            protected void onAddSuccess(String response) {
                MyApplication.showToast("\u6dfb\u52a0\u6210\u529f");
                loadContacts();
            }

            @Override
            protected void handleFailMessage(String msg) {
                MyApplication.showToast(msg);
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void loadContacts() {
        netcarServer.getEmergencyContacts(new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object data) {
                ContactRealutBean resultBean = (ContactRealutBean) data;
                onContactsLoaded(resultBean);

            }

            protected void onContactsLoaded(ContactRealutBean resultBean) {
                //联系人数据不等于0
                if (resultBean.contactList.size() != 0) {
                    list.clear();
                    shareRouteParamsList.clear();
                    shareNum = 0;
                    int totalHeight = 0;
                    ll_havenocontact_initial.setVisibility(View.GONE);
                    ll_contacts.setVisibility(View.VISIBLE);
                    ll_effective_time.setVisibility(View.VISIBLE);

                    list.addAll(resultBean.contactList);
                    // A new adapter is made on every load, so setAdapterListener has to run again
                    // at the end of this method.
                    adapter = new NetcarContactItemAdapter(mContext, list);
                    emergency_ContactsList.setAdapter(adapter);
                    // The list sits inside a scroll view, so its height is fixed to the sum of
                    // item heights plus the dividers between them. For example, three items of
                    // 120px with a 2px divider give 360 + 2*2 = 364.
                    int count = adapter.getCount();
                    for (int i = 0; i < count; i++) {
                        View view = adapter.getView(i, null, emergency_ContactsList);
                        view.measure(0, 0);
                        //再只累加每个item的高度；
                        totalHeight += view.getMeasuredHeight();
                    }
                    ViewGroup.LayoutParams params = emergency_ContactsList.getLayoutParams();
                    //再把所有item高度加在一起的高度加上分割线的高度
                    params.height = totalHeight + (emergency_ContactsList.getDividerHeight() * (adapter.getCount() - 1));
                    emergency_ContactsList.setLayoutParams(params);

                    // If the switch was unchecked, the listener fires with isCheckeds false: it
                    // sets isCheckedShare and skips the mode-1 redraw. isCheckeds is then restored
                    // to true.
                    if (adapter.isStitchChecked()) {
                        isCheckeds = false;
                        switch1.setChecked(true);
                        isCheckeds = true;
                    }
                    // One param per contact, in list order, keeps the indexes used by the edit,
                    // delete and toggle callbacks aligned. When several contacts are flagged, the
                    // last one in the list sets the window.
                    for (ContactRealutBean.Contact contact : list) {
                        if ("1".equals(contact.isautoshare)) {
                            shareRouteParamsList.add(new BatchShareRouteParam(contact.id, "1"));
                            time = contact.autosharestarttime + "-" + contact.autoshareendtime;
                            firstTimeString = contact.autosharestarttime;
                            twoTimeString = contact.autoshareendtime;
                            emergency_TimeSegment.setText(firstTimeString + "-" + twoTimeString);

                            // Only the hour before the colon positions the wheels, e.g. "07:30"
                            // gives 7. A malformed value is logged and leaves that hour as it was.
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

                    setAdapterListener();
                }

            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    /**
     * Handles the adapter's three row actions. Each position indexes both list and
     * shareRouteParamsList.
     */
    private void setAdapterListener() {
        adapter.setOnOutClickListener(new NetcarContactItemAdapter.OnOutClickListener() {
            @Override
            public void editClickListener(int position) {
                setPosition = position;
                ContactRealutBean.Contact contact = list.get(position);
                //跳转到修改联系人页面
                Intent intent = new Intent(mContext, NetCarAddContactActivity.class);
                // Edit uses request code 100; a result of 200 from that screen reloads the list.
                intent.putExtra("isSetAdd", 2);
                intent.putExtra("setContactsName", contact.passengername);
                intent.putExtra("setContactsPhone", contact.passengerphone);
                intent.putExtra("setContactsID", contact.id);
                startActivityForResult(intent, 100);
            }

            @Override
            public void deleteClickListener(int position) {
                deleteDialog = new TipDialog(mContext, "\u63d0\u793a", "\u786e\u8ba4\u5220\u9664\u7d27\u6025\u8054\u7cfb\u4eba\uff1f", new String[]{"\u53d6\u6d88", "\u786e\u8ba4"}, new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        //删除联系人接口
                        if (list.size() > 1) {
                            deleteContact(list.get(position).id);
                            // The param is removed at the same index as the contact so the two
                            // lists stay aligned; removing a "1" entry lowers shareNum.
                            if ("1".equals(shareRouteParamsList.remove(position).getIsautoshare())) {
                                shareNum--;
                            }
                            list.remove(list.get(position));
                            // Height is recomputed as in loadContacts, now with one item fewer.
                            int count = adapter.getCount();
                            int totalHeight = 0;
                            for (int i = 0; i < count; i++) {
                                View view = adapter.getView(i, null, emergency_ContactsList);
                                view.measure(0, 0);
                                //再只累加每个item的高度；
                                totalHeight += view.getMeasuredHeight();
                            }
                            //再把所有item高度加在一起的高度加上分割线的高度
                            ViewGroup.LayoutParams params = emergency_ContactsList.getLayoutParams();
                            params.height = totalHeight + (emergency_ContactsList.getDividerHeight() * (adapter.getCount() - 1));
                            emergency_ContactsList.setLayoutParams(params);
                            adapter.notifyDataSetChanged();
                        } else {
                            MyApplication.showToast("\u8bf7\u81f3\u5c11\u4fdd\u7559\u4e00\u4f4d\u7d27\u6025\u8054\u7cfb\u4eba\uff01");
                        }
                    }
                }});
                deleteDialog.show();
            }

            @Override
            public void idCheckedClickListener(CompoundButton buttonView, boolean isChecked, int position) {
                // The param at position is replaced, not edited. The first flagged contact
                // (shareNum reaching 1) checks switch1 with isCheckeds false, so adapter mode 1 is
                // not reapplied. The last unflagged one (shareNum reaching 0) unchecks it, which
                // sets adapter mode 2.
                if (isChecked) {
                    shareRouteParamsList.set(position, new BatchShareRouteParam(list.get(position).id, "1"));
                    shareNum++;
                    if (shareNum == 1) {
                        isCheckeds = false;
                        switch1.setChecked(true);
                    }
                } else {
                    shareRouteParamsList.set(position, new BatchShareRouteParam(list.get(position).id, "0"));
                    shareNum--;
                    if (shareNum == 0) {
                        switch1.setChecked(false);
                    }
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void deleteContact(String id) {
        netcarServer.deleteEmergencyContact(id, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object data) {
                String response = (String) data;
                onDeleteSuccess(response);
            }

            protected void onDeleteSuccess(String response) {
                MyApplication.showToast("\u5220\u9664\u6210\u529f");
            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //打开手机通讯录
            case 1:
                // The chosen contact only fills the two text fields; tv_new_add still has to be
                // pressed to send them.
                if (resultCode == RESULT_OK && data != null){
                    Uri uri = data.getData();
                    // queryContactNameAndPhone returns null only when the cursor is null. The
                    // phone entry may be null when the contact has no number.
                    if (queryContactNameAndPhone(uri) != null && queryContactNameAndPhone(uri).length > 0) {
                        String[] contactNameAndPhone = queryContactNameAndPhone(uri);
                        et_contactName.setText(contactNameAndPhone[0]);
                        et_contactPhone.setText(contactNameAndPhone[1]);
                    }
                }
                break;
        }
        //添加联系人页面结束
        if (requestCode == 10 && resultCode == 20){
            loadContacts();
        }
        //修改联系人页面结束
        if (requestCode == 100 && resultCode == 200){
            loadContacts();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a bottom popup with two hour wheels, positioned from firstTime and twoTime. Moving a
     * wheel only updates local arrays; the fields change on the confirm button, which then saves
     * and reloads.
     */
    private void showTimePicker() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_recommon_share, null);
        final PopupWindow popupWindow = new PopupWindow(mView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);// 设置是否可点击
        popupWindow.setBackgroundDrawable(new ColorDrawable());// 设置背景透明
        popupWindow.setFocusable(false);//设置内容是否可以获取焦点
        // Anchored in the window holding ll_contacts, centred horizontally and 100px up from the
        // bottom.
        popupWindow.showAtLocation((View) mContext.findViewById(R.id.ll_contacts), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
        final WheelView timeF = (WheelView) mView
                .findViewById(R.id.from_time);
        final WheelView timeT = (WheelView) mView.findViewById(R.id.to_time);
        TextView noOpen = (TextView) mView.findViewById(R.id.noOpen);
        TextView yesOpen = (TextView) mView.findViewById(R.id.yesOpen);
        ImageView close = (ImageView) mView.findViewById(R.id.close);


        timeF.setAdapter(new NumericWheelAdapter(0, 24));
        // Wheel index and hour are treated as the same number throughout, here and in the item
        // listeners.
        timeF.setCurrentItem(firstTime);
        timeT.setCurrentItem(twoTime);
        timeF.setLabel(":00");
        timeF.setCyclic(false);
        timeF.isCenterLabel(false);
        timeF.setTextColorCenter(getResources().getColor(R.color.common_text));
        timeF.setTextSize(18);
        timeF.setLineSpacingMultiplier(2);

        timeT.setAdapter(new NumericWheelAdapter(0, 24));
        timeT.setLabel(":00");
        timeT.setCyclic(false);
        timeT.isCenterLabel(false);
        timeT.setTextColorCenter(getResources().getColor(R.color.common_text));
        timeT.setTextSize(18);
        timeT.setLineSpacingMultiplier(2);

        // Picks are staged here so that close and noOpen discard them. Each slot starts from the
        // current fields, so a wheel left untouched keeps its value.
        final int[] pickedTime = {firstTime, twoTime};
        final String[] pickedTimeString = {firstTimeString, twoTimeString};
        timeF.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                pickedTime[0] = index;
                // The index is formatted by StringUtils.formatNumber with length 2, and ":00" is
                // appended to form the start string.
                String hour = StringUtils.formatNumber(index, 2, false);
                pickedTimeString[0] = hour + ":00";

            }
        });

        timeT.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                pickedTime[1] = index;
                String hour = StringUtils.formatNumber(index, 2, false);
                pickedTimeString[1] = hour + ":00";
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        noOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        yesOpen.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onClick(View v) {
                // Commits the staged hours and strings and shows the new window in
                // emergency_TimeSegment.
                firstTime = pickedTime[0];
                twoTime = pickedTime[1];
                firstTimeString = pickedTimeString[0];
                twoTimeString = pickedTimeString[1];
                emergency_TimeSegment.setText(firstTimeString + "-" + twoTimeString);

                // With sharing off, confirming turns switch1 on with isCheckeds true, so the
                // adapter enters mode 1. With sharing already on, isCheckeds is set false instead.
                if (!isCheckedShare) {
                    isCheckeds = true;
                    switch1.setChecked(true);
                } else {
                    isCheckeds = false;
                }
                popupWindow.dismiss();
                // Saves with reload, so the window and flags shown afterwards are the ones the
                // server now holds.
                saveEmergencyContacts(true);
            }
        });
    }

    /**
     * 获取手机联系人
     */
    private String[] queryContactNameAndPhone(Uri uri) {
        ContentResolver reContentResolverol = getContentResolver();//获取联系人信息
        Cursor cursor = reContentResolverol.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();//将光标放在第0位
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));//获取联系人姓名
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));//获取联系人ID
            //在data表中查询联系人电话号码
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);
            String phoneNum = null;
            if (phone != null) {
                if (phone.moveToFirst()) {
                    phoneNum = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));//获取联系人电话号码
                }
                phone.close();
            }
            cursor.close();
            // Name first, phone second, matching the [0] and [1] reads in onActivityResult.
            return new String[]{name, phoneNum};
        } else {
            return null;
        }

    }
}
