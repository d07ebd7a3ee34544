// Stand-in for PermissionCallback of the Baidu face SDK's camera: asked when the camera needs
// the permission.
package com.baidu.aip.face.camera;

public interface PermissionCallback {
    boolean onRequestPermission();
}
