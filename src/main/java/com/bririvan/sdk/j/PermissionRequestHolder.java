package com.bririvan.sdk.j;

/**
 * What one permission request got: the permissions granted and those refused.
 */
public class PermissionRequestHolder {
    public String[] granted = new String[0];
    public String[] denied = new String[0];
}
