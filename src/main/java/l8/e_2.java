package l8;

import java.util.List;

import permission.PermissionCallback;

/**
 * EasyPermissionResult (com.zyq.easypermission) under its obfuscated name: d is "granted", e is
 * "denied", b is "refused for good; true when handled".
 */
public class e_2 extends PermissionCallback {
    public void d(int requestCode) {
    }

    public void e(int requestCode, List<String> deniedPermissions) {
    }

    public boolean b(int requestCode, List<String> deniedPermissions) {
        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        d(requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
        e(requestCode, deniedPermissions);
    }

    @Override
    public boolean onDismissAsk(int requestCode, List<String> deniedPermissions) {
        return b(requestCode, deniedPermissions);
    }
}
