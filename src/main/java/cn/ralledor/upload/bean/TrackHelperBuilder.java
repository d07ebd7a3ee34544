/*
 * Collects the context, logging, test, event-id and filtering flags, and the server host, for the
 * tracking helper. build hands the builder itself to the shared TrackHelper instance, which reads
 * these values through the getters. The host is also written to TrackPreferences under "mHost", so
 * a later builder with no host set reads back the stored one.
 */
package cn.ralledor.upload.bean;

import android.content.Context;
import android.text.TextUtils;

import track.TrackHelper;
import track.TrackPreferences;

public class TrackHelperBuilder {
    private Context context;
    /**
     * By default logging, local event-id saving and event filtering are on and test mode is off.
     */
    private boolean needLog = true;
    private boolean testMode = false;
    private boolean saveLocalEventId = true;
    private boolean filterEvent = true;


    private String mHost;


    public TrackHelperBuilder(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared instance, so each call to build re-runs init on the same object with this
     * builder's settings.
     */
    public TrackHelper build() {
        TrackHelper instance = TrackHelper.getInstance();
        instance.init(this);
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public String getHost() {
        // Fall back to the host persisted by a previous setHost call
        if (TextUtils.isEmpty(mHost)) {
            mHost = TrackPreferences.getInstance(context).getString("mHost", "");
        }
        return mHost;
    }

    public boolean isFilterEvent() {
        return filterEvent;
    }

    public boolean isNeedLog() {
        return needLog;
    }

    public boolean isSaveLocalEventId() {
        return saveLocalEventId;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public TrackHelperBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public TrackHelperBuilder setFilterEvent(boolean filterEvent) {
        this.filterEvent = filterEvent;
        return this;
    }

    /**
     * Writes to preferences immediately through the current context, so the context must already
     * be set before this is called.
     */
    public TrackHelperBuilder setHost(String host) {
        mHost = host;
        TrackPreferences.getInstance(context).putString("mHost", host);
        return this;
    }

    public TrackHelperBuilder setNeedLog(boolean needLog) {
        this.needLog = needLog;
        return this;
    }

    public TrackHelperBuilder setSaveLocalEventId(boolean saveLocalEventId) {
        this.saveLocalEventId = saveLocalEventId;
        return this;
    }

    public TrackHelperBuilder setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }
}
