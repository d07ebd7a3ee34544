// Stand-in for TraceListener of the AMap trace SDK: the progress and result of correcting a
// recorded track.
package com.amap.api.trace;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface TraceListener {
    void onRequestFailed(int lineId, String errorInfo);

    void onTraceProcessing(int lineId, int index, List<LatLng> segments);

    void onFinished(int lineId, List<LatLng> points, int distance, int waitingTime);
}
