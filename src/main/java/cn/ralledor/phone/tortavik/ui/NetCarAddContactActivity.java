/*
 * Adds or edits one emergency contact. onInit picks the mode from the "isSetAdd" extra and, in
 * edit mode, fills the fields from the passed name and phone. Name and phone can be typed or
 * picked from the device contacts, which onActivityResult reads through readContactFromUri. On
 * confirm both fields must be non-empty. addContact or updateContact then saves through
 * NetCarServer.saveContact and, on success, returns the values to the caller and finishes.
 */
package cn.ralledor.phone.tortavik.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import app.misc.ActivityStackManager;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.tortavik.server.NetCarServer;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.annotation.TAInject;
import com.ta.util.config.TAIConfig;
import com.zyq.easypermission.a_2;
import com.zyq.easypermission.d;

public class NetCarAddContactActivity extends BaseTranslucentActivity {

    @TAInject
    private LinearLayout ll_contact_callBook;
    private EditText et_contactName;
    private EditText et_contactPhone;
    @TAInject
    private TextView contact_addresslist;
    @TAInject
    private TextView tv_sure_commit;

    /**
     * Defaults to 0 when the extra is missing, which selects edit mode.
     */
    private int isSetAdd;//1为添加紧急联系人，否则为修改
    /**
     * Sent to saveContact only by updateContact; addContact passes null instead.
     */
    private String setContactsID;
    /**
     * Created on the first save and reused for later ones.
     */
    private NetCarServer netcarServer;

    @Override
    public void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.activity_netcar_addcontact);
        Intent intent = getIntent();
        isSetAdd = intent.getIntExtra("isSetAdd",0);
        String setContactsName = intent.getStringExtra("setContactsName");
        String setContactsPhone = intent.getStringExtra("setContactsPhone");
        setContactsID = intent.getStringExtra("setContactsID");
        if(isSetAdd==1){
            setTitle("添加紧急联系人");
            tv_sure_commit.setText("确认添加");
        }else {
            setTitle("修改紧急联系人");
            tv_sure_commit.setText("确认修改");
            // Only edit mode prefills; in add mode both fields start empty.
            et_contactName.setText(setContactsName);
            et_contactPhone.setText(setContactsPhone);
        }
    }
    @Override
    public void setListenerAction(View view) {
        switch (view.getId()){
            case R.id.ll_contact_callBook:
            case R.id.contact_addresslist:
                // READ_CONTACTS and request code 1106 are passed to this chain. The overridden
                // callback starts the contact picker with request code 1, which onActivityResult
                // checks for.
                a_2.a().a(ActivityStackManager.getInstance().getTopActivity())
                        .a(1106).a(new String[]{Manifest.permission.READ_CONTACTS}).a(new d() {
                    @Override
                    public void a(int requestCode) {
                        super.a(requestCode);
                        startActivityForResult(new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI), 1);
                    }
                }).b();
                break;
            case R.id.tv_sure_commit:
                String contactName = et_contactName.getText().toString();
                String contactPhone = et_contactPhone.getText().toString();
                // The name is checked before the phone, so with both empty only the name toast is
                // shown.
                if(StringUtils.isEmpty(contactName)){
                    MyApplication.showToast("请填写联系人名称");
                    return;
                }else if(StringUtils.isEmpty(contactPhone)){
                    MyApplication.showToast("请填写联系人手机号");
                    return;
                }else if(isSetAdd==1){
                    addContact(contactName,contactPhone);
                }else{
                    updateContact(contactName,contactPhone);
                }
                break;

        }
    }

    @SuppressLint("HandlerLeak")
    private void updateContact(final String contactName, final String contactPhone) {
        if (netcarServer == null)//实例化
            netcarServer = new NetCarServer();
        TAIConfig config = MyApplication.getAppConfig();
        VipUser userconfig = config.getConfig(VipUser.class);
        // setContactsID names the contact being changed; user id and user name come from the
        // stored VipUser config.
        netcarServer.saveContact(setContactsID,contactName,contactPhone,userconfig.getUserid(),userconfig.getUsername(),new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object obj) {
                onUpdateSuccess((String) obj);
            }

            protected void onUpdateSuccess(String result) {
                MyApplication.showToast("修改成功");
                // The launch intent is reused as the result, so any extras it was started with are
                // returned as well.
                Intent intent = getIntent();
                intent.putExtra("setContactsName", contactName);
                intent.putExtra("setContactsPhone", contactPhone);
                // Result code 200 with the "setContactsName"/"setContactsPhone" keys marks an
                // edit; addContact uses 20 with "AddContacts…" keys.
                setResult(200,intent);
                finish();
            }


            @Override
            protected void handleFailMessage(String message) {
                // The server message is shown, and the screen stays open with the entered values.
                MyApplication.showToast(message);
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }
        });

    }

    @SuppressLint("HandlerLeak")
    private void addContact(final String contactName, final String contactPhone) {
        if (netcarServer == null)//实例化
            netcarServer = new NetCarServer();
        TAIConfig config = MyApplication.getAppConfig();
        VipUser userconfig = config.getConfig(VipUser.class);
        // Passing null instead of setContactsID is the only difference from the request in
        // updateContact.
        netcarServer.saveContact(null,contactName,contactPhone,userconfig.getUserid(),userconfig.getUsername(),new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object obj) {
                onAddSuccess((String) obj);
            }

            protected void onAddSuccess(String result) {
                MyApplication.showToast("添加成功");
                Intent intent = getIntent();
                intent.putExtra("AddContactsName", contactName);
                intent.putExtra("AddContactsPhone", contactPhone);
                setResult(20,intent);
                finish();
            }


            @Override
            protected void handleFailMessage(String message) {
                MyApplication.showToast(message);
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        /**从通讯录选择联系人后返回，显示姓名与手机号码*/
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            // Each readContactFromUri call queries the provider again. A non-null result always
            // has length 2, and contacts[1] is null when no phone row was read.
            if(readContactFromUri(uri)!= null && readContactFromUri(uri).length>0){
                String[] contacts = readContactFromUri(uri);
                et_contactName.setText(contacts[0]);
                et_contactPhone.setText(contacts[1]);
            }
        }
    }
    /*
     * 读取uri中的联系人姓名与手机号码*/
    private String[] readContactFromUri(Uri uri) {
        //得到联系人名称
        String backupName,cursorDis,cursor,backupPhone;
        // Slot 0 holds the display name and slot 1 the first phone number; null is returned only
        // when the first query yields no cursor.
        String[] contacts = new String[2];
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor0 = contentResolver.query(uri,null,null,null,null);
        if(cursor0!= null){
            // The return value of moveToFirst is not checked, so the reads below use whatever row
            // the cursor lands on.
            cursor0.moveToFirst();
            cursorDis = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
            backupName = cursor0.getString(cursor0.getColumnIndex(cursorDis));
            contacts[0]=backupName;
            String cursorId = ContactsContract.Contacts._ID;
            // The local named cursor holds the contact's _ID string, used as the CONTACT_ID
            // argument below.
            cursor = cursor0.getString(cursor0.getColumnIndex(cursorId));
            // Any exception from here on is swallowed; the name already read is still returned,
            // with contacts[1] possibly null.
            try {
                // Phone rows are filtered by CONTACT_ID, and only the first matching row is read.
                Cursor cursor1 = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,//手机号码选择类型
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",new String[]{cursor},// 按联系人id查出相应的号码
                        null);
                if(cursor1!= null){
                    cursor1.moveToFirst();
                    cursorDis = ContactsContract.CommonDataKinds.Phone.NUMBER;
                    backupPhone = cursor1.getString(cursor1.getColumnIndex(cursorDis));
                    contacts[1] = backupPhone;
                }
                cursor1.close();
                cursor0.close();
            } catch (Exception e) {
            }
            return contacts;
        }else{
            return null;
        }
    }
}
