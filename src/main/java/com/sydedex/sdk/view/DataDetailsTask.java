package com.sydedex.sdk.view;

/**
 * Sends a play-data report of HippoAdCurryFactory off the calling thread.
 */
public class DataDetailsTask implements Runnable {
    private final HippoAdCurryFactory factory;
    private final String data;

    public DataDetailsTask(HippoAdCurryFactory factory, String data) {
        this.factory = factory;
        this.data = data;
    }

    @Override
    public void run() {
        factory.AdActivation(data);
    }
}
