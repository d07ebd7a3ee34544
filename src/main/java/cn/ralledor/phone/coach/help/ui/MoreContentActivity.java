/*
 * Entry screen for more options that opens the message center, style settings or about screen on
 * click. It registers two broadcast receivers, one for the count action and one for the delete
 * action, when the title bar is set up, and unregisters them in onDestroy. Each time the screen
 * resumes it dispatches a new MessageListener through the shared ActionDispatcher.
 */
package cn.ralledor.phone.coach.help.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.common.SqliteHelper;
import cn.ralledor.phone.app.bean.PushMessage;
import cn.ralledor.phone.app.util.ActionDispatcher;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.ui.MessageCenterActivity;
import cn.ralledor.phone.ui.AboutBus365Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多界面
 */
public class MoreContentActivity extends BaseActivity {

	@com.ta.a.b_2
	TextView tv_more_message;
	/**
	 * Kept as a field so onDestroy can unregister the same instance registered in initTitleBar.
	 */
	private CountReceiver receiver;
	private DeleteReceiver secondReceiver;
	List<PushMessage> data = new ArrayList<PushMessage>();
	List<PushMessage> selectData;
	SqliteHelper<PushMessage> sqliteHanler = new SqliteHelper<PushMessage>(PushMessage.class);
	int count;
	@com.ta.a.b_2
	private TextView tv_more_styleconfig;
	@com.ta.a.b_2
	private TextView tv_more_about365;
	
	@Override
	public void initTitleBar() {
		// The layout is set here, and both receivers registered below stay registered until
		// onDestroy runs.
		setContentView(R.layout.morecontentactivity);
		setTitleBar("更多", R.drawable.drawable_old_0038, 0);
		receiver = new CountReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.ralledor.phone.count");
		registerReceiver(receiver, filter);

		secondReceiver = new DeleteReceiver(this);
		IntentFilter secondFilter = new IntentFilter();
		secondFilter.addAction("cn.ralledor.phone.delete");
		registerReceiver(secondReceiver, secondFilter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so a new listener is dispatched again after
		// returning from any screen opened below.
		ActionDispatcher.getInstance().dispatch(new MessageListener(this));
	}

	@Override
	public void setListenerAction(View v) {
		// Only these three ids open a screen; any other clicked view does nothing.
		switch (v.getId()) {
		case R.id.tv_more_message:
			openActivity(MessageCenterActivity.class);
			break;
		case R.id.tv_more_styleconfig:
			openActivity(StyleConfigActivity.class);
			break;
		case R.id.tv_more_about365:
			openActivity(AboutBus365Activity.class);
			break;
		}
	}
	
	/**
	 * 页面跳转
	 * @param clazz
	 *            页面的类名
	 */
	@SuppressLint("NewApi")
	public void openActivity(Class<?> clazz) {
		// A null class is ignored, so no intent is started and no transition animation is applied.
		if (clazz != null) {
			Intent intent = new Intent(this, clazz);
			startActivity(intent);
			// Called right after startActivity so this custom enter and exit animation replaces
			// the default one.
			overridePendingTransition(R.anim.anim_old_000f, R.anim.anim_old_0010);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and reset mean a second pass skips unregistering, which would otherwise
		// throw IllegalArgumentException for a receiver no longer registered.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		if (secondReceiver != null) {
			unregisterReceiver(secondReceiver);
			secondReceiver = null;
		}
	}

}
