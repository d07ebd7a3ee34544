package state;

/**
 * State the taxi (net car) screens share.
 */
public class AppState {
    /**
     * Set by the order and route pages when they open and cleared by the reach-place pages; when
     * set, the index page clears the chosen reach place on resume.
     */
    public static boolean needRefresh;
}
