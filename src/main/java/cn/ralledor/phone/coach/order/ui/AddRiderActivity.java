/*
 * Lets the user tick riders in the shared CoachAppState.passengers list and merges the ticked ones
 * into CoachAppState.selectedPassengers. onCreateFinish clears every passenger's flag and binds
 * the adapter to that same list. The AddRiderAdapter.SelectPassenger callbacks record ticks in
 * hashMapChecked. onResume either queries the server for a logged-in user or reapplies those
 * ticks. submitRiders validates ID cards, premium duplicates and the per-order ticket cap, then
 * copies the flagged passengers into the selected list and finishes. New riders come from
 * AppendRiderActivity, and edits go through PassengerEditFragment.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Intent;
import android.os.Build;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.config.CoachConstants;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.coach.order.adapter.AddRiderAdapter;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.view.PassengerEditFragment;
import cn.ralledor.phone.user.bean.VipUser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddRiderActivity extends BaseActivity implements AddRiderAdapter.SelectPassenger {

	private ListView lv_passengers;

	private final boolean isFirst = false;

	private PassengerServer passengerServer;
	ProgressDialog dialog;

	@com.ta.a.b
	private Button btn_add_passenger;

	@com.ta.a.b
	private Button btn_ok;

	@com.ta.a.b
	private Button btn_insurance_information;

	@com.ta.a.b
	private TextView tv_insurance_information;

	@com.ta.a.b
	private LinearLayout ll_add_passenger;

	private AppConfig preferenceHandle;

	private ScrollView sclv_addrider;
	private String source = "orderforme";
	private final List<OftenUse> oftenUses = null;
	private final int number = 1;
	private Button btn_premium_addrider;
	private TextView maxpassenger_addrider;

	AddRiderAdapter adapter;

	private ArrayList<String> personArrayList;

	/**
	 * Ticked passengers keyed by id, so ticking the same id twice keeps one entry;
	 * syncCheckedFlags reads it back into the flags.
	 */
	private HashMap<String, OftenUse> hashMapChecked;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused instance starts with no ticks recorded; the map is created here if
		// onCreateFinish has not run yet.
		if (hashMapChecked != null) {
			hashMapChecked.clear();
		} else {
			hashMapChecked = new HashMap<String, OftenUse>();
		}

	}

	@Override
	public void selectPassenger(int position) {
		// position indexes CoachAppState.passengers, the same list handed to the adapter, so it
		// matches the adapter's row.
		String id = CoachAppState.passengers.get(position).getId();
		OftenUse use = CoachAppState.passengers.get(position);
		hashMapChecked.put(id, use);
	}

	@Override
	public void removePassenger(int position) {
		String id = CoachAppState.passengers.get(position).getId();
		// Removing an id that was never ticked leaves the map unchanged.
		hashMapChecked.remove(id);
	}

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.addrideractivity);
		setTitle("管理乘车人", "", "确定", R.drawable.nav_btn_back, 0);
		preferenceHandle = MyApplication.getConfig();
		source = getIntent().getStringExtra("source");

		Log.v("mSystem", "再次加载适配器执行了");
		// 不管任何操作，再次进入本页面时，都将乘车人设置为未选中
		if (CoachAppState.passengers != null
				&& CoachAppState.passengers.size() > 0) {
			for (int i = 0; i < CoachAppState.passengers.size(); i++) {
				CoachAppState.passengers.get(i).setFlag("0");
			}
		}
		// The list must exist before the adapter is built, because the adapter and setMsg share
		// this one list object.
		if (CoachAppState.passengers == null) {
			CoachAppState.passengers = new ArrayList<OftenUse>();
		}
		adapter = new AddRiderAdapter(this, R.layout.addrider_includeview,
				CoachAppState.passengers, ViewHold.class, this, preferenceHandle);

		adapter.setIPassenger(this);
		lv_passengers.setAdapter(adapter);
		passengerServer = new PassengerServer();
		// Recreated on each create, so a fresh screen remembers no earlier ticks.
		hashMapChecked = new HashMap<String, OftenUse>();
		dialog = new ProgressDialog(this, passengerServer);
		sclv_addrider.smoothScrollTo(0, 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
			sclv_addrider.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		// 显示一张订单可购的最大票数
		try {
			// The stored value defaults to "5"; a value that is not a number throws, is caught,
			// and leaves the label text unset.
			int maxtickets = Integer.parseInt(preferenceHandle.getString(
					CoachConstants.MAX_TICKETS_KEY, "5"));
			maxpassenger_addrider.setText("(一张订单可购" + maxtickets + "张票)");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			// When logged in, the list is refreshed from the server; otherwise flags are rebuilt
			// from hashMapChecked before redrawing. Any exception here is printed and the list is
			// left as it was.
			if (CoachConfig.loggedIn) {
				loadVipPassengers(preferenceHandle.getBean(VipUser.class).getUserid());
			} else {
				syncCheckedFlags();
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void titleRightonClick(TextView btn_right) {
		// 统一确定按钮
		submitRiders();

	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			submitRiders();
			break;
		case R.id.btn_add_passenger:
			openPassengerEditor();
			break;
		case R.id.btn_insurance_information:
			// The button toggles the insurance text and tapping the text hides it.
			if (tv_insurance_information.getVisibility() == View.GONE) {
				tv_insurance_information.setVisibility(View.VISIBLE);
			} else {
				tv_insurance_information.setVisibility(View.GONE);
			}

			break;
		case R.id.tv_insurance_information:
			tv_insurance_information.setVisibility(View.GONE);
			break;
		case R.id.ll_add_passenger:// 打开添加乘车人页面
			openAppendRider();
			break;
		// 编辑乘客信息
		case R.id.btn_edit_addrider:
			// Flag 0 falls to the default branch of this class's setMsg, so only the base class
			// handles the tag before the editor opens.
			setMsg(view.getTag(), 0);
			openPassengerEditor();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true at the first list entry that, like newUse, is flagged "1" and premium "1", has
	 * the same non-empty card id, and has an id reference different from newUse's; for example,
	 * two ticked insured riders sharing one card give true, and if only one is insured the result
	 * is false.
	 */
	public boolean hasDuplicatePremiumCard(OftenUse newUse, int index) {
		for (int i = 0; i < CoachAppState.passengers.size(); i++) {
			OftenUse use = CoachAppState.passengers.get(i);
			if ("1".equals(use.getPremiumstate())
					&& "1".equals(newUse.getPremiumstate())) {

				if (use.getCardid() != null && use.getCardid().length() > 0) {

					if (newUse.getCardid() != null
							&& newUse.getCardid().length() > 0) {

						if ("1".equals(newUse.getFlag())
								&& "1".equals(use.getFlag())) {
							if (StringUtils.isEquals(newUse.getCardid(),
									use.getCardid())) {

								if (newUse.getId() != use.getId()) {
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public void setMsg(Object object, int flag) {
		super.setMsg(object, flag);
		switch (flag) {
		case 1:
			// object must be an OftenUse or the cast throws; after adding, control falls into case
			// 2, so the adapter is notified twice.
			CoachAppState.passengers.add((OftenUse) object);
			adapter.notifyDataSetChanged();
			// 继续执行下一个分支的刷新
		case 2:
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}

	}

	private void submitRiders() {
		// The first pass only validates and counts, and any failure returns with a toast before
		// anything is copied.
		int passengerSum = 0;// 有标识的乘客
		int passengerNum = 0;// 有标识的不包括选中的
		for (int i = 0; i < CoachAppState.passengers.size(); i++) {
			OftenUse use = CoachAppState.passengers.get(i);
			if ("1".equals(use.getFlag())) {

				if ("2".equals(CoachAppState.idCardMode)
						&& (use.getCardid() == null
								|| use.getCardid().length() == 0 || "null"
								.equals(use.getCardid()))) {
					MyApplication.showToast("乘车人身份证号码不能为空!");
					return;
				}

				passengerSum = passengerSum + 1;
				// 只要保存的时候内存池中没有选择的乘客，就默认不包括选中的
				if (!CoachAppState.selectedPassengers.contains(use)) {
					passengerNum = passengerNum + 1;
				}

				if ("1".equals(use.getPremiumstate())) {
					if (use.getCardid() == null || use.getCardid().length() == 0
							|| "null".equals(use.getCardid())) {
						MyApplication.showToast("购买保险的人身份证不能为空!");
						return;
					} else {
						if (hasDuplicatePremiumCard(use, i)) {
							MyApplication.showToast("购买保险的人身份证不能相同!");
							return;
						}

					}
				}

			}

		}

		// 当前乘客的人数
		passengerNum += CoachAppState.selectedPassengers.size();
		// 获得购票最大人数
		int maxtickets = Integer.parseInt(preferenceHandle.getString(
				CoachConstants.MAX_TICKETS_KEY, "5"));

		if (passengerSum < 1) {
			MyApplication.showToast("至少选择一个乘车人!");
		} else if (passengerNum > maxtickets) {// 超过可购票的最大人数
			MyApplication.showToast("最多添加" + maxtickets + "个成乘车人!");
		} else {// 将选中的乘车人收集到内存

			// Each entry is copied with copyObject, so selectedPassengers holds separate objects
			// from the ones the adapter shows.
			for (int i = 0; i < CoachAppState.passengers.size(); i++) {
				OftenUse use = copyObject(CoachAppState.passengers.get(i));
				if ("1".equals(use.getFlag())) {
					// In ID-card mode "2", a rider with the same card id replaces the earlier
					// entry; otherwise matching falls back to OftenUse equality.
					if ("2".equals(CoachAppState.idCardMode)) {
						int index = findCardIndex(use.getCardid());
						if (index < 0) {
							CoachAppState.selectedPassengers.add(use);
						} else {
							CoachAppState.selectedPassengers.set(index, use);
						}
					} else {
						if (!CoachAppState.selectedPassengers.contains(use)) {// 不包含在内存的
							// 都是新添加的乘车人
							CoachAppState.selectedPassengers.add(use);

						} else {// 包含就将原来的对象设置为编辑后的对象
							int numb = CoachAppState.selectedPassengers
									.indexOf(use);
							if (numb >= 0) {
								CoachAppState.selectedPassengers.set(numb, use);
							}
						}
					}

				}
			}
			// A null source, from an intent without the extra, just finishes.
			if (source != null && "orderforme".equals(source)) {
				finish();
				startActivity(new Intent(AddRiderActivity.this,
						OrderActivity.class));
			} else {
				finish();
			}

		}

	}

	/**
	 * 根据证件号查找已选乘车人的位置
	 * 
	 * @param cardid
	 * @return 位置，没有找到时为 -1
	 */
	public int findCardIndex(String cardid) {
		// Returns the first match; a null or empty cardid never matches, so it gives -1.
		for (int i = 0; i < CoachAppState.selectedPassengers.size(); i++) {
			String card = CoachAppState.selectedPassengers.get(i).getCardid();

			if (card != null && card.length() > 0) {
				if(cardid!=null&&cardid.length()>0){
					if (cardid.equals(card)) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * 打开乘车人编辑页面
	 */
	private void openPassengerEditor() {
		// Any entry already on the back stack means an editor is open, so a second tap does not
		// stack another one.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_right_in,
				R.anim.slide_right_out, R.anim.slide_right_in,
				R.anim.slide_right_out);
		PassengerEditFragment passageEditFragment = new PassengerEditFragment();

		transaction.add(R.id.content_fragment, passageEditFragment);
		transaction.addToBackStack(null);
		// Allows the commit even after the state has been saved, at the cost of the transaction
		// being lost if the activity is restored.
		transaction.commitAllowingStateLoss();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/*
	 * 添加乘车人
	 */
	private void openAppendRider() {
		Intent intent = new Intent();
		intent.setClass(this, AppendRiderActivity.class);
		// AppendRiderActivity hides its insurance section when "from" is "AddRiderActivity".
		intent.putExtra("from", "AddRiderActivity");
		startActivity(intent);
	}

	private void loadVipPassengers(String userId) {

		// The result is handed to an AddRiderPassengersHandler built on this activity.
		passengerServer.queryPassengers(userId, "1", "100",
				new AddRiderPassengersHandler(this));

	}

	/**
	 * 对象拷贝
	 * 
	 * @param t
	 * @return
	 */
	public static <T> T copyObject(T t) {
		// A shallow copy: it needs a no-arg constructor, copies only fields declared on the
		// runtime class (not inherited ones), and returns null if instantiation fails.
		T t1 = null;
		try {
			Class clz = t.getClass();
			t1 = (T) clz.newInstance(); // 创建对象
			for (Field f : clz.getDeclaredFields()) {
				f.setAccessible(true);// 设置访问私有属性
				Object o = f.get(t); // 取出数据
				f.set(t1, o);
			}

		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e2) {
			e2.printStackTrace();
		}
		return t1;
	}

	/**
	 * 遍历集合，如果当前的id在这个集合里面，就设置集合里面的这个乘车人的标识为勾选
	 */
	void syncCheckedFlags() {
		// With an empty map, flags are left as they are rather than cleared; otherwise ids in the
		// map get "1" and all others "0".
		if (hashMapChecked != null && hashMapChecked.size() > 0) {
			for (int i = 0; i < CoachAppState.passengers.size(); i++) {
				OftenUse use = CoachAppState.passengers.get(i);
				String id = use.getId();
				if (hashMapChecked.containsKey(id)) {
					CoachAppState.passengers.get(i).setFlag("1");
				} else {
					CoachAppState.passengers.get(i).setFlag("0");
				}
			}
		}
	}

	/**
	 * 添加乘车人列表的一行，字段名与布局 addrider_includeview 中的控件 id 相同
	 */
	public static class ViewHold {

		public Button btn_premium_add;
		public Button btn_premium_reduce;
		public CheckBox cb_safe;
		public CheckBox cb_select;
		public LinearLayout ll_premium;
		public RelativeLayout rl_edit;
		public TextView tv_card_id;
		public TextView tv_name;
		public TextView tv_phone;
		public TextView tv_premium;
		public TextView tv_premium_num;
	}

}
