/*
 * Lets the user enter or edit an emergency contact's name and phone and sends it to the server
 * through OrderApi.updateContact. The isSetAdd extra chooses the mode: 1 means add, and any other
 * value means edit and prefills the fields from the setContacts extras. On success the values are
 * put back on the launching intent with a result code for that mode, and the screen closes. A
 * contact picked from the address book and returned with request code 1 fills both fields through
 * readContact.
 */
package cn.ralledor.phone.taxi.ui;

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

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.user.bean.VipUser;

import com.ta.TaInject;

import api.OrderApi;

import session.SessionStore;

//网约车新增紧急联系人
public class NetCarAddContactActivity extends BaseTranslucentActivity {

    private EditText et_contactName;   //联系人姓名
    private EditText et_contactPhone;   //联系人号码
    private OrderApi netcarServer;

    @TaInject
    private LinearLayout ll_contact_callBook;
    @TaInject
    private TextView contact_addresslist, tv_sure_commit;
    /**
     * ID of the contact being edited; only edit mode sends it, while add mode sends null.
     */
    private String setContactsID;
    /**
     * 1 selects add mode; any other value, including the default 0 when the extra is missing,
     * selects edit mode.
     */
    private int isSetAdd;


    /**
     * Reads the display name from the picked contact row, then queries the phone table by that
     * contact's ID and takes the first number. It returns null only when the first query gives no
     * cursor, and a contact whose number can't be read leaves contact[1] null.
     */
    private String[] readContact(Uri uri) {
        String[] contact = new String[2];
        // 得到ContentResolver对象
        ContentResolver cresolver = getContentResolver();
        // 取得电话本中开始一项的光标
        Cursor cursor = cresolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        } else {
            return null;
        }

        // 取得联系人姓名
        int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);

        contact[0] = cursor.getString(nameFieldColumnIndex);


        // 取得联系人ID
        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));


        // Any exception in the phone lookup is swallowed, so the name still comes back when the
        // number cannot be read.
        try {
            // 取得电话号码
            Cursor phone = cresolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                    null, null);

            if (phone != null) {
                phone.moveToFirst();

                contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            }
            phone.close();
            cursor.close();
        } catch (Exception e) {

        }
        return contact;
    }

    @SuppressLint("HandlerLeak")
    private void addContact(final String name, final String phone) {

        if (netcarServer == null) {
            netcarServer = new OrderApi();
        }
        VipUser vipUser = SessionStore.getInstance().getVipUser();
        // Add mode uses the same server call as edit mode, with a null contact ID.
        netcarServer.updateContact(null, name, phone, vipUser.getUserid(), vipUser.getUsername(), new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String result) {
                MyApplication.reportEvent("添加成功");
                Intent intent = getIntent();
                intent.putExtra("AddContactsName", name);
                intent.putExtra("AddContactsPhone", phone);
                // Result code 20 marks an added contact, returned under the AddContactsName and
                // AddContactsPhone keys.
                setResult(20, intent);
                finish();
            }

            @Override
            protected void handleFailMessage(String result) {
                MyApplication.reportEvent(result);
            }

            @Override
            protected void dialogDissmiss(String result) {

            }

            @Override
            protected void dialogShow(String result) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });

    }

    @SuppressLint("HandlerLeak")
    private void updateContact(final String name, final String phone) {
        if (netcarServer == null) {
            netcarServer = new OrderApi();
        }
        VipUser vipUser = SessionStore.getInstance().getVipUser();
        netcarServer.updateContact(setContactsID, name, phone, vipUser.getUserid(), vipUser.getUsername(), new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String result) {
                MyApplication.reportEvent("修改成功");
                Intent intent = getIntent();
                intent.putExtra("setContactsName", name);
                intent.putExtra("setContactsPhone", phone);
                // Result code 200 marks an edited contact, returned under the setContacts keys
                // rather than the AddContacts keys.
                setResult(200, intent);
                finish();
            }

            @Override
            protected void handleFailMessage(String result) {
                MyApplication.reportEvent(result);
            }

        });


    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.taxi_orderconcat);
        Intent intent = getIntent();

        isSetAdd = intent.getIntExtra("isSetAdd", 0);

        String setContactsName = intent.getStringExtra("setContactsName");

        String setContactsPhone = intent.getStringExtra("setContactsPhone");

        setContactsID = intent.getStringExtra("setContactsID");

        // Only edit mode copies the passed name and phone into the fields; add mode starts with
        // them empty.
        if (isSetAdd == 1) {
            setTitle("添加紧急联系人");
            tv_sure_commit.setText("确认添加");
        } else {
            setTitle("修改紧急联系人");
            tv_sure_commit.setText("确认修改");
            et_contactName.setText(setContactsName);
            et_contactPhone.setText(setContactsPhone);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for request code 1 that carries data is used.
        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            Uri uri = data.getData();
            // Returns early when the picked URI gives no cursor.
            if (readContact(uri) == null || readContact(uri).length <= 0) return;

            String[] contact = readContact(uri);

            et_contactName.setText(contact[0]);
            et_contactPhone.setText(contact[1]);

        }
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.ll_contact_callBook://从通讯录添加
                startActivityByClass(NetCarAddContactActivity.class);
                break;
            case R.id.tv_sure_commit://确定跳转
                String name = et_contactName.getText().toString();
                String phone = et_contactPhone.getText().toString();
                // The name is checked before the phone, so when both are empty only the name
                // prompt shows.
                if (StringUtils.isEmpty(name)) {
                    MyApplication.reportEvent("请填写联系人名称");
                    return;
                } else if (StringUtils.isEmpty(phone)) {
                    MyApplication.reportEvent("请填写联系人手机号");
                    return;
                }
                if (isSetAdd == 1) {
                    addContact(name, phone);  // 向服务器提交数据封装参数
                } else {
                    updateContact(name, phone); // 向服务器提交更改数据封装参数
                }

                break;
        }
    }
}
