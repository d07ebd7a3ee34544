/*
 * Runs the airport pickup and drop-off booking screen. A radio group switches between pickup (type
 * 1, with a flight number row) and drop-off (type 2), and picker activities started for result
 * fill in the departure and arrival text views. Passenger, places and city codes live in static
 * CoachConfig fields that this screen and the pickers share, and submitBooking reads them from
 * there. Vehicle types are fetched on resume while none are held; refreshCarTypes then builds one
 * radio button per type, whose icons async callbacks replace as downloads finish. The flight
 * search and the date picker both write the use time, and a successful submission opens
 * GoingUseCarAirActivity.
 */
package cn.ralledor.phone.usercar.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.tool.FormatChecker;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.usercar.ui.dialog.UseCarDialogFactory;
import cn.ralledor.phone.app.util.ScreenAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.datapicker.DatePickerPopWindow;
import cn.ralledor.phone.bean.VehicleType;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.server.GlobalServer;
import cn.ralledor.phone.user.bean.VipUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import android.content.Context;
import android.widget.PopupWindow;
import cn.ralledor.phone.app.net.ResultHandler;

/**
 * 用车
 */
public class ActivityAirUpDownActivity extends BaseActivity implements TextWatcher, RadioGroup.OnCheckedChangeListener {
	// 1 接机，2 送机
	int type = 1;
	@com.ta.a.b
	TextView tv_time, tv_depart_jie; // 用车时间 , 送机接机上车地点
	// 派车时间日期选择条
	DatePickerPopWindow datePopWindow;
	/**
	 * Flight number input. Each edit reaches afterTextChanged, which runs a flight query whose
	 * arrival time overwrites tv_time on success.
	 */
	EditText ed_fltno;
	@com.ta.a.b
	private TextView tv_changephone, tv_depart_song, tv_reach_jie, tv_reach_song;
	/**
	 * Shows the passenger name and phone joined by two spaces. It is written in initView and again
	 * when the passenger overlay is confirmed.
	 */
	private TextView tv_phone;

	private RadioButton rb_start;
	private RadioGroup rg_flightbus;

	// 用户信息
	private VipUser user;

	/**
	 * String form of the chosen vehicle type's Id. refreshCarTypes sets it to the first type and
	 * CarTypeCheckedListener updates it; it is sent with the order and passed on to the next
	 * screen.
	 */
	String vehicletypeid;

	/**
	 * VehicleTypeHandler replaces this list wholesale. While it is null or empty, onResume
	 * requests it again.
	 */
	public List<VehicleType> vehicleTypes;

	@com.ta.a.b
	private Button btn_usecar;
	@com.ta.a.b
	private View add_usercar_amount, tv_changecity1, tv_changecity2;

	/**
	 * Index shared by vehicleTypes, car_selected and car_unselected. It equals the checked
	 * button's id, because refreshCarTypes uses the index as the id. The icon callbacks compare
	 * against it to decide which icon a button shows.
	 */
	int choiceType;// 选中的车型下标

	/**
	 * Parallel per-type lists built in refreshCarTypes, one entry per vehicle type at the same
	 * index.
	 */
	private List<String> car_texts;
	List<Drawable> car_selected;
	List<Drawable> car_unselected;
	/**
	 * Placeholder icons decoded and scaled lazily the first time refreshCarTypes runs. Every slot
	 * uses them until its downloaded icon replaces them.
	 */
	private Drawable drawable_true;// 根据资源ID获取到Drawable对象
	private Drawable drawable_false;
	private LinearLayout ll_fltno;// 航班
	private LinearLayout ll_address_jie;// 输入接机送机地点布局
	private LinearLayout ll_address_song;// 输入接机送机地点布局
	RadioGroup rg_cartype;// 车型布局
	private AsyncImageLoader asyncImageLoader;
	/**
	 * Last departure city seen by onResume. A mismatch with CoachConfig.departCityName means the
	 * departure city changed.
	 */
	private String cityString = "";
	/**
	 * Departure text captured just before the pickup departure picker opens. onResume compares it
	 * with CoachConfig.departJie.name to decide whether to clear the pickup fields.
	 */
	private String startAdressJieString = "";
	/**
	 * Same role as startAdressJieString, but for the drop-off side and CoachConfig.departSong.
	 */
	private String startAdressSongString = "";
	private View line1, line2;
	private GlobalServer globalServer;
	private UseCarDialogFactory dialogFactory;
	/**
	 * Passenger overlay created through dialogFactory in initView and removed in onDestroy.
	 * tv_changephone shows it; its close and confirm buttons hide it.
	 */
	View passengerView;
	EditText passengerNameEdit, passengerPhoneEdit;
	Button confirmPassengerButton;
	ImageView closePassengerButton;
	/**
	 * Created lazily by whichever call needs it first: loadCityList passes globalServer,
	 * submitBooking passes the TortaVik server. Once created it is reused and not rebuilt for the
	 * other server.
	 */
	ProgressDialog progressDialog;
	/**
	 * One instance, created on first use, serves both the flight search and the order submission.
	 */
	private TortaVikServer userCarTortaVikServer;

	@Override
	public void initView() {
		setTitle("接送机", R.drawable.coach_contact_book, 0);
		this.setContentView(R.layout.act_airport_up_down);
		
		// The listener is attached before rb_start is checked, so checking it goes through
		// onCheckedChanged, which sets type and the pickup layout.
		rg_flightbus.setOnCheckedChangeListener(this);
		
		rb_start.setChecked(true);
		// The passenger defaults to the signed-in user: a fixed label plus the user's phone,
		// trimmed, with null turned into empty. The user bean must be non-null here.
		user = MyApplication.getConfig().getBean(VipUser.class);
		CoachConfig.passengerName = "本人用车";
		CoachConfig.passengerPhone = StringUtils.nullToEmpty(user.getPhonenum()).trim();
		tv_phone.setText(CoachConfig.passengerName + "  " + CoachConfig.passengerPhone);

		ed_fltno.addTextChangedListener(this);

		// The overlay's two edit fields and three buttons are wired to this activity, so their
		// clicks arrive in setListenerAction.
		dialogFactory = new UseCarDialogFactory(this);
		passengerView = dialogFactory.createView(R.layout.passenger_info);
		passengerNameEdit = (EditText) passengerView.findViewById(R.id.passengerNameEdit);
		passengerPhoneEdit = (EditText) passengerView.findViewById(R.id.passengerPhoneEdit);
		closePassengerButton = (ImageView) passengerView.findViewById(R.id.closePassengerButton);
		closePassengerButton.setOnClickListener(this);
		confirmPassengerButton = (Button) passengerView.findViewById(R.id.confirmPassengerButton);
		confirmPassengerButton.setOnClickListener(this);

		ImageView addPassengerButton = (ImageView) passengerView.findViewById(R.id.addPassengerButton);
		addPassengerButton.setOnClickListener(this);
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	protected void onDestroy() {
		// Detaches the overlay view that the factory attached, before the activity is destroyed.
		if (dialogFactory != null && passengerView != null)
			dialogFactory.removeView(passengerView);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The business code jcyc goes into the shared static config on every resume. The same code
		// is passed to the pickers and to the vehicle-type query.
		CoachConfig.businessCode = "jcyc";
		/**
		 * 当出发城市变化了，清空已选的地点
		 */
		if (cityString == null)
			cityString = "";
		// Example: the departure city changes from A to B. cityString becomes B, and each side's
		// fields are cleared only if that side's stored departure name still equals the text
		// captured when its picker was opened.
		if (!cityString.equals(CoachConfig.departCityName)) {
			cityString = StringUtils.nullToEmpty(CoachConfig.departCityName);
			if (CoachConfig.departJie != null && startAdressJieString.equals(CoachConfig.departJie.name)) {
				tv_depart_jie.setText("");
				tv_reach_jie.setText("");
			}
			if (CoachConfig.departSong != null && startAdressSongString.equals(CoachConfig.departSong.name)) {
				tv_depart_song.setText("");
				tv_reach_song.setText("");
			}
		}
		// A failed load leaves the list null, and an empty result leaves it empty, so either case
		// is retried on the next resume.
		if (vehicleTypes == null || vehicleTypes.size() <= 0) {
			loadCityList("");
		}
	}

	@Override
	public void setListenerAction(View view) {
		// Each picker launch uses its own request code, 0 to 3 for places and 5 for contacts,
		// which onActivityResult maps back to the field it fills.
		switch (view.getId()) {
		case R.id.add_usercar_amount:
			showDatePicker();
			break;
		case R.id.btn_usecar:
			// Checks run in order: passenger first, then the time and the two place fields for the
			// current type. The first missing item shows a toast and stops the submission.
			if (StringUtils.isEmpty(CoachConfig.passengerName)
					|| StringUtils.isEmpty(CoachConfig.passengerPhone)) {
				MyApplication.showToast("请选择乘车人");
				return;
			}
			if (type==2) {
				if (StringUtils.isEmpty(tv_time.getText().toString())
						|| StringUtils.isEmpty(tv_depart_song.getText().toString())
						|| StringUtils.isEmpty(tv_reach_song.getText().toString())) {
					MyApplication.showToast("请选择时间/出发地/目的地");
					return;
				}
			}else {
				if (StringUtils.isEmpty(tv_time.getText().toString())
						|| StringUtils.isEmpty(tv_depart_jie.getText().toString())
						|| StringUtils.isEmpty(tv_reach_jie.getText().toString())) {
					MyApplication.showToast("请选择时间/出发地/目的地");
					return;
				}
			}
			submitBooking();
			break;
		case R.id.tv_changephone: // 选择乘车人
			passengerView.setVisibility(View.VISIBLE);

			break;

		case R.id.closePassengerButton:
			passengerView.setVisibility(View.GONE);
			break;
		case R.id.addPassengerButton: {
			// Opens the system contact picker. Request code 5 routes the chosen contact URI to
			// readContactInfo.
			Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 5);
		}
			break;
		case R.id.confirmPassengerButton: {
			// Name and phone are trimmed and must be non-empty, and the phone must pass
			// FormatChecker.isMobilePhone before they replace the shared passenger fields.
			String name = passengerNameEdit.getText().toString().trim();
			String phone = passengerPhoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				MyApplication.showToast("请输入乘车人姓名");
				return;
			}
			if (TextUtils.isEmpty(phone)) {
				MyApplication.showToast("请输入乘车人电话");
				return;
			}
			if (!FormatChecker.isMobilePhone(phone)) {
				MyApplication.showToast("手机号格式不正确");
				return;
			}
			CoachConfig.passengerName = name;
			CoachConfig.passengerPhone = phone;
			tv_phone.setText(name + "  " + phone);

			passengerView.setVisibility(View.GONE);
		}
			break;
		case R.id.tv_changecity1: // 选择接机出发地
			// The current departure text is saved so onResume can tell whether the stored
			// departure still matches what was shown.
			startAdressJieString = tv_depart_jie.getText().toString();
			// Index 0 asks the picker for a departure. The request code 0 result fills
			// tv_depart_jie.
			Intent jiedepartIntent = new Intent(this, UseCarSelectAirActivity.class).putExtra("index", 0);
			jiedepartIntent.putExtra("bussinesscode", "jcyc");
			startActivityForResult(jiedepartIntent, 0);
			break;
		case R.id.tv_changecity2: // 选择送机出发地
			startAdressSongString = tv_depart_song.getText().toString();
			// The request code 1 result fills tv_depart_song.
			Intent songIntent = new Intent(this, UseCarSelectCityActivity.class).putExtra("index", 0);
			songIntent.putExtra("bussinesscode", "jcyc");
			startActivityForResult(songIntent, 1);
			break;
		case R.id.tv_depart_jie: // 选择接机目的地
			// Tapping tv_depart_jie opens the city picker with index 1. Its request code 2 result
			// is written to tv_reach_jie.
			Intent intent = new Intent(this, UseCarSelectCityActivity.class).putExtra("index", 1);
			intent.putExtra("bussinesscode", "jcyc");
			startActivityForResult(intent, 2);

			break;
		case R.id.tv_reach_song: // 选择机场
			// The request code 3 result fills tv_reach_song.
			Intent intent2 = new Intent(this, UseCarSelectAirActivity.class).putExtra("index", 1);
			intent2.putExtra("bussinesscode", "jcyc");
			startActivityForResult(intent2, 3);
			break;
		default:
			break;
		}// end switch type
	}

	/**
	 * 切换接机/送机
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// type drives the validation in setListenerAction, which CoachConfig places submitBooking
		// reads, and the extra passed to the next screen. Pickup shows the flight row and the
		// pickup address block; drop-off hides both and shows the drop-off block. line1 and line2
		// swap visibility with the tab.
		switch (checkedId) {
		case R.id.rb_start:
			type = 1;
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.INVISIBLE);
			ll_fltno.setVisibility(View.VISIBLE);
			ll_address_jie.setVisibility(View.VISIBLE);
			ll_address_song.setVisibility(View.GONE);
			break;

		case R.id.rb_stop:
			type = 2;
			ll_fltno.setVisibility(View.GONE);
			line1.setVisibility(View.INVISIBLE);
			line2.setVisibility(View.VISIBLE);
			ll_address_jie.setVisibility(View.GONE);
			ll_address_song.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each place request copies the city extra into its text view and then breaks out so super
		// runs. When data is null the method returns early and super is not called.
		String city = null;
		switch (requestCode) {
		case 0: // 出发城市接机
			if (data != null) {
				city = data.getStringExtra("city");
				tv_depart_jie.setText(city);
				break;
			}
			return;
		case 1: // 出发城市送机
			if (data != null) {
				city = data.getStringExtra("city");
				tv_depart_song.setText(city);
				break;
			}
			return;
		case 2: // 接机目的地
			if (data != null) {
				city = data.getStringExtra("city");
				tv_reach_jie.setText(city);
				break;
			}
			return;
		case 3: // 机场送机
			if (data != null) {
				city = data.getStringExtra("city");
				tv_reach_song.setText(city);
				break;
			}
			return;
		case 5: // 从联系人中读取信息
			if (data != null) {
				// readContactInfo returns the name and number, or null. Spaces are stripped from
				// the number, so "123 4567" becomes "1234567", before it lands in the overlay,
				// where the confirm button validates it.
				String s[] = readContactInfo(data.getData());
				if (s != null) {
					String phone = StringUtils.nullToEmpty(s[1]);
					passengerNameEdit.setText(StringUtils.nullToEmpty(s[0]));
					passengerPhoneEdit.setText(phone.replace(" ", ""));
					break;
				}
			}
			return;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 选中车型时，更换icon
	 */
	protected void updateCarIcons(RadioGroup radiogroup) {
		// Resets every child to its unselected icon. This requires the group's children to be
		// RadioButtons matched one-to-one by index with car_unselected.
		for (int i = 0; i < radiogroup.getChildCount(); i++) {
			final RadioButton rb = (RadioButton) radiogroup.getChildAt(i);
			rb.setCompoundDrawablesWithIntrinsicBounds(null, car_unselected.get(i), null, null);
		}
	}

	/**
	 * Resolves a picked contact URI to a name and a first phone number. The first query reads the
	 * display name and _ID; the second reads phone rows whose CONTACT_ID equals that id and takes
	 * data1 from the first row. If the phone query gives no cursor, both entries stay null, which
	 * onActivityResult turns into empty strings. Returns null when the first cursor is null or
	 * when any exception occurs, and an exception also shows a permission toast.
	 */
	private String[] readContactInfo(Uri data) {
		String[] result = new String[2];
		try {
			ContentResolver resolver = getContentResolver();
			Cursor cls = resolver.query(data, null, null, null, null);
			if (cls != null) {
				int i = 0;
				cls.moveToFirst();
				// name
				String name = cls.getString(cls.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				// id
				String contactId = cls.getString(cls.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
				Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
				if (phones != null) {
					phones.moveToFirst();
					String number = phones.getString(phones.getColumnIndex("data1"));
					result[i++] = name;
					result[i] = number;
				}
				phones.close();
				cls.close();
			} else {
				result = null;
			}
		} catch (Exception e) {
			result = null;
			MyApplication.showToast("请允许读取联系人的权限");
		}

		return result;
	}

	/**
	 * 日期选择器显示
	 */
	public void showDatePicker() {
		// The picker's start time is the current moment as a 14-digit yyyyMMddHHmmss string.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String timepickerstr = sdf.format(date);
		datePopWindow = new AirDatePickerPopWindow(this, this, timepickerstr);
		// 弹出时背景变暗
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.5f;
		getWindow().setAttributes(params);
		datePopWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		datePopWindow.setOnDismissListener(new DatePopDismissListener(this));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every non-blank edit fires a query. Blank input sends nothing and leaves tv_time
		// unchanged.
		String key = s.toString().trim();
		if (StringUtils.isNotEmpty(key))
			searchSuggestions(key);
	}

	protected void searchSuggestions(String key) {
		if (userCarTortaVikServer == null)
			userCarTortaVikServer = new TortaVikServer();
		// The same server instance is reused for each keystroke, and cancel(true) is called on it
		// before every new query.
		userCarTortaVikServer.cancel(true);
		// Sends the departure city code and name from the shared config, with null turned into
		// empty, and the typed text as the flight key. FlightInfoHandler writes the returned
		// arrival time into tv_time.
		userCarTortaVikServer.queryFlight(StringUtils.nullToEmpty(CoachConfig.departCityCode),
				StringUtils.nullToEmpty(CoachConfig.departCityName), "", key,
				new FlightInfoHandler(
						this));
	}

	/**
	 * 刷新车型布局
	 */
	void refreshCarTypes() {
		// The placeholders are created even when there are no vehicle types, and only once per
		// activity instance, since they are never reset to null.
		if (drawable_true == null)
			drawable_true = new BitmapDrawable(ScreenAdapter.scaleBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.corner_button_press)));
		if (drawable_false == null)
			drawable_false = new BitmapDrawable(ScreenAdapter.scaleBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.corner_button_default)));

		if (vehicleTypes == null || vehicleTypes.size() <= 0)
			return;
		if (asyncImageLoader == null)
			asyncImageLoader = new AsyncImageLoader();
		// The lists are rebuilt on every call. Each slot starts as a placeholder; if loadBitmap
		// returns a bitmap at once it replaces the placeholder here, otherwise
		// SelectedIconCallback or UnselectedIconCallback may set it later.
		car_texts = new ArrayList<String>();
		car_selected = new ArrayList<Drawable>();
		car_unselected = new ArrayList<Drawable>();
		for (int i = 0; i < vehicleTypes.size(); i++) {
			VehicleType type = vehicleTypes.get(i);
			car_texts.add(i, type.vttypename);
			car_selected.add(i, drawable_true);
			car_unselected.add(i, drawable_false);
			// 下载selected
			Bitmap selectedTemp = asyncImageLoader.loadBitmap(type.activeurl,
					new SelectedIconCallback(this,
							i));
			if (selectedTemp != null)
				car_selected.set(i, new BitmapDrawable(ScreenAdapter.scaleBitmap(selectedTemp)));
			// 下载unselected
			Bitmap unselectedTemp = asyncImageLoader.loadBitmap(type.defaulturl,
					new UnselectedIconCallback(this,
							i));
			if (unselectedTemp != null)
				car_unselected.set(i, new BitmapDrawable(ScreenAdapter.scaleBitmap(unselectedTemp)));
		}
		// 添加控件
		if (rg_cartype == null)
			return;
		rg_cartype.removeAllViews();
		for (int i = 0; i < vehicleTypes.size(); i++) {
			RadioButton btn_cartype = new RadioButton(this);
			btn_cartype.setButtonDrawable(android.R.color.transparent);
			btn_cartype.setGravity(Gravity.CENTER);
			btn_cartype.setText(car_texts.get(i));
			btn_cartype.setTextColor(getResources().getColorStateList(R.color.selector_textview_bottom_dara));
			btn_cartype.setCompoundDrawablesWithIntrinsicBounds(null, car_unselected.get(i), null, null);
			btn_cartype.setPadding(30, 30, 30, 30);
			btn_cartype.setCompoundDrawablePadding(5);
			// The id and the tag are the list index, and CarTypeCheckedListener relies on this to
			// map checkedId back to vehicleTypes. For example, the third type gets id 2.
			btn_cartype.setId(i);
			btn_cartype.setTag(i);
			rg_cartype.addView(btn_cartype);
		}
		// The first type is preselected: it is checked, given its selected icon, and its Id is
		// stored. The listener is attached afterwards, so this initial check does not pass through
		// CarTypeCheckedListener.
		choiceType = 0;
		((RadioButton) rg_cartype.getChildAt(choiceType)).setChecked(true);
		((RadioButton) rg_cartype.getChildAt(choiceType)).setCompoundDrawablesWithIntrinsicBounds(null,
				car_selected.get(choiceType),
				null,
				null);
		vehicletypeid = String.valueOf(vehicleTypes.get(choiceType).Id);
		rg_cartype.setOnCheckedChangeListener(new CarTypeCheckedListener(this));
	}

	private void submitBooking() {
		// Everything comes from the shared config and the form. Drop-off takes the start from
		// departSong, the end from reachSong and djid from reachSong.id. Pickup takes the start
		// from departJie, the end from reachJie and djid from departJie.id.
		final String dcode = CoachConfig.departCityCode;
		final String ccode = CoachConfig.reachCityCode;
		String saddr;
		String scoord;
		String eaddr;
		String ecoord;
		String djid;
		if (type==2) {
			saddr = CoachConfig.departSong.name;// 上车地点名称
			scoord = CoachConfig.departSong.coordinate;
			eaddr = CoachConfig.reachSong.name;
			ecoord = CoachConfig.reachSong.location;
			djid = String.valueOf(CoachConfig.reachSong.id);
		}else {
			saddr = CoachConfig.departJie.name;// 上车地点名称
			scoord = CoachConfig.departJie.location;
			eaddr = CoachConfig.reachJie.name;
			ecoord = CoachConfig.reachJie.coordinate;
			djid = String.valueOf(CoachConfig.departJie.id);
		}
		
		String vtid = vehicletypeid;
		final String linkman = CoachConfig.passengerName;
		final String phone = CoachConfig.passengerPhone;
		final String time = StringUtils.nullToEmpty(tv_time.getText().toString());
		final String fltno = StringUtils.nullToEmpty(ed_fltno.getText().toString());
		if (userCarTortaVikServer == null)
			userCarTortaVikServer = new TortaVikServer();
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this, userCarTortaVikServer);
		// SubmitOrderHandler shows and hides progressDialog around the request and opens the trip
		// screen on success.
		userCarTortaVikServer.submitAirportOrder(dcode, ccode, saddr, scoord,
				eaddr, ecoord, vtid, linkman, phone, time, fltno, djid, new SubmitOrderHandler(this));

	}

	/**
	 * Requests the jcyc vehicle types with the given filter; onResume passes an empty filter.
	 * VehicleTypeHandler stores the result and rebuilds the buttons.
	 */
	protected void loadCityList(String select) {
		if (globalServer == null)
			globalServer = new GlobalServer();
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this, globalServer);
		globalServer.getVehicleTypes("jcyc", select,
				new VehicleTypeHandler(
						this));
	}

	/**
	 * 用车时间选择：选定后显示
	 */
	static class AirDatePickerPopWindow extends DatePickerPopWindow {
		private final ActivityAirUpDownActivity activity;

		AirDatePickerPopWindow(ActivityAirUpDownActivity activity, Context context, String startTime) {
			super(context, startTime);
			this.activity = activity;
		}

		/**
		 * OK writes the picked time string into tv_time, which submitBooking sends unchanged;
		 * cancel leaves the previous time. Both paths call dismiss, which fires
		 * DatePopDismissListener and restores the window alpha.
		 */
		@Override
		public void setDateDismissOK(String time) {
			dismiss();
			activity.tv_time.setText(time);
		}

		@Override
		public void setDateDismissCancle() {
			dismiss();
		}
	}

	/**
	 * 时间选择关闭后恢复窗口亮度
	 */
	static class DatePopDismissListener implements PopupWindow.OnDismissListener {
		private final ActivityAirUpDownActivity activity;

		DatePopDismissListener(ActivityAirUpDownActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDismiss() {
			// Undoes the 0.5 alpha set in showDatePicker.
			WindowManager.LayoutParams params = activity.getWindow().getAttributes();
			params.alpha = 1f;
			activity.getWindow().setAttributes(params);
		}
	}

	/**
	 * 航班查询：航班的到达时间作为用车时间
	 */
	static class FlightInfoHandler extends ResultHandler<String> {
		private final ActivityAirUpDownActivity activity;

		FlightInfoHandler(ActivityAirUpDownActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(String arriveTime) {
			// An empty or null arrival time leaves the current time untouched.
			if (StringUtils.isNotEmpty(arriveTime)) {
				activity.tv_time.setText(arriveTime);
			}
		}
	}

	/**
	 * 车型的选中图标下载完成
	 */
	static class SelectedIconCallback implements AsyncImageLoader.ImageCallback {
		private final ActivityAirUpDownActivity activity;
		private final int index;

		SelectedIconCallback(ActivityAirUpDownActivity activity, int index) {
			this.activity = activity;
			this.index = index;
		}

		@Override
		public void imageLoaded(Bitmap bitmap, String imageUrl) {
			// Skips a null bitmap or an index beyond the current list, which refreshCarTypes
			// rebuilds on every call.
			if (bitmap == null || activity.car_selected == null || index >= activity.car_selected.size()) {
				return;
			}
			activity.car_selected.set(index, new BitmapDrawable(ScreenAdapter.scaleBitmap(bitmap)));
			// The drawable is always stored, but it goes onto the button only when that type is
			// the current choice. Otherwise it waits in car_selected for the next selection.
			if (activity.choiceType == index) {
				activity.setCarIcon(index, activity.car_selected.get(index));
			}
		}
	}

	/**
	 * 车型的未选中图标下载完成
	 */
	static class UnselectedIconCallback implements AsyncImageLoader.ImageCallback {
		private final ActivityAirUpDownActivity activity;
		private final int index;

		UnselectedIconCallback(ActivityAirUpDownActivity activity, int index) {
			this.activity = activity;
			this.index = index;
		}

		@Override
		public void imageLoaded(Bitmap bitmap, String imageUrl) {
			if (bitmap == null || activity.car_unselected == null || index >= activity.car_unselected.size()) {
				return;
			}
			activity.car_unselected.set(index, new BitmapDrawable(ScreenAdapter.scaleBitmap(bitmap)));
			// Mirror of SelectedIconCallback: the unselected icon is shown at once only on buttons
			// that are not the current choice.
			if (activity.choiceType != index) {
				activity.setCarIcon(index, activity.car_unselected.get(index));
			}
		}
	}

	final void setCarIcon(int index, Drawable icon) {
		// The bounds check covers icons that arrive before the buttons exist or for indexes the
		// group does not have.
		if (rg_cartype != null && index < rg_cartype.getChildCount()) {
			((RadioButton) rg_cartype.getChildAt(index)).setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
		}
	}

	/**
	 * 车型选择：按钮 id 即车型下标
	 */
	static class CarTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
		private final ActivityAirUpDownActivity activity;

		CarTypeCheckedListener(ActivityAirUpDownActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Rejects ids outside vehicleTypes, including the -1 that RadioGroup reports when the
			// check is cleared.
			if (activity.vehicleTypes == null || checkedId < 0 || checkedId >= activity.vehicleTypes.size()) {
				return;
			}
			activity.choiceType = checkedId;
			activity.vehicletypeid = String.valueOf(activity.vehicleTypes.get(checkedId).Id);
			// All buttons are reset to unselected, then the checked one gets its selected icon.
			// For example, picking id 2 of 4 sets indices 0 to 3 unselected, then index 2
			// selected.
			for (int i = 0; i < group.getChildCount() && i < activity.car_unselected.size(); i++) {
				activity.setCarIcon(i, activity.car_unselected.get(i));
			}
			activity.setCarIcon(checkedId, activity.car_selected.get(checkedId));
		}
	}

	/**
	 * 接送机车型到达后刷新车型按钮
	 */
	static class VehicleTypeHandler extends ResultHandler<List<VehicleType>> {
		private final ActivityAirUpDownActivity activity;

		VehicleTypeHandler(ActivityAirUpDownActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(List<VehicleType> types) {
			activity.vehicleTypes = types;
			activity.refreshCarTypes();
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
		}
	}

	/**
	 * 接送机用车需求提交后进入用车列表
	 */
	static class SubmitOrderHandler extends ResultHandler<String> {
		private final ActivityAirUpDownActivity activity;

		SubmitOrderHandler(ActivityAirUpDownActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void dialogShow(String message) {
			// progressDialog is created in submitBooking before this request starts, so it is
			// non-null here.
			activity.progressDialog.show();
		}

		@Override
		protected void dialogDissmiss(String message) {
			activity.progressDialog.dismiss();
		}

		@Override
		protected void handleSuccessMessage(String message) {
			// Passes type, a fixed typetag of 2, the time, the flight number text and the vehicle
			// type id. This booking activity is not finished and stays in the back stack.
			Intent intent = new Intent(activity, GoingUseCarAirActivity.class);
			intent.putExtra("type", activity.type);
			intent.putExtra("typetag", 2);
			intent.putExtra("departtime", activity.tv_time.getText().toString());
			intent.putExtra("flightnoString", activity.ed_fltno.getText().toString());
			intent.putExtra("vehicletypeid", activity.vehicletypeid);
			activity.startActivity(intent);
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
		}
	}
}
