/*
 * Keeps one process-wide list of listeners and calls each with the new connection state whenever
 * notifyChanged runs. BootReceiver calls notifyChanged on a connectivity broadcast.
 */
package com.sydedex.sdk.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the listeners of the ad views when the device gets or loses its connection.
 */
public class NetworkStateNotifier {

    public interface Listener {
        void onNetworkChanged(boolean connected);
    }

    private static final NetworkStateNotifier INSTANCE = new NetworkStateNotifier();
    /**
     * A copy-on-write list, so notifyChanged can iterate while listeners are added or removed,
     * even from inside a callback.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static NetworkStateNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        // Null and duplicate listeners are skipped, so a listener added twice is still called only
        // once per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void notifyChanged(boolean connected) {
        for (Listener listener : listeners) {
            // Listeners run on the caller's thread, in the order they were added.
            listener.onNetworkChanged(connected);
        }
    }
}
