package permission;

import java.util.List;

/**
 * Result of a permission request. Callers override the form they use: the granted and denied
 * methods pass on to each other in turn, so each request reaches exactly one override of each.
 */
public abstract class PermissionCallback {

    /** Every requested permission is granted. */
    public void onGranted(int requestCode) {
        onPermissionGranted(requestCode);
    }

    public void onPermissionGranted(int requestCode) {
        onPermissionsGranted(requestCode);
    }

    public void onPermissionsGranted(int requestCode) {
    }

    /** At least one permission was refused; deniedPermissions lists them. */
    public void onDenied(int requestCode, List<String> deniedPermissions) {
        onPermissionDenied(requestCode, deniedPermissions);
    }

    public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
        onPermissionsDenied(requestCode, deniedPermissions);
    }

    public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
    }

    /**
     * A permission was refused for good (the system no longer asks). Returns true when the caller
     * handles it itself; otherwise a request set to do so opens the app's settings page.
     */
    public boolean onDismissAsk(int requestCode, List<String> deniedPermissions) {
        return false;
    }
}
