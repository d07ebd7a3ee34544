/*
 * Reads point_num from the points response into the activity's counter. It then posts MSG_POINTS
 * to the activity's handler so the page shows the new value. Failures and parse errors are only
 * logged.
 */
package com.sydedex.sdk.view;

import com.sydedex.sdk.net.HttpRequest;
import com.sydedex.sdk.util.DebugLog;

import org.json.JSONObject;

/**
 * Keeps the user's points from the points answer ({"data":{"point_num":N}}) as the page's counter
 * and has the page show them.
 */
public class PointsCallback implements HttpRequest.Callback {
    private final HippoadvertisingActivity activity;

    public PointsCallback(HippoadvertisingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            if (data != null) {
                // Without point_num the counter keeps its value: {"data":{}} leaves a counter of
                // 40 at 40.
                activity.counter = data.optInt("point_num", activity.counter);
                // With no handler set, the counter still changes but no redraw message is sent.
                if (activity.handler != null) {
                    activity.handler.sendEmptyMessage(AdvertisingHandler.MSG_POINTS);
                }
            }
        } catch (Exception e) {
            DebugLog.log("points: " + e);
        }
    }

    @Override
    public void onFailure(String error) {
        DebugLog.log("points failed: " + error);
    }
}
