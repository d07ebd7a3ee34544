/*
 * Adds or edits one emergency contact: the launching intent's isSetAdd extra picks the mode and,
 * for editing, supplies the current name, phone and id. The fields can be typed or filled from an
 * address-book pick handled in onActivityResult. Submitting checks both fields, sends them with
 * the session user's id and name through TaxiOrderApi.updateContact, and on success returns the
 * values to the caller and finishes.
 */
package cn.ralledor.phone.taxi.taxi.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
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

import app.taxi.order.TaxiOrderApi;

import session.SessionStore;

/**
 * 拼车添加紧急联系人
 */
public class TaxiAddContactActivity extends BaseTranslucentActivity{
	@TaInject
	private TextView contact_addresslist;
	@TaInject
	private LinearLayout ll_contact_callBook;
	@TaInject
	private TextView tv_sure_commit;
	private EditText et_contactName;
	private EditText et_contactPhone;
	private TaxiOrderApi mTaxiServer;
	/**
	 * Only 1 selects add; the intent default 0 and any other value take the edit path.
	 */
	private int isSetAdd;//1 添加 2 修改
	/**
	 * Id of the contact being edited, read from the intent; adding ignores it and sends null.
	 */
	private String setContactsID;
	
	/***
	 * 跳转到从通讯录添加紧急联系人
	 */
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()){
			case R.id.tv_sure_commit:
				String contactName = et_contactName.getText().toString();
				String contactPhone = et_contactPhone.getText().toString();
				// The name is checked first, so with both fields empty only the name prompt is
				// shown and nothing is sent.
				if(StringUtils.isEmpty(contactName)){
					MyApplication.reportEvent("请填写联系人名称");
					break;
				}else if(StringUtils.isEmpty(contactPhone)){
					MyApplication.reportEvent("请填写联系人手机号");
					break;
				}
				if(isSetAdd == 1){
					addContact(contactName, contactPhone);
				}else{
					updateContact(contactName, contactPhone);
				}
				break;
			case R.id.contact_addresslist:
				startActivityByClass(TaxiAddContactActivity.class);
				break;
		}

	}
	/***
	 * 根据URI读取返回的联系人信息
	 */
	private String[] getContactFromUri(Uri uri) {
		// Slot 0 gets the display name and slot 1 the first phone number; a non-null result is
		// always two long, though slot 1 stays null if no phone row is read or the lookup throws.
		String[] contact = new String[2];
		ContentResolver resolver = getContentResolver();
		Cursor cursor = resolver.query(uri, null, null, null, null);
		if (cursor == null) {
			return null;
		}
		cursor.moveToFirst();
		contact[0] = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
		// The contact's _ID links it to its rows in the phone table, which are queried next by
		// CONTACT_ID.
		String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
		try {
			Cursor phone = resolver.query(Phone.CONTENT_URI, null,
					Phone.CONTACT_ID + "=" + contactId, null, null);
			if (phone != null) {
				phone.moveToFirst();
				contact[1] = phone.getString(phone.getColumnIndex(Phone.NUMBER));
			}
			phone.close();
			cursor.close();
		} catch (Exception e) {
		}
		// Exceptions in the phone lookup are dropped above, and the partly filled array is still
		// returned.
		return contact;
	}
	/***
	 * 页面返回时通讯录获取乘车人信息
	 * param requestCode 标志码
	 * param resultCode 返回码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 1 is the only one handled; cancelled picks and other codes leave the fields
		// as they are.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (intent != null) {
				Uri uri = intent.getData();
				// Each getContactFromUri call runs fresh provider queries, so one pick is looked
				// up as many as three times; the length test always passes for a non-null result.
				if (getContactFromUri(uri) != null
						&& getContactFromUri(uri).length > 0) {
					String[] contacts = getContactFromUri(uri);
					et_contactName.setText(contacts[0]);
					et_contactPhone.setText(contacts[1]);
				}
			}
		}
	}	
	/**
	 * 页面初始化数据
	 * @param savedInstanceState
	 */
	@Override
	public void initData2(Bundle savedInstanceState) {
		setContentView(R.layout.taxi_addcontact);
		//获取传过来的信息
		Intent intent = getIntent();
		// The default of 0 means the edit branch below runs when the extra is missing.
		isSetAdd = intent.getIntExtra("isSetAdd", 0);
		String setContactsName = intent.getStringExtra("setContactsName");
		String setContactsPhone = intent.getStringExtra("setContactsPhone");
		setContactsID = intent.getStringExtra("setContactsID");
		//修改界面标题
		if(isSetAdd == 1){
			setTitle("添加紧急联系人");
			tv_sure_commit.setText("确认添加");
		}else{
			setTitle("修改紧急联系人");
			tv_sure_commit.setText("确认修改");
			et_contactName.setText(setContactsName);
			et_contactPhone.setText(setContactsPhone);
		}
	}
	
	/***
	 * 添加紧急联系人
	 * param contactName 联系人姓名
	 * param contactPhone 联系人手机号
	 */
	@SuppressLint("HandlerLeak")
	private void addContact(String contactName,String contactPhone) {
		if (mTaxiServer == null) {
			mTaxiServer = new TaxiOrderApi();
		}
		VipUser vipUser = SessionStore.getInstance().getVipUser();
		// A null id is the only thing that differs from the request sent by updateContact.
		mTaxiServer.updateContact(null,contactName, contactPhone,vipUser.getUserid(),vipUser.getUsername(),new ResultHandler<String>() {

			@Override
			protected void handleFailMessage(String msg) {
				// On failure the message is shown and the screen stays open for another try.
				MyApplication.reportEvent(msg);
			}

			@Override
			protected void handleSuccessMessage(String result) {
				MyApplication.reportEvent("添加成功");
				// Reuses the launching intent as the result, so its original extras travel back
				// alongside the new ones.
				Intent intent = getIntent();
				intent.putExtra("AddContactsName", contactName);
				intent.putExtra("AddContactsPhone", contactPhone);
				// Result code 20 marks an add, while updateContact uses 200 with different extra
				// keys, so the caller can tell which happened.
				setResult(20, intent);
				finish();
			}
		});
	}
	
	/***
	 * 修改紧急联系人
	 * param contactName 联系人姓名
	 * param contactPhone 联系人手机号
	 */
	@SuppressLint("HandlerLeak")
	private void updateContact(String contactName,String contactPhone) {
		if (mTaxiServer == null) {
			mTaxiServer = new TaxiOrderApi();
		}
		VipUser vipUser = SessionStore.getInstance().getVipUser();
		mTaxiServer.updateContact(setContactsID,contactName, contactPhone,vipUser.getUserid(),vipUser.getUsername(),new ResultHandler<String>() {

			@Override
			protected void handleFailMessage(String msg) {
				MyApplication.reportEvent(msg);
			}

			@Override
			protected void handleSuccessMessage(String result) {
				MyApplication.reportEvent("修改成功");
				Intent intent = getIntent();
				intent.putExtra("setContactsName", contactName);
				intent.putExtra("setContactsPhone", contactPhone);
				setResult(200, intent);
				finish();
			}
		});
	}
	

}
