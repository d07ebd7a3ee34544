// Stand-in for LBSTraceClient of the AMap trace SDK (not served). There is no trace service
// here: a recorded track comes back as it is, its points joined in order, with the distance
// along them.
package com.amap.api.trace;

import android.content.Context;
import android.location.Location;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {
    private static LBSTraceClient instance;

    public static synchronized LBSTraceClient getInstance(Context context) {
        if (instance == null) {
            instance = new LBSTraceClient();
        }
        return instance;
    }

    public void queryProcessedTrace(int lineId, List<TraceLocation> locations, int coordinateType,
                                    TraceListener listener) {
        List<LatLng> points = new ArrayList<>();
        float distance = 0;
        float[] result = new float[1];
        TraceLocation previous = null;
        for (TraceLocation location : locations) {
            points.add(new LatLng(location.getLatitude(), location.getLongitude()));
            if (previous != null) {
                Location.distanceBetween(previous.getLatitude(), previous.getLongitude(),
                        location.getLatitude(), location.getLongitude(), result);
                distance += result[0];
            }
            previous = location;
        }
        if (listener != null) {
            listener.onTraceProcessing(lineId, 0, points);
            listener.onFinished(lineId, points, Math.round(distance), 0);
        }
    }

    public void stopTrace() {
    }

    public void destroy() {
    }
}
