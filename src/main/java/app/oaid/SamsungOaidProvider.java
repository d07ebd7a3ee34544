/*
 * Binds to a device ID service, blocks the calling thread until its binder arrives, asks it for
 * the OAID and then unbinds. OaidServiceConnection bridges the asynchronous callback:
 * onServiceConnected puts the binder into a queue, and takeBinder waits up to five seconds for it.
 * A new connection is made on each call, which satisfies takeBinder's take-once rule; a refused
 * bind returns null at once.
 */
package app.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.oaid.core.OaidProvider;
import app.samsungid.DeviceIdInterface;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Samsung OAID获取方式实现
 */
public class SamsungOaidProvider implements OaidProvider {

    @Override
    public String getOaid(Context context) {
        final String SAMSUNG_DEVICE_ID_PACKAGE = "com.samsung.android.deviceidservice";
        final String SAMSUNG_DEVICE_ID_PACKAGE_CLASS = "com.samsung.android.deviceidservice.DeviceIdService";
        String oaid = null;
        OaidServiceConnection connection = new OaidServiceConnection();

        Intent intent = new Intent();
        intent.setClassName(SAMSUNG_DEVICE_ID_PACKAGE, SAMSUNG_DEVICE_ID_PACKAGE_CLASS);
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // A timeout yields a null binder; any exception from here on is caught and oaid
                // stays null.
                DeviceIdInterface deviceIdInterface = DeviceIdInterface.Binding.fromBinder(connection.takeBinder());
                oaid = deviceIdInterface.getOaid();
            } catch (Exception e) {
            } finally {
                // Runs on every path once the bind has succeeded, including timeouts and failures.
                context.unbindService(connection);
            }
        }

        return oaid;
    }

    public final static class OaidServiceConnection implements ServiceConnection {
        public boolean taken = false;
        public final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>();

        public OaidServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder service) {
            try {
                binders.put(service);
            } catch (InterruptedException localInterruptedException) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }

        // 只允许取一次, 最多等待5秒
        public IBinder takeBinder() throws InterruptedException {
            if (taken) {
                throw new IllegalStateException();
            }
            taken = true;
            // poll returns null if nothing arrives in time.
            return binders.poll(5l, TimeUnit.SECONDS);
        }
    }
}
