package track;

import cn.ralledor.upload.bean.TrackHelperBuilder;

/**
 * Entry point of the event-tracking upload: holds the configuration a TrackHelperBuilder gives it.
 */
public class TrackHelper {
    private static volatile TrackHelper instance;

    private TrackHelperBuilder config;

    public static TrackHelper getInstance() {
        if (instance == null) {
            synchronized (TrackHelper.class) {
                if (instance == null) {
                    instance = new TrackHelper();
                }
            }
        }
        return instance;
    }

    /** Each build hands its builder here; the latest configuration wins. */
    public void init(TrackHelperBuilder builder) {
        this.config = builder;
    }

}
