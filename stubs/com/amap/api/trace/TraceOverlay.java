// Stand-in for TraceOverlay of the AMap trace SDK: the corrected track shown on an AMap, with
// its status, distance and waiting time (kept; nothing is drawn).
package com.amap.api.trace;

import com.amap.api.maps.AMap;

public class TraceOverlay {
    public static final int TRACE_STATUS_PROCESSING = 1;
    public static final int TRACE_STATUS_FINISH = 2;
    public static final int TRACE_STATUS_FAILURE = 3;
    public static final int TRACE_STATUS_PREPARE = 4;

    private final AMap map;
    private int traceStatus = TRACE_STATUS_PREPARE;
    private int distance;
    private int waitTime;

    public TraceOverlay(AMap map) {
        this.map = map;
    }

    public void setTraceStatus(int status) {
        this.traceStatus = status;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }
}
