// Stand-in for the Kuaishou (KS) ad SDK, which no registry serves: the calls the in-tree code makes.
package com.kwad.sdk.api;

public class SdkConfig {
    public final String appId;
    public final boolean debug;
    public final KsInitCallback initCallback;
    public final KsInitCallback startCallback;
    public final KsCustomController customController;

    private SdkConfig(Builder b) {
        appId = b.appId;
        debug = b.debug;
        initCallback = b.initCallback;
        startCallback = b.startCallback;
        customController = b.customController;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private KsInitCallback initCallback;
        private KsInitCallback startCallback;
        private KsCustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setInitCallback(KsInitCallback callback) {
            this.initCallback = callback;
            return this;
        }

        public Builder setStartCallback(KsInitCallback callback) {
            this.startCallback = callback;
            return this;
        }

        public Builder customController(KsCustomController controller) {
            this.customController = controller;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
