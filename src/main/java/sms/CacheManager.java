package sms;

/**
 * Remembers from which screen the user was sent to log in (the registration scene code that the
 * login and register requests send as registscenecode). The screens set it under several names;
 * the login screen clears it when it closes.
 */
public class CacheManager {
    public static final CacheManager instance = new CacheManager();
    public static final AnalyticsTracker Analytics = new AnalyticsTracker();

    /** Forgets the scene code. */
    public void clear() {
        Analytics.sceneCode = 0;
    }

    public static class AnalyticsTracker {
        private int sceneCode;

        /** The screen or entry (a number the server knows) that leads to the login. */
        public void setLoginSource(int sceneCode) {
            this.sceneCode = sceneCode;
        }

        public void recordLoginSource(int sceneCode) {
            setLoginSource(sceneCode);
        }

        public void recordEvent(int sceneCode) {
            setLoginSource(sceneCode);
        }

        public void trackEvent(int sceneCode) {
            setLoginSource(sceneCode);
        }

        public void onEvent(int sceneCode) {
            setLoginSource(sceneCode);
        }

        public void record(int sceneCode) {
            setLoginSource(sceneCode);
        }

        /** "" when no screen has set one. */
        public String getRegistSceneCode() {
            return sceneCode == 0 ? "" : String.valueOf(sceneCode);
        }

        /** The push channel the login registers; none registers a token in this build. */
        public String getPushType() {
            return "";
        }
    }
}
