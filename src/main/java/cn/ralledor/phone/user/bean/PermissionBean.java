/*
 * Pairs a PermissionManager.PermissionItem with the user's grant state as an int. The string
 * getters read the item's *2 methods and return "" when no item is set, and
 * PermissionManagerAdapter reads the name, the description and the state.
 */
package cn.ralledor.phone.user.bean;

import cn.ralledor.phone.app.util.PermissionManager;

public class PermissionBean {
    private PermissionManager.PermissionItem permissionInfo;
    private int permissionEnabled;//用户是否已匹配权限 -1 未询问 0 关闭 1 开启


    /**
     * Leaves permissionInfo null and permissionEnabled 0, so the getters return "" and the list
     * adapter shows the row as closed.
     */
    public PermissionBean(){}

    public PermissionBean(PermissionManager.PermissionItem permissionInfo , int isOpened) {
        this.permissionInfo = permissionInfo;
        this.permissionEnabled = isOpened;
    }

    /**
     * Each string getter passes on the matching PermissionItem value and falls back to "" when
     * permissionInfo is null, so a missing item never yields null from here.
     */
    public String getAndroidPermission() {
        if (permissionInfo != null)
            return permissionInfo.getPermission2();
        return "";
    }

    public String getPermissionDescription() {
        if (permissionInfo != null)
            return permissionInfo.getDescription2();
        return "";
    }

    public PermissionManager.PermissionItem getPermissionInfo() {
        return permissionInfo;
    }

    public String getPermissionName() {
        if (permissionInfo != null)
            return permissionInfo.getName2();
        return "";
    }

    public String getPermissionTipShown() {
        if (permissionInfo != null)
            return permissionInfo.getShowtip2();
        return "";
    }

    public String getPermissionType() {
        if (permissionInfo != null)
            return permissionInfo.getType2();
        return "";
    }

    /**
     * Despite the is- prefix this returns the int state rather than a boolean, so compare it
     * against -1, 0 and 1.
     */
    public int isPermissionEnabled() {
        return permissionEnabled;
    }

    public void setPermissionEnabled(int permissionEnabled) {
        this.permissionEnabled = permissionEnabled;
    }

    public void setPermissionInfo(PermissionManager.PermissionItem permissionInfo) {
        this.permissionInfo = permissionInfo;
    }
}
