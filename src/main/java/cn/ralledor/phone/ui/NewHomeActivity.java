/*
 * Home screen hosted inside a HomeGroupActivity. Three radio buttons each swap a FragmentFactory
 * fragment into the container. Scrolling past the header reveals a compact title bar and asks the
 * parent to show its back-to-top control. flagY carries the scroll position between onScroll,
 * onClick and onResume. On each resume, a stored user with a non-empty id triggers a CityServer
 * query, and any returned notifications not already in MessageStore are saved.
 */
package cn.ralledor.phone.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.PreferenceHandle;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.MessageStore;
import cn.ralledor.phone.app.util.ScreenAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.server.CityServer;
import cn.ralledor.phone.server.QtripGlobalServer;
import cn.ralledor.phone.bean.ExtendMessage;
import cn.ralledor.phone.coach.help.bean.NotifyMessage;
import cn.ralledor.phone.trip.view.MyScrollView;
import cn.ralledor.phone.ui.fragments.FragmentFactory;
import cn.ralledor.phone.user.bean.VipUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewHomeActivity extends FragmentActivity implements
		View.OnClickListener, MyScrollView.OnScrollListener {

	@com.ta.a.b private TextView btn_left, btn_right;
	private RadioGroup rg_head;
	private RadioButton rb_bus, rb_trip, rb_usecar;
	private HomeGroupActivity hg;
	FragmentManager mFragmentManager;
	private RelativeLayout rl_title;
	private LinearLayout ll_head;
	
	private LinearLayout ll_back_totop;
	private VipUser user;
	/**
	 * Last positive scroll offset, 0 at the top; onResume reads it to choose between restoring the
	 * back-to-top control and resetting.
	 */
	private int flagY;
	private MyScrollView mScrollView;
	@com.ta.a.b private TextView tv_title;
	private TextView top_20;
	private FrameLayout content;
	RadioButton curRadioButton = null;
	private ProgressDialog progressDialog;

	private CityServer cityServer;
	private QtripGlobalServer qtripglobalserver;
	private PreferenceHandle preferenceHandle = MyApplication.getPreferenceHandle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		flagY = 0;
		setContentView(R.layout.activity_homegroup_new);

		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		rg_head = (RadioGroup) findViewById(R.id.rg_new);
		content = (FrameLayout) findViewById(R.id.container);
		rb_bus = (RadioButton) findViewById(R.id.rb_bus);
		rb_trip = (RadioButton) findViewById(R.id.rb_trips);
		rb_usecar = (RadioButton) findViewById(R.id.rb_usecar);
		btn_left = (TextView) findViewById(R.id.title_left);
		top_20 = (TextView) findViewById(R.id.title_center);
		tv_title = (TextView)findViewById(R.id.title_new);	
		btn_right = (TextView) findViewById(R.id.title_right);
		ll_head = (LinearLayout) findViewById(R.id.llhead);
		ScreenAdapter.fitView(getBaseContext(), ll_head, 750, 330);
		mScrollView = (MyScrollView) findViewById(R.id.scrollview);
		mScrollView.setOnScrollListener(this);
		btn_right.setOnClickListener(this);
		tv_title.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		
		mFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// 首次将首页Fragment显示时
		transaction.replace(R.id.container,
				FragmentFactory.createFragment(R.id.rb_bus));
		transaction.commitAllowingStateLoss();
		// The bus fragment is placed directly above, and the listener is attached only after
		// rb_bus is checked, so this first check does not build a second fragment.
		curRadioButton = rb_bus;
		curRadioButton.setChecked(true);
		rg_head.setOnCheckedChangeListener(new OnRadioCheckedListener(this));

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing extra gives -1 and changes nothing. A valid tag checks a button, which fires
		// OnRadioCheckedListener to swap the fragment, unless that button is already checked.
		int homeTabTag = intent.getIntExtra("HOME_TAB_TAG", -1);
		switch(homeTabTag){
		case 0:
			rb_bus.setChecked(true);
			break;
		case 1:
			rb_trip.setChecked(true);
			break;
		case 2:
			rb_usecar.setChecked(true);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshUserCity();
		// flagY starts at 0, so the first resume always runs resetToTop and assigns hg; later
		// resumes after scrolling keep the position and only show the back-to-top control again.
		if (flagY > 0) {
			if (hg != null) {
				hg.setBackToTopVisibility(View.VISIBLE);
			}
		} else {
			resetToTop();
		}
	}

	@Override
	public void onClick(View v) {
		// Each title tab selects its radio button, scrolls to the top and hides the compact title;
		// hg is already set because the first onResume ran resetToTop.
		switch (v.getId()) {
		case R.id.title_left:
			rb_bus.setChecked(true);
			mScrollView.smoothScrollTo(0, 0);
			top_20.setVisibility(View.GONE);
			rl_title.setVisibility(View.GONE);
			hg.setBackToTopVisibility(View.GONE);
			break;
		case R.id.title_new:
			rb_trip.setChecked(true);
			mScrollView.smoothScrollTo(0, 0);
			top_20.setVisibility(View.GONE);
			rl_title.setVisibility(View.GONE);
			hg.setBackToTopVisibility(View.GONE);
			break;
		case R.id.title_right:
			rb_usecar.setChecked(true);
			rl_title.setVisibility(View.GONE);
			top_20.setVisibility(View.GONE);
			mScrollView.smoothScrollTo(0, 0);
			hg.setBackToTopVisibility(View.GONE);
			break;
		case R.id.back_totop:
			ll_back_totop.setVisibility(View.GONE);
			top_20.setVisibility(View.GONE);
			mScrollView.smoothScrollTo(0, 0);
			flagY = 0;
			break;
		default:
			break;
		}
	}

	public void dispatchActivityResult(int requestCode, int resultCode,
			Intent data) {
		onActivityResult(requestCode, resultCode, data);
	}

	private void refreshUserCity() {
		// The handle is fetched again if the field initializer produced null; the stored VipUser
		// itself must not be null, since getUserid is called on it directly.
		if (preferenceHandle == null) {
			preferenceHandle = MyApplication.getPreferenceHandle();
		}
		user = preferenceHandle.get(VipUser.class);
		if (user.getUserid() != null
				&& !user.getUserid().equals("")) {
			if (cityServer == null) {
				cityServer = new CityServer();
			}
			// Each resume with a non-empty user id sends a new query, and its result reaches
			// saveNewMessages through CityCallback.
			cityServer.query(new CityCallback(this));
		}
	}

	/**
	 * 存储所有新消息到本地
	 */
	final void saveNewMessages(List<NotifyMessage> list) {
		// Nothing is saved when the incoming list is null or empty or getMessages returns null. A
		// blank incoming id or a null stored message also returns before saveMessages, discarding
		// the messages already collected.
		MessageStore store = new MessageStore();
		List<ExtendMessage> body = store.getMessages();

		ArrayList<NotifyMessage> new_list = new ArrayList<NotifyMessage>();
		if (list != null && list.size() > 0) { // 取出新消息
			if (body != null) {
				boolean hasEixst = false;
				// Example: stored myids 1 and 2 with incoming ids 2 and 3 skip 2 and save only 3.
				// Two incoming messages with the same unstored id are both kept, since only stored
				// messages are compared.
				for (NotifyMessage message : list) {
					if (!StringUtils.isBlank(message.id)) {
						for (ExtendMessage ex_message : body) {
							if (ex_message == null) {
								return;
							}
							if (StringUtils.nullToEmpty(ex_message.myid).equals(
									message.id)) {
								hasEixst = true;
								break;
							} else {
								hasEixst = false;
							}
						}
						if (!hasEixst) {
							new_list.add(message);
						}
					} else {
						return;
					}
				}

				if (new_list.size() > 0) {
					store.saveMessages(new_list);
				}
			}
		}
	}

	@Override
	public void onScroll(int y) {
		// The parent is read again on every scroll, and the cast requires it to be a
		// HomeGroupActivity.
		hg = (HomeGroupActivity) getParent();
		// Past the header's height the compact title shows, and top_20 shows with it only from
		// KitKat on; within the header both are hidden on every version.
		if (y > ll_head.getHeight()) {
			rl_title.setVisibility(View.VISIBLE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				top_20.setVisibility(View.VISIBLE);
			}else{
				top_20.setVisibility(View.GONE);
			}
		} else {
			rl_title.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				top_20.setVisibility(View.GONE);
			}else{
				top_20.setVisibility(View.GONE);
			}
		}
		// For example, y = 120 stores 120 and shows back-to-top, while y = 0 clears flagY and
		// hides it.
		if (y > 0) {
			flagY = y;
			hg.setBackToTopVisibility(View.VISIBLE);
		} else {
			flagY = 0;
			hg.setBackToTopVisibility(View.GONE);
		}
	}

	public void resetToTop() {
		top_20.setVisibility(View.GONE);
		rl_title.setVisibility(View.GONE);
		hg = (HomeGroupActivity) getParent();
		hg.setBackToTopVisibility(View.GONE);
		mScrollView.smoothScrollTo(0, 0);
		flagY = 0;
	}

	/**
	 * Shows the page of the checked button in place of the current one.
	 */
	static class OnRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
		private final WeakReference<NewHomeActivity> ref;

		OnRadioCheckedListener(NewHomeActivity activity) {
			ref = new WeakReference<NewHomeActivity>(activity);
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			NewHomeActivity activity = ref.get();
			if (activity == null) return;
			// replace removes whatever fragment the container holds, and committing with state
			// loss allowed keeps a change after state saving from being rejected.
			activity.curRadioButton = (RadioButton) group.findViewById(checkedId);
			activity.mFragmentManager.beginTransaction()
					.replace(R.id.container, FragmentFactory.createFragment(checkedId))
					.commitAllowingStateLoss();
		}
	}

	/** New notifications are stored locally. */
	static class CityCallback extends ResultHandler<List<NotifyMessage>> {
		private final WeakReference<NewHomeActivity> ref;

		CityCallback(NewHomeActivity activity) {
			ref = new WeakReference<NewHomeActivity>(activity);
		}

		@Override
		protected void handleSuccessMessage(List<NotifyMessage> list) {
			NewHomeActivity activity = ref.get();
			if (activity != null) {
				activity.saveNewMessages(list);
			}
		}
	}
}
