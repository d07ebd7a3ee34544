package com.sydedex.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sydedex.sdk.network.NetworkStateNotifier;

/**
 * Hears the broadcasts the ad views care about: a change of connectivity goes to
 * NetworkStateNotifier, an installed package to the log.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            NetworkStateNotifier.getInstance().notifyChanged(info != null && info.isConnected());
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            DebugLog.log("package added: " + intent.getDataString());
        }
    }
}
