/*
 * Pulls the "data" array from the mall response, turns it into AdBean items with Gson, then on the
 * UI thread builds a new MyRVAdapter over them and sets it on the activity's RecyclerView. Parse
 * errors and failed requests only reach the debug log and leave the grid as it was.
 */
package com.sydedex.sdk.view;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydedex.sdk.adapter.MyRVAdapter;
import com.sydedex.sdk.bean.AdBean;
import com.sydedex.sdk.net.HttpRequest;
import com.sydedex.sdk.util.DebugLog;

import org.json.JSONObject;

import java.util.List;

/**
 * Shows the mall goods ({"data":[...]}) in the grid of HippoadvertisingActivity.
 */
public class MallListCallback implements HttpRequest.Callback {
    private final HippoadvertisingActivity activity;

    public MallListCallback(HippoadvertisingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        try {
            // A missing "data" key falls back to "[]", which yields an empty list and an empty
            // grid rather than an error.
            String data = new JSONObject(body).optString("data", "[]");
            final List<AdBean> items = new Gson().fromJson(data, new TypeToken<List<AdBean>>() {
            }.getType());
            // runOnUiThread moves the adapter swap onto the UI thread, where RecyclerView changes
            // must happen.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.adapter = new MyRVAdapter(activity, items);
                    activity.recyclerView.setAdapter(activity.adapter);
                }
            });
        } catch (Exception e) {
            DebugLog.log("mall: " + e);
        }
    }

    @Override
    public void onFailure(String error) {
        DebugLog.log("mall failed: " + error);
    }
}
