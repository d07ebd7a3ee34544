/*
 * Handles the pull-to-refresh message by asking HomeFragment to query its lines again.
 */
package cn.ralledor.phone.specialline.ticket.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 下拉刷新（消息 100）：重新查询线路。
 */
class RefreshHandler extends Handler {

	private final HomeFragment fragment;

	RefreshHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// isAdded stops a late message from starting a request after the fragment has been
		// detached.
		if (msg.what == 100 && fragment.isAdded()) {
			fragment.requestLines();
		}
	}
}
