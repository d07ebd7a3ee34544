package flags;

/**
 * Switches of the one-key (Shanyan) login. Both are off, so login goes through the phone-number
 * form and no number is prefetched.
 */
public class FeatureFlags {
    /** Whether the login screen starts with one-key login. */
    public static boolean shanyanEnabled = false;

    /** Whether the phone number is prefetched for one-key login. */
    public static boolean enabled = false;

    /** Set once a prefetch has succeeded. */
    public static boolean prefetched = false;
}
