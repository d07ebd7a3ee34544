/*
 * Lets the user add or edit one contact, a name and a phone number, which is typed in or picked
 * from the device address book, checked for emptiness, then saved through
 * TortavikOrderApi.saveContact. The launching intent sets the mode through isSetAdd, and in edit
 * mode it also supplies the current name, phone and id. Picking takes three steps: the
 * address-book row asks for READ_CONTACTS with code 1113, the permission callback starts the
 * system picker with code 1, and onActivityResult reads the chosen contact into the two fields. A
 * successful save hands the values back through setResult and closes the screen.
 */
package cn.ralledor.phone.taxi.tortavik.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.TaInject;

import tortavik.db.TortavikOrderApi;
import session.SessionStore;

public class NetCarAddContactActivity  extends BaseTranslucentActivity {
    private EditText et_contactName;
    private EditText et_contactPhone;
    private TortavikOrderApi tortaVikServer;

    /** 1是添加，其他是修改 */
    private int isSetAdd;
    /**
     * Id of the contact being edited; only updateContact sends it, and add mode sends null in its
     * place.
     */
    private String setContactsID;
    @TaInject
    private LinearLayout ll_contact_callBook;
    @TaInject
    private TextView contact_addresslist;
    @TaInject
    private TextView tv_sure_commit;
    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_net_car_add_contact);

        Intent intent = getIntent();
        // A missing extra yields 0, which selects edit mode, not add mode.
        isSetAdd = intent.getIntExtra("isSetAdd", 0);
        String setContactsName = intent.getStringExtra("setContactsName");
        String setContactsPhone = intent.getStringExtra("setContactsPhone");
        setContactsID = intent.getStringExtra("setContactsID");
        if (isSetAdd == 1) {
            // 加入联系人
            setTitle("添加紧急联系人");
            tv_sure_commit.setText("确认添加");
        } else {
            setTitle("修改紧急联系人");
            tv_sure_commit.setText("确认修改");
            // Only edit mode prefills the fields; add mode starts with them empty.
            et_contactName.setText(setContactsName);
            et_contactPhone.setText(setContactsPhone);
        }

    }

    /**
     * 从联系人URI读取姓名和电话号码
     * @param uri 联系人的URI
     */
    private String[] readContact(Uri uri) {
        // Slot 0 receives the display name and slot 1 the phone number; either stays null if its
        // lookup does not fill it.
        String[] contacts = new String[2];
        // 得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read, because the picked URI refers to a single contact.
            cursor.moveToFirst();
            // 取得联系人名字
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contacts[0] = cursor.getString(nameFieldColumnIndex);
            // The contact _ID is what links this row to its rows in the Phone table queried next.
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            try {
                // 取得电话号码
                Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{ContactId}, null);
                if (phone != null) {
                    // A contact with several numbers yields only the first Phone row returned.
                    phone.moveToFirst();
                    String number = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contacts[1] = number;
                }
                phone.close();
                cursor.close();
            } catch (Exception e) {
            }
        } else {
            // Null is returned only when the first query gives no cursor; the caller checks for
            // null before filling the fields.
            contacts = null;
        }
        return contacts;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the picker started in onRequestPermissionsResult; a cancelled
        // pick leaves both fields as they were.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // 显示得到的联系人名字以及电话
            if (readContact(uri) != null && readContact(uri).length > 0) {
                String[] contacts = readContact(uri);
                et_contactName.setText(contacts[0]);
                // contacts[1] can be null when no Phone row was found, which leaves the phone
                // field empty.
                et_contactPhone.setText(contacts[1]);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code is checked here, so the picker opens whatever grantResults holds.
        if (requestCode == 1113) {
            // 打开通讯录选择联系人
            Intent in = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(in, 1);
        }
    }

    @SuppressLint("HandlerLeak")
    private void addContact(final String set_contact_name, final String set_contact_phone) {
        // The API object is created on first use and then shared by the add and update paths.
        if (tortaVikServer == null) {
            tortaVikServer = new TortavikOrderApi();
        }
        // Both save paths take the user id and name from the session's current VipUser.
        VipUser vipUser = SessionStore.getInstance().getVipUser();
        // A null id makes saveContact create a contact; updateContact passes setContactsID through
        // the same call.
        tortaVikServer.saveContact(null,set_contact_name, set_contact_phone,
                vipUser.getUserid(), vipUser.getUsername(), new ResultHandler<String>() {
                    @Override
                    protected void handleSuccessMessage(String data) {
                        MyApplication.reportEvent("添加成功");
                        Intent intent = getIntent();
                        intent.putExtra("AddContactsName", set_contact_name);
                        intent.putExtra("AddContactsPhone", set_contact_phone);
                        // Result code 20 with the AddContacts* keys marks an add; the edit path
                        // uses 200 with the setContacts* keys, so the caller can tell the two
                        // apart.
                        setResult(20, intent);
                        finish();
                    }

                    @Override
                    protected void handleFailMessage(String err) {
                        // On failure the error is only shown and the screen stays open for another
                        // try.
                        MyApplication.reportEvent(err);
                    }

                    @Override
                    protected void dialogDissmiss(String msg) {
                    }

                    @Override
                    protected void dialogShow(String msg) {
                    }

                    @Override
                    protected void mHandleMessage(Message msg) {
                    }
                });

    }


    @SuppressLint("HandlerLeak")
    private void updateContact(final String set_contact_name, final String set_contact_phone) {
        if (tortaVikServer == null) {
            tortaVikServer = new TortavikOrderApi();
        }
        VipUser vipUser = SessionStore.getInstance().getVipUser();
        tortaVikServer.saveContact(setContactsID,set_contact_name, set_contact_phone,
                vipUser.getUserid(), vipUser.getUsername(), new ResultHandler<String>() {
                    @Override
                    protected void handleSuccessMessage(String data) {
                        MyApplication.reportEvent("修改成功");
                        Intent intent = getIntent();
                        intent.putExtra("setContactsName", set_contact_name);
                        intent.putExtra("setContactsPhone", set_contact_phone);
                        // Code 200 and the setContacts* keys distinguish an edit from the add
                        // result 20.
                        setResult(200, intent);
                        finish();
                    }

                    @Override
                    protected void handleFailMessage(String err) {
                        MyApplication.reportEvent(err);
                    }

                    @Override
                    protected void dialogDissmiss(String msg) {
                    }

                    @Override
                    protected void dialogShow(String msg) {
                    }

                    @Override
                    protected void mHandleMessage(Message msg) {
                    }
                });
    }

    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.ll_contact_callBook:
                // The picker is not opened here; it starts from the permission callback.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1113);
                break;
            case R.id.tv_sure_commit:
                String contactName = et_contactName.getText().toString();
                String contactPhone = et_contactPhone.getText().toString();
                // Both fields must be non-empty; the first empty one shows a prompt and stops the
                // save before any request is sent.
                if (StringUtils.isEmpty(contactName)) {
                    MyApplication.reportEvent("请填写联系人名称");
                    return;
                }
                if (StringUtils.isEmpty(contactPhone)) {
                    MyApplication.reportEvent("请填写联系人手机号");
                    return;
                }
                // The mode fixed at launch by isSetAdd picks between creating and updating.
                if (isSetAdd == 1) {
                    addContact(contactName, contactPhone);
                } else {
                    updateContact(contactName, contactPhone);
                }
                break;
        }
    }



}
