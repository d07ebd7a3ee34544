/*
 * Screen that adds a new travel companion or edits an existing one, in a mode chosen by the
 * launching Intent's "stautename" extra. On each resume, loadIntentData reads the extras and, in
 * update mode, fills the three fields from the passed OftenUse. Submitting validates the fields
 * into name, card and phone. Logged-in users save through PassengerServer, with results delivered
 * to addHandler or updataHandler. Guests edit the shared PassengerCache lists directly.
 * finishUpdate writes the edited entry back into the cache list chosen by the caller's "classname"
 * extra.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.tool.FormValidator;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.IdCardValidator;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.login.LoginManager;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseList;
import cn.ralledor.phone.specialline.data.PassengerCache;
import cn.ralledor.phone.order.server.PassengerServer;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

public class TripAddPassengerActivity extends
		BaseTranslucentActivity {
	@Override
	protected void titleRightonClick(TextView text) {
	}

	/**
	 * Caller tag from the "classname" extra; finishUpdate only rewrites cache lists when it is
	 * "OrderFill" or "PassengerEditor".
	 */
	private String prevClassName = null;
	/**
	 * Mode from the Intent, either "add" or "update"; with any other value, submitPassenger does
	 * nothing.
	 */
	private String stautename = "";

	@TaInject
	private Button btn_commint_passenger;
	private EditText ed_usercastid, ed_username, ed_userphone;

	/**
	 * Index of the edited entry in the caller's list; finishUpdate removes and reinserts at it, so
	 * it must be a valid index there.
	 */
	private int updatepositon;
	private OftenUse oftenUseUpdate;

	ProgressDialog dialog;
	private PassengerServer server;

	/**
	 * Filled by validateInput and read afterwards by addPassenger and updatePassenger, so they are
	 * current only after validation has run.
	 */
	private String name, card, phone;


	@Override
	public void onCreateFinish(Bundle savedInstanceState) {
		setContentView(R.layout.activity_addpassenger_trip);
		setTitle("添加游玩人", "返回", "", R.drawable.back, 0);
		initServices();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, not only on create, so in update mode the fields are refilled from
		// the Intent each time the screen returns to the foreground.
		loadIntentData();
		super.onResume();

	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.btn_commint_passenger:
			submitPassenger();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initServices() {
		server = new PassengerServer();
		dialog = new ProgressDialog(TripAddPassengerActivity.this, server); // 等待进程
	}

	private void loadIntentData() {
		Intent intent1 = getIntent();
		// getExtras() is dereferenced directly, so the starting Intent must carry extras.
		prevClassName = intent1.getExtras().getString("classname");

		stautename = intent1.getExtras().getString("stautename");

		if ("add".equals(stautename)) {
			base_tv_title.setText("添加游玩人");
		}

		if ("update".equals(stautename)) {
			base_tv_title.setText("修改游玩人");

			updatepositon = intent1.getIntExtra("position", -1);
			oftenUseUpdate = (OftenUse) intent1.getSerializableExtra("oftenuse");
			ed_usercastid.setText(StringUtils.nullToEmpty(oftenUseUpdate.getIdnum()));

			ed_username.setText(StringUtils.nullToEmpty(oftenUseUpdate.getName()));

			ed_userphone.setText(StringUtils.nullToEmpty(oftenUseUpdate.getPhonenum()));
		}
		if ("add".equals(stautename)) {
			base_tv_title.setText("添加游玩人");
		}
	}

	/**
	 * Hides the keyboard first, then dispatches by mode; the two checks are exclusive because
	 * stautename holds one value.
	 */
	private void submitPassenger() {
		hideKeyboard();

		if ("add".equals(stautename)) {
			addPassenger();
		}

		if ("update".equals(stautename)) {

			updatePassenger(); // 修改添加游玩人信息
		}
	}

	private void addPassenger() {
		if (!validateInput())
			return;

		final OftenUse u = new OftenUse();
		u.setIdnum(card);
		u.setName(name);
		u.setPhonenum(phone);

		// Logged-in adds go to the server and finish in addHandler; guests get a local id and
		// vipid "0" and stay in memory only.
		if (LoginManager.getInstance().isLogin()) {
			u.setVipid(LoginManager.getInstance().getUser().getUserid());
			server.addPassenger(u, addHandler);
		} else {
			u.setVipid("0");
			u.setId(System.currentTimeMillis() + "");

			// Duplicate check is case-insensitive on the ID number. For example, a cached "…002x"
			// blocks a new "…002X", because both uppercase to the same value. Entries with a null
			// or empty number are ignored.
			for (int i = 0; i < PassengerCache.oftenUses.size(); i++) {
				OftenUse oftenUse = PassengerCache.oftenUses.get(i);
				if (oftenUse.getIdnum() != null
						&& oftenUse.getIdnum().length() > 0
						&& StringUtils.isEqual(oftenUse.getIdnum().toUpperCase(),
								card.toUpperCase())
						&& !StringUtils.isEqual(oftenUse.getId(), u.getId())) {
					MyApplication.showToast("游玩人身份证号码不能重复!");
					return;
				}
			}

			// The guest add skips the server, stores u in the cache and reports success to
			// addHandler as message 3 with u's id (the handler takes a String).
			PassengerCache.oftenUses.add(u);
			Message message = Message.obtain();
			message.what = ResultHandler.success;
			message.obj = u.getId();
			addHandler.sendMessage(message);
		}
	}



	/**
	 * Checks run in the order name, ID, phone and stop at the first failure with a toast. A name
	 * that is neither all-English nor all-Chinese skips both length checks.
	 */
	private boolean validateInput() {
		name = ed_username.getText().toString();
		card = ed_usercastid.getText().toString();
		phone = ed_userphone.getText().toString();



		if (TextUtils.isEmpty(name)) {
			MyApplication.showToast("请输入姓名");
			ed_username.requestFocus();
			return false;
		}

		if (FormValidator.hasSpace(name)) {
			MyApplication.showToast("姓名不可以包含空格,请重新填写");
			ed_username.setFocusable(true);
			return false;
		}

		if (FormValidator.hasDigit(name) ) {
			MyApplication.showToast("姓名不可以包含数字,请重新填写");
			ed_username.setFocusable(true);
			return false;
		}
		// English names must have 4 to 30 characters and Chinese names 2 to 15. For example, "Li"
		// is English with length 2, so it is rejected, while "李四" passes.
		if (FormValidator.isEnglish(name)) {
			if (name.length() < 4 || name.length() > 30) {
				MyApplication.showToast("英文姓名4~30个英文");
				ed_username.requestFocus();
				return false;
			}
		}

		if (FormValidator.isChinese(name)) {
			if (name.length() < 2 || name.length() > 15) {
				MyApplication.showToast("中文姓名2~15个汉字");
				ed_username.requestFocus();
				return false;
			}
		}

		if (TextUtils.isEmpty(card)) {
			MyApplication.showToast("请输入身份证号码");
			ed_usercastid.requestFocus();
			return false;
		}
		if (FormValidator.hasSpace(card)) {
			MyApplication.showToast("身份证号码不可以包含空格,请重新填写");
			ed_usercastid.setFocusable(true);
			return false;
		}

		if (!IdCardValidator.isValid(card)) {
			MyApplication.showToast("请输入正确的身份证号!");
			ed_usercastid.requestFocus();
			return false;
		}




		if (TextUtils.isEmpty(phone)) {
			MyApplication.showToast("请输入手机号");
			ed_userphone.requestFocus();
			return false;
		}

		// Only a minimum length is enforced: "1381234567" (10 chars) fails, while any string of 11
		// or more characters passes, including one with non-digits.
		if (phone.length() < 11) {
			MyApplication.showToast("请输入正确的手机号");
			ed_userphone.requestFocus();
			return false;
		}




		return true;
	}

	private void updatePassenger() {
		if (!validateInput()) {
			return;
		}

		// The edited entry is changed before the server call, so it already holds the new values
		// even if the update later fails.
		oftenUseUpdate.setIdnum(card);
		oftenUseUpdate.setName(name);
		oftenUseUpdate.setPhonenum(phone);

		if (LoginManager.getInstance().isLogin()) {

			String userid1 = LoginManager.getInstance().getUser()
					.getUserid();
			oftenUseUpdate.setVipid(userid1);

			server.updatePassenger(oftenUseUpdate, updataHandler);

		} else {
			// Same duplicate rule as in addPassenger, but the entry's own id is excluded, so
			// keeping the existing ID number is allowed.
			for (int i = 0; i < PassengerCache.oftenUses.size(); i++) {
				OftenUse oftenUse = PassengerCache.oftenUses.get(i);
				if (oftenUse.getIdnum() != null
						&& oftenUse.getIdnum().length() > 0
						&& StringUtils.isEqual(oftenUse.getIdnum().toUpperCase(),
								card.toUpperCase())
						&& !StringUtils.isEqual(oftenUse.getId(),
								oftenUseUpdate.getId())) {
					MyApplication.showToast("游玩人身份证号码不能重复!");
					return;
				}
			}
			finishUpdate();
		}
	}

	/**
	 * Each field's window token is passed, so the keyboard is hidden whichever field has focus.
	 */
	private void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(ed_usercastid.getWindowToken(), 0);
		manager.hideSoftInputFromWindow(ed_userphone.getWindowToken(), 0);
		manager.hideSoftInputFromWindow(ed_username.getWindowToken(), 0);
	}

	/**
	 * Used only for logged-in adds and the guest path's self-sent success message. dialogShow and
	 * dialogDissmiss drive the shared progress dialog around the request.
	 */
	private final RequestCallback<String> addHandler = new RequestCallback<String>() {

		@Override
		protected void handleSuccessMessage(String sInfo) {
			onAddSuccess(sInfo);
		}

		protected void onAddSuccess(String result) {
			MyApplication.showToast("保存成功");
			// In add mode refreshAfterAdd reloads the list for logged-in users and closes the
			// screen for guests.
			if ("add".equals(stautename)) {
				refreshAfterAdd();
			} else
				finish();
		}

		@Override
		protected void handleFailMessage(String sInfo) {
			MyApplication.showToast(sInfo);
		}

		@Override
		protected void dialogDissmiss(String sInfo) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void dialogShow(String sInfo) {
			dialog.show();
		}

	};

	/**
	 * Success goes through finishUpdate, the same step guests reach directly. On failure only the
	 * server's message is shown, and the screen stays open.
	 */
	private final RequestCallback<String> updataHandler = new RequestCallback<String>() {

		@Override
		protected void handleSuccessMessage(String sInfo) {
			onUpdateSuccess(sInfo);
		}

		protected void onUpdateSuccess(String result) {
			finishUpdate();
		}

		@Override
		protected void handleFailMessage(String sInfo) {
			MyApplication.showToast(sInfo);
		}

		@Override
		protected void dialogDissmiss(String sInfo) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void dialogShow(String sInfo) {
			dialog.show();
		}

	};

	/**
	 * Replaces the whole PassengerCache.oftenUses with the server's list for the current user,
	 * then closes the screen. It is reached only when logged in, because getUser() is
	 * dereferenced.
	 */
	private void reloadPassengerList() {
		server.queryPassengers(
				LoginManager.getInstance().getUser().getUserid(), "1",
				"100", new RequestCallback<OftenUseList>() {

					@Override
					protected void handleSuccessMessage(OftenUseList object) {
						onPassengersLoaded(object);
					}

					@Override
					protected void dialogShow(String sInfo) {
						dialog.show();
					}

					@Override
					protected void dialogDissmiss(String sInfo) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					protected void onPassengersLoaded(OftenUseList result) {
						List<OftenUse> lop = new ArrayList<OftenUse>();
						lop.clear();
						PassengerCache.oftenUses = result.getPis();
						TripAddPassengerActivity.this.finish();
					}

					// On failure the dialog is dismissed but no toast is shown, and the activity
					// stays open.
					@Override
					protected void handleFailMessage(String sInfo) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void refreshAfterAdd() {
		if (LoginManager.getInstance().isLogin()) {
			reloadPassengerList();
		} else {
			finish();
		}
	}

	/**
	 * For "OrderFill", only the selected list is patched. For "PassengerEditor", the saved list is
	 * patched and then any selected entry with the same id is replaced too. For example, if the
	 * entry at position 2 has id "A7" and the selected list is [X, A7], index 1 is swapped. Other
	 * callers just finish.
	 */
	private void finishUpdate() {
		MyApplication.showToast("修改成功");
		if ("OrderFill".equals(prevClassName)) {
			PassengerCache.selectedPassengers.remove(updatepositon);
			PassengerCache.selectedPassengers.add(updatepositon, oftenUseUpdate);
		}

		if ("PassengerEditor".equals(prevClassName)) {
			PassengerCache.oftenUses.remove(updatepositon);
			PassengerCache.oftenUses.add(updatepositon, oftenUseUpdate);

			for (int i = 0; i < PassengerCache.selectedPassengers.size(); i++) {
				// The id compared against is read back from oftenUses at updatepositon, which now
				// holds oftenUseUpdate, so this matches on the edited entry's id.
				if (StringUtils.nullToEmpty(PassengerCache.selectedPassengers.get(i).getId()).equals(
						PassengerCache.oftenUses.get(updatepositon).getId())) {
					PassengerCache.selectedPassengers.remove(i);// 同步点击使用常用人的更改
					PassengerCache.selectedPassengers.add(i, oftenUseUpdate);
					break;
				}
			}

		}

		finish();
	}

}
