// Part of the plain stand-in for the Domob ad service: its heartbeat goes to no server, it only
// notes the last beat and which channels have started.
package com.bririvan.sdk.l;

import android.content.Context;

import com.bririvan.sdk.util.SdkLogger;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class HeartbeatManager {
    public static Context context;
    private final Set<Integer> startedChannels = new CopyOnWriteArraySet<>();
    private volatile long lastBeat;

    public static class Holder {
        public static final HeartbeatManager INSTANCE = new HeartbeatManager();
    }

    public void heartbeat(Context ctx) {
        lastBeat = System.currentTimeMillis();
        SdkLogger.debug("heartbeat " + SdkLogger.formatTime(lastBeat) + " channels " + startedChannels);
    }

    public void markStarted(int dspId) {
        startedChannels.add(dspId);
    }
}
