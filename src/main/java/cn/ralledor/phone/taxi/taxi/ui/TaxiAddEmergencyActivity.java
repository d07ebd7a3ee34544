/*
 * Keeps the passenger's emergency contacts and records which of them get the trip shared
 * automatically, along with an hourly window for that sharing. queryContacts fills a contact list.
 * It also fills a parallel shareRouteParamsList that holds one share flag per contact at the same
 * index, and shareNum counts the "1" flags. Callbacks from the adapter rows change these
 * structures and the master switch. The time picker's confirm and the back button both send the
 * flags and the window through shareTrip. Adding or editing a contact goes through
 * TaxiAddContactActivity, and its result triggers a full reload.
 */
package cn.ralledor.phone.taxi.taxi.ui;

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

import app.taxi.order.TaxiOrderApi;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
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
import com.ta.TaInject;

import session.SessionStore;

import java.util.ArrayList;
import java.util.List;

public class TaxiAddEmergencyActivity extends BaseTranslucentActivity {
    /**
     * Master share switch. bindSwitchListener turns its state into adapter stitch type 1 (on) or 2
     * (off).
     */
    @TaInject
    private Switch switch1;
    @TaInject
    private LinearLayout emergency_li_TimeSegment;
    private ListView emergency_ContactsList;
    private ListViewInScrollView listview_contact;
    private EditText et_contactName, et_contactPhone;
    private TextView tv_conact_tip;
    @TaInject
    private TextView tv_new_add;
    @TaInject
    private LinearLayout ll_address_book,ll_effective_time;
    private LinearLayout ll_contacts, ll_havenocontact_initial, ll_listview_addcontact;

    /**
     * Contacts in display order. Each index matches the same index in shareRouteParamsList and the
     * adapter position, so a removal has to touch both lists.
     */
    private List<ContactRealutBean.Contact> list;
    private TipDialog deleteDialog;
    private int setPosition;
    private NetcarContactItemAdapter adapter;
    private ProgressDialog progressDialog;
    private TaxiOrderApi mTaxiServer;

    /**
     * Mirrors the switch state as set by its listener. While it is false,
     * clearUnselectedShareFlags turns every flag to "0" before saving.
     */
    private boolean isCheckedShare = false;
    /**
     * Guard for the switch listener. When false, the next switch-on event does not reapply stitch
     * type 1 to the rows and only resets this flag to true, so a setChecked made from code leaves
     * each row's own state alone.
     */
    private boolean isCheckeds = true;
    /**
     * Number of "1" entries in shareRouteParamsList. The row check handler turns the switch on
     * when this goes from 0 to 1 and off when it drops back to 0.
     */
    private int shareNum = 0;

    private List<BatchShareRouteParam> shareRouteParamsList;

    private String time;

    private String[] split;
    /**
     * Hour indexes for the two picker wheels, parsed from the hour part of the time strings, so
     * "08:00" gives 8.
     */
    private int firstTime = 0, twoTime = 0;
    @TaInject
    private TextView emergency_TimeSegment;
    @TaInject
    private TextView emergency_AddContacts;//新增联系人
    /**
     * Window sent to shareTrip. It stays "00:00"-"00:00" unless a loaded contact has auto share or
     * the picker is confirmed.
     */
    private String firstTimeString = "00:00", twoTimeString = "00:00";

    /**
     * 初始化
     */
    private void init() {
        // Both lists must exist before the asynchronous load, because its callback clears and
        // refills them.
        list = new ArrayList<>();
        shareRouteParamsList = new ArrayList<>();
        if (mTaxiServer == null) {
            mTaxiServer = new TaxiOrderApi();
        }
        // The progress dialog is tied to the same API object that issues the requests.
        progressDialog = new ProgressDialog(this, mTaxiServer);
        // The contact section stays hidden until a load returns at least one contact.
        ll_contacts.setVisibility(View.GONE);
        loadEmergencyContacts();
    }

    @SuppressLint("HandlerLeak")
    private void submitEmergencyContact() {
        // The name is checked first, then the phone. The first empty field shows a toast and
        // returns without any request.
        String contacts = et_contactName.getText().toString();
        String phone = et_contactPhone.getText().toString();
        if (StringUtils.isEmpty(contacts)) {
            MyApplication.showToast("请填写联系人名称");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            MyApplication.showToast("请填写联系人手机号");
            return;
        }
        VipUser vipUser = SessionStore.getInstance().getVipUser();
        // The null first argument is passed as is. On success the whole list and its flags are
        // rebuilt from the server instead of being patched locally.
        mTaxiServer.updateContact(null, contacts, phone, vipUser.getUserid(), vipUser.getUsername(), new ResultHandler<String>() {
            @Override
            protected void handleFailMessage(String message) {
                MyApplication.showToast(message);
            }

            @Override
            protected void handleSuccessMessage(String t) {
                MyApplication.showToast("添加成功");
                loadEmergencyContacts();
            }
        });
    }

    /**
     * flag true reloads and keeps the screen open (used after the time picker). false finishes the
     * activity, but only from the success callback.
     */
    private void saveShareRoute(boolean flag) {
        // Must run before serialising, so that with the switch off every contact is sent as "0".
        clearUnselectedShareFlags();
        String shareRouteParamsListJson = new Gson().toJson(shareRouteParamsList);
        // Sends the window strings, for example "08:00" and "16:00", with the JSON array of
        // id/flag pairs. The "2" is passed through unchanged.
        mTaxiServer.shareTrip(firstTimeString, twoTimeString, shareRouteParamsListJson, "2", new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String t) {
                if (flag) {
                    loadEmergencyContacts();
                } else {
                    finish();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void loadEmergencyContacts(){
        mTaxiServer.queryContacts(new ResultHandler<ContactRealutBean>() {

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleSuccessMessage(ContactRealutBean t) {
                // An empty contact list leaves the screen and both lists as they were, including
                // the hidden contact section.
                if (t.contactList.size() == 0) {
                } else {
                    // Both lists and the counter are reset before the rebuild, so repeated reloads
                    // neither duplicate rows nor double count shares.
                    list.clear();
                    shareRouteParamsList.clear();
                    shareNum = 0;
                    ll_havenocontact_initial.setVisibility(View.GONE);
                    ll_contacts.setVisibility(View.VISIBLE);
                    ll_effective_time.setVisibility(View.VISIBLE);
                    list.addAll(t.contactList);
                    // A new adapter is made on each load, which is why setContactItemListener is
                    // called again at the end.
                    adapter = new NetcarContactItemAdapter(mContext, list);
                    emergency_ContactsList.setAdapter(adapter);
                    //按全部子项的高度设置列表高度
                    int totalHeight = 0;
                    for (int i = 0, len = adapter.getCount(); i < len; i++) { // adapter.getCount()返回数据项的数目
                        View listItem = adapter.getView(i, null, emergency_ContactsList);
                        listItem.measure(0, 0); // 计算子项View 的宽高
                        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
                    }
                    ViewGroup.LayoutParams params = emergency_ContactsList.getLayoutParams();
                    params.height = totalHeight + (emergency_ContactsList.getDividerHeight() * (adapter.getCount() - 1));
                    emergency_ContactsList.setLayoutParams(params);

                    // isCheckeds is dropped first so the switch listener does not push stitch type
                    // 1 onto rows that the adapter already reports as checked.
                    if (adapter.isStitchChecked()) {
                        isCheckeds = false;
                        switch1.setChecked(true);
                        isCheckeds = true;
                    }
                    for (ContactRealutBean.Contact contact : list) {
                        // Each contact adds one flag at its own index. The window comes from the
                        // auto-share contacts, and the last one in the list decides it.
                        if ("1".equals(contact.isautoshare)) {
                            shareRouteParamsList.add(new BatchShareRouteParam(contact.id, "1"));
                            time =contact.autosharestarttime + "-" + contact.autoshareendtime;//08:00-16:00
                            firstTimeString =contact.autosharestarttime;
                            twoTimeString =contact.autoshareendtime;
                            emergency_TimeSegment.setText(firstTimeString + "-" + twoTimeString);
                            // Takes the hour before the colon, so "16:00" gives 16. On a parse
                            // error the earlier hour is kept and the error is printed.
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
                    setContactItemListener();
                }
            }

            @Override
            protected void handleFailMessage(String message) {
            }

            @Override
            protected void dialogShow(String message) {
            }

            @Override
            protected void dialogDissmiss(String message) {
            }

        });
    }

    /**
     * Two queries are made. The first reads the display name and id from the picked row; the
     * second looks up Phone rows with that CONTACT_ID and takes the first number. contact[1] stays
     * null when there is no number, and null is returned only when the first cursor is null.
     */
    private String[] readContactFromUri(Uri uri) {
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        String[] contact = new String[2];
        if (cursor != null) {
            cursor.moveToFirst();
            contact[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID+ "=" + id, null, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    @SuppressLint("HandlerLeak")
    private void deleteEmergencyContact(String contactsID) {
        // Asks the server to remove the contact by id. Only success shows a toast. The caller
        // updates the local list right away without waiting for this reply.
        mTaxiServer.removeOrder(contactsID, new ResultHandler<String>() {

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleSuccessMessage(String t) {
                MyApplication.showToast("删除成功");
            }

            @Override
            protected void handleFailMessage(String message) {
            }

            @Override
            protected void dialogShow(String message) {
            }

            @Override
            protected void dialogDissmiss(String message) {
            }
        });
    }

    private void setContactItemListener() {
        adapter.setOnOutClickListener(new NetcarContactItemAdapter.OnOutClickListener() {
            @Override
            public void deleteClickListener(final int position) {
                // The "取消" button only dismisses. "确认" deletes, but only while more than one
                // contact remains.
                deleteDialog = new TipDialog(mContext, "提示", "确认删除紧急联系人？",
                        new String[]{"取消", "确认"},
                        new View.OnClickListener[]{new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                                if (list.size() > 1) {
                                    deleteEmergencyContact(list.get(position).id);
                                    // Removes the same position from both lists to keep them
                                    // aligned. shareNum drops only if the removed flag was "1".
                                    list.remove(list.get(position));
                                    if ("1".equals(shareRouteParamsList.remove(position).getIsautoshare())) shareNum--;
                                    // Same height calculation as in the load, now over one row
                                    // fewer, so the list shrinks to fit.
                                    int totalHeight = 0;
                                    for (int i = 0, len = adapter.getCount(); i < len; i++) { // adapter.getCount()返回数据项的数目
                                        View listItem = adapter.getView(i, null, emergency_ContactsList);
                                        listItem.measure(0, 0); // 计算子项View 的宽高
                                        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
                                    }
                                    ViewGroup.LayoutParams params = emergency_ContactsList.getLayoutParams();
                                    params.height = totalHeight + (emergency_ContactsList.getDividerHeight() * (adapter.getCount() - 1));
                                    emergency_ContactsList.setLayoutParams(params);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    MyApplication.showToast("请至少保留一位紧急联系人！");
                                }
                            }
                        }});
                deleteDialog.show();
            }

            @Override
            public void editClickListener(int position) {
                // Opens the edit form with request code 100 and isSetAdd 2. onActivityResult
                // reloads when that form returns 200.
                setPosition = position;
                ContactRealutBean.Contact contactInfo = list.get(position);
                Intent intent = new Intent(mContext, TaxiAddContactActivity.class);
                intent.putExtra("isSetAdd", 2);
                intent.putExtra("setContactsName", contactInfo.passengername);
                intent.putExtra("setContactsPhone", contactInfo.passengerphone);
                intent.putExtra("setContactsID", contactInfo.id);
                startActivityForResult(intent, 100);
            }

            @Override
            public void idCheckedClickListener(CompoundButton buttonView, boolean isChecked, int position) {
                // Checking a row marks its flag "1". If it is the first shared contact, the switch
                // is turned on with the guard cleared, so the other rows are not forced to type 1.
                if (isChecked) {
                    shareRouteParamsList.set(position, new BatchShareRouteParam(list.get(position).id, "1"));
                    shareNum++;
                    if(shareNum==1) {
                        isCheckeds = false;
                        switch1.setChecked(true);
                    }
                } else {
                    // Unchecking marks the flag "0". When none are left, the switch is turned off,
                    // and its listener then applies stitch type 2 to every row.
                    shareRouteParamsList.set(position, new BatchShareRouteParam(list.get(position).id, "0"));
                    shareNum--;
                    if(shareNum==0) {
                        switch1.setChecked(false);
                    }
                }
            }
        });
    }

    @Override
    public void initData2(Bundle bundle) {
        setContentView(R.layout.taxi_activity_add_emergency);
        setTitleBarDrawables("行程分享", R.mipmap.nv_icon_back, 0);
        init();
        // The switch listener is bound after init starts the load. The load finishes
        // asynchronously and creates the adapter that the listener uses.
        bindSwitchListener();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the system contact picker opened after the contacts permission
        // is granted. It fills the name and phone fields from the picked contact.
        if (requestCode == 1&&resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (readContactFromUri(uri) != null && readContactFromUri(uri).length > 0) {
                    String contactInfo[] = readContactFromUri(uri);
                    et_contactName.setText(contactInfo[0]);
                    et_contactPhone.setText(contactInfo[1]);
                }
            }
        }
        // Returning from the add form (request 10, result 20) or the edit form (request 100,
        // result 200) reloads the list from the server.
        if(requestCode == 10&&resultCode == 20){
            loadEmergencyContacts();;
        }
        if(requestCode == 100&&resultCode == 200){
            loadEmergencyContacts();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Leaving by back or by the title bar button always sends the current flags and window
        // first.
        saveShareRoute(false);
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        // Request code 1 opens the contacts picker with the same code, so onActivityResult handles
        // its result in the first branch.
        if (requestCode == 1) {
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
            } else {
                Toast.makeText(this, "权限被禁止", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onLeftButtonClick(TextView leftButton) {
        onBackPressed();
    }

    @Override
    public void setListenerAction(View v) {
        // Chooses the action by the id of the clicked view.
        switch (v.getId()) {
            case R.id.ll_effective_time://设置有效时间
                showTimePicker();
                break;
            case R.id.ll_address_book://添加紧急联系人
                // Opens the add form with isSetAdd 1 and request code 10.
                Intent intent2 = new Intent(mContext, TaxiAddContactActivity.class);
                intent2.putExtra("isSetAdd", 1);
                startActivityForResult(intent2, 10);
                break;
            case R.id.tv_new_add:
                submitEmergencyContact();
                break;
        }
    }

    private void showTimePicker() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.time_picker, null);
        final PopWindow popWindow = new PopWindow.a_2(mContext)
                .m(PopWindow.PopWindowStyle.PopUp)
                .h(true)
                .d(inflate)
                .f();

        popWindow.t();
        WheelView wheelView1 = (WheelView) inflate.findViewById(R.id.wheelview_left);
        WheelView wheelView2 = (WheelView) inflate.findViewById(R.id.wheelview_mid);
        TextView button_cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView button_confirm = (TextView) inflate.findViewById(R.id.confirm);
        ImageView popwindow_close_image = (ImageView) inflate.findViewById(R.id.popwindow_close_image);
        // Both wheels offer the values 0 to 24. Their starting positions come from the hours last
        // loaded or confirmed.
        wheelView1.setAdapter(new NumericWheelAdapter(0, 24));
        wheelView1.setCurrentItem(firstTime);
        wheelView2.setCurrentItem(twoTime);
        wheelView1.setLabel(":00");
        wheelView1.setCyclic(false);
        wheelView1.isCenterLabel(false);
        wheelView1.setTextColorCenter(ColorUtil.getColorSafe(this, R.color.taxi_c_2588fe));
        wheelView1.setTextSize(18);
        wheelView1.setLineSpacingMultiplier(2f);
        wheelView2.setAdapter(new NumericWheelAdapter(0, 24));
        wheelView2.setLabel(":00");
        wheelView2.setCyclic(false);
        wheelView2.isCenterLabel(false);
        wheelView2.setTextColorCenter(ColorUtil.getColorSafe(this, R.color.taxi_c_2588fe));
        wheelView2.setTextSize(18);
        wheelView2.setLineSpacingMultiplier(2f);

        // The wheel index is taken as the hour. Selections update the pending values, which reach
        // the fields on confirm, so closing or cancelling the popup keeps the earlier values.
        final int[] pickedTime = {firstTime, twoTime};
        final String[] pickedTimeString = {firstTimeString, twoTimeString};
        wheelView1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                pickedTime[0] = index;
                pickedTimeString[0] = StringUtils.formatNumber(index, 2, false) + ":00";
            }
        });
        wheelView2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                pickedTime[1] = index;
                pickedTimeString[1] = StringUtils.formatNumber(index, 2, false) + ":00";
            }
        });

        popwindow_close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the popup only dismisses it, so no pending selection reaches the fields.
                popWindow.f();
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.f();
            }
        });
        button_confirm.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onClick(View v) {
                // Confirm copies the pending wheel values into the fields that shareTrip sends and
                // that the next picker starts from.
                firstTime = pickedTime[0];
                twoTime = pickedTime[1];
                firstTimeString = pickedTimeString[0];
                twoTimeString = pickedTimeString[1];
                emergency_TimeSegment.setText(firstTimeString + "-" + twoTimeString);
                // If sharing was off, the switch is turned on with the guard set, so every row
                // switches to type 1. If it was already on, the guard is cleared, so the next
                // switch-on event skips that row update.
                if (!isCheckedShare) {
                    isCheckeds = true;
                    switch1.setChecked(true);
                } else {
                    isCheckeds = false;
                }
                popWindow.f();
                // Saves right away and reloads instead of finishing, so the screen shows the
                // server's copy of the window.
                saveShareRoute(true);
            }
        });
    }

    private void bindSwitchListener(){
        //整合联程线路Switch切换事件
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on records sharing, and rows change to type 1 only when the guard allows
                // it; otherwise only the guard is reset. Turning off always sets type 2 and clears
                // isCheckedShare, so the next save zeroes all flags.
                if (isChecked) {
                    isCheckedShare = true;
                    if (isCheckeds) {
                        adapter.setIsStitchType(1);
                        adapter.notifyDataSetChanged();
                        isCheckeds = true;
                    }else{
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

    private void clearUnselectedShareFlags() {
      // Returns early if the flag list has not been created.
      if (shareRouteParamsList == null) {
        return;
      }
      for (BatchShareRouteParam shareRouteParam : shareRouteParamsList) {
        // While sharing is on, every flag is left as is. While it is off, each non-null entry is
        // set to "0" in place, so [1,0,1] becomes [0,0,0], and the local list keeps those values
        // after the save.
        if (isCheckedShare || shareRouteParam == null) {
          continue;
        }
        shareRouteParam.setIsautoshare("0");
      }
      return;
    }
}
