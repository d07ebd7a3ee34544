// Stand-in for EasyPermission's result callback (com.zyq, not served) under its obfuscated
// name: a(requestCode) when every permission is granted, b(requestCode, denied) otherwise.
package com.zyq.easypermission;

import java.util.List;

public abstract class d {

    public void a(int requestCode) {
    }

    public void b(int requestCode, List<String> deniedPermissions) {
    }
}
