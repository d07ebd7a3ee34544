/*
 * Runs one heartbeat of the given manager, passing the context held in HeartbeatManager's static
 * field at the moment the task runs.
 */
package com.bririvan.sdk.l;

/**
 * One scheduled heartbeat.
 */
public class HeartbeatTask implements Runnable {
    private final HeartbeatManager manager;

    public HeartbeatTask(HeartbeatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.heartbeat(HeartbeatManager.context);
    }
}
