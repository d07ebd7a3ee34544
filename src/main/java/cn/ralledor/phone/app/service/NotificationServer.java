/*
 * A bound service that creates an empty string-to-string map when it is created and hands each
 * binding client a new NotificationBinder built around this service; onStart only passes through
 * to Service.
 */
package cn.ralledor.phone.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class NotificationServer extends Service{
	private Map<String,String> notificationMap;

	@Override
	public IBinder onBind(Intent arg0) {
		return new NotificationBinder(this);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		notificationMap = new HashMap<String, String>();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
}
