/*
 * Feeds the notice bar on the home page. Each notice list received is converted through Gson into
 * NoticeBean objects, stored on the activity with the position reset to 0, and its first title is
 * shown. When there is more than one notice, a delayed NEXT_NOTICE message moves to the next title
 * every INTERVAL milliseconds and schedules itself again, so the titles cycle. An empty list hides
 * the bar and stops the cycle.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.help.bean.NoticeInformation;
import cn.ralledor.phone.coach.help.bean.NoticeBean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页公告：收到公告后在公告栏轮流显示标题（每条 {@link #INTERVAL} 毫秒），没有公告时隐藏公告栏。
 */
class SpeciallineMainHomeHandler extends RequestCallback<List<NoticeInformation>> {

	/**
	 * Message code for the step to the next title; removeMessages uses it to cancel a pending
	 * step.
	 */
	private static final int NEXT_NOTICE = 100;
	private static final long INTERVAL = 4000;

	private final SpeciallineMainHomeActivity activity;

	SpeciallineMainHomeHandler(SpeciallineMainHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccessMessage(List<NoticeInformation> notices) {
		ArrayList<NoticeBean> beans = new ArrayList<NoticeBean>();
		if (notices != null) {
			Gson gson = new Gson();
			// Each notice's fields are copied into a JsonObject under id, title, overview and url
			// and read back as a NoticeBean. NoticeBean's Gson field names therefore decide where
			// content and jumpurl end up.
			for (NoticeInformation notice : notices) {
				JsonObject json = new JsonObject();
				json.addProperty("id", notice.id);
				json.addProperty("title", notice.title);
				json.addProperty("overview", notice.content);
				json.addProperty("url", notice.jumpurl);
				beans.add(gson.fromJson(json, NoticeBean.class));
			}
		}
		activity.noticeBeansList = beans;
		activity.home_notice_position = 0;
		// Cancels any step left over from an earlier list before the new one is used, so two
		// cycles do not run at the same time.
		removeMessages(NEXT_NOTICE);
		if (beans.isEmpty()) {
			activity.ll_home_notice.setVisibility(View.GONE);
			return;
		}
		// The factory is installed only while the switcher still has no children, so a second
		// notice list does not install it again.
		if (activity.ts_home_notice.getChildCount() == 0) {
			activity.ts_home_notice.setFactory(new ViewSwitcher.ViewFactory() {
				@Override
				public View makeView() {
					TextView textView = new TextView(activity);
					textView.setSingleLine(true);
					return textView;
				}
			});
		}
		activity.ll_home_notice.setVisibility(View.VISIBLE);
		activity.ts_home_notice.setText(beans.get(0).getTitle());
		// A single notice is shown with nothing scheduled, so it stays still.
		if (beans.size() > 1) {
			sendEmptyMessageDelayed(NEXT_NOTICE, INTERVAL);
		}
	}

	@Override
	protected void mHandleMessage(Message msg) {
		// Once the page is finishing or the list is gone, returning without sending a new step
		// ends the cycle.
		if (msg.what != NEXT_NOTICE || activity.isFinishing() || activity.noticeBeansList == null
				|| activity.noticeBeansList.isEmpty()) {
			return;
		}
		// The position wraps around; with 3 notices it goes 0, 1, 2, 0 and so on.
		activity.home_notice_position = (activity.home_notice_position + 1) % activity.noticeBeansList.size();
		activity.ts_home_notice.setText(activity.noticeBeansList.get(activity.home_notice_position).getTitle());
		sendEmptyMessageDelayed(NEXT_NOTICE, INTERVAL);
	}
}
