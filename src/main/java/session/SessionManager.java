package session;

/**
 * The car-hailing pages reach the session under this name; it is the SessionStore.
 */
public final class SessionManager {
    private SessionManager() {
    }

    public static SessionStore getInstance() {
        return SessionStore.getInstance();
    }
}
