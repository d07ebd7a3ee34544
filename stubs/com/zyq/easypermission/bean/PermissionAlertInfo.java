// Stand-in for PermissionAlertInfo of EasyPermission (com.zyq, not served): the title and text
// that explain a permission request to the user.
package com.zyq.easypermission.bean;

public class PermissionAlertInfo {
    public String alertTitle;
    public String alertMessage;

    public PermissionAlertInfo(String alertTitle, String alertMessage) {
        this.alertTitle = alertTitle;
        this.alertMessage = alertMessage;
    }
}
