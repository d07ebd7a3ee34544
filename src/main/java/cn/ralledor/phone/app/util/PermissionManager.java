/*
 * Describes the permissions the app explains to users. PermissionType holds each permission's
 * display name, description, Android permission string, type label and the key that records
 * whether its tip was shown. getPermissionItems copies four of these into PermissionItem values.
 * The photo entry is chosen by SDK level, as it is in getAlbumPermissionType and
 * getMediaPermissions. getPermissionName maps a permission string back to its display name.
 */
package cn.ralledor.phone.app.util;

import android.Manifest;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    /**
     * Immutable copy of one PermissionType's five strings. The constructor order is name,
     * description, permission, type, showtip, which is easy to mix up because all five are
     * Strings.
     */
    public static class PermissionItem {
        private final String name;
        private final String description;
        private final String permission;
        private final String type;
        private final String showtip;

        public PermissionItem(String name, String description, String permission, String type, String showtip) {
            this.name = name;
            this.description = description;
            this.permission = permission;
            this.type = type;
            this.showtip = showtip;
        }

        public String getDescription2() {
            return description;
        }

        public String getName2() {
            return name;
        }

        public String getPermission2() {
            return permission;
        }


        public String getShowtip2() {
            return showtip;
        }

        public String getType2() {
            return type;
        }

        /**
         * The Android permission string, the same as getPermission2.
         */
        public String getAndroidPermission() {
            return permission;
        }

        /**
         * The key under which the shown state of this permission's tip is kept, the same as
         * getShowtip2.
         */
        public String getPermissionTipShown() {
            return showtip;
        }

    }

    public static String getAppPermissionTip() {
        // The name comes from the album type, so the text says 照片权限 on Android 13 and later and
        // 存储权限 on earlier versions.
        return "APP需要" + getAlbumPermissionType().getName() + "，以便您可以使用选择照片等功能。如果需要以上功能，请允许授权";
    }

    public static String getTravelPermissionTip() {
        return "畅游宝需要" + getAlbumPermissionType().getName() ;
    }

    /**
     * TIRAMISU is API 33 (Android 13), where photo access moved from READ_EXTERNAL_STORAGE to
     * READ_MEDIA_IMAGES.
     */
    public static PermissionType getAlbumPermissionType() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            return PermissionType.ALBUM_ANDROID_13;
        } else {
            return PermissionType.ALBUM_LEGACY;
        }
    }

    public static String[] getMediaPermissions() {
        // API 34 and later also asks for READ_MEDIA_VISUAL_USER_SELECTED (partial photo access),
        // API 33 asks only for READ_MEDIA_IMAGES, and older versions ask for
        // READ_EXTERNAL_STORAGE. Each call returns a new array.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return new String[]{
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
            };
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES"};
        } else {
            return new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }
    }

    /**
     * Returns a new list of four items, in the order location, camera, calendar, photos.
     */
    public static List<PermissionItem> getPermissionItems() {
        final List<PermissionItem> list = new ArrayList<>();
        PermissionType type = PermissionType.LOCATION;
        list.add(new PermissionItem(type.getName(), type.getDescription(), type.getPermission(), type.getType(), type.getShowtip()));
        type = PermissionType.CAMERA;
        list.add(new PermissionItem(type.getName(), type.getDescription(), type.getPermission(), type.getType(), type.getShowtip()));
        type = PermissionType.CALENDAR;
        list.add(new PermissionItem(type.getName(), type.getDescription(), type.getPermission(), type.getType(), type.getShowtip()));
        type = getAlbumPermissionType();
        // The tip key is taken from ALBUM_LEGACY, but both album types hold "album_tip_shown", so
        // the value is the same on every SDK level.
        list.add(new PermissionItem(type.getName(), type.getDescription(), type.getPermission(), type.getType(), PermissionType.ALBUM_LEGACY.getShowtip()));
        return list;
    }

    /**
     * Scans all types and uses the first whose permission matches. An unknown or null permission
     * returns the generic "权限"; for example, Manifest.permission.CAMERA gives "相机权限".
     */
    public static String getPermissionName(String permission) {
        String name = "权限";
        for (PermissionType temp : PermissionType.values()) {
            if (temp.getPermission().equals(permission)) {
                name = temp.getName();
                break;
            }
        }
        return name;
    }

    public enum PermissionType {
        LOCATION("位置权限", "用于定位、导航等功能", Manifest.permission.ACCESS_FINE_LOCATION, "LOCATION", "location_tip_shown"),
        CAMERA("相机权限", "用于拍照、扫码等功能", Manifest.permission.CAMERA, "CAMERA", "camera_tip_shown"),
        CALENDAR("日历权限", "用于提醒等功能", Manifest.permission.WRITE_CALENDAR, "CALENDAR", "calendar_tip_shown"),
        ALBUM_LEGACY("存储权限", "用于访问和选择照片", Manifest.permission.READ_EXTERNAL_STORAGE, "STORAGE", "album_tip_shown"),
        /**
         * Shares the "album_tip_shown" key with ALBUM_LEGACY, so one shown flag covers photo
         * access on every Android version.
         */
        ALBUM_ANDROID_13("照片权限", "用于访问和选择照片", Manifest.permission.READ_MEDIA_IMAGES, "PHOTO", "album_tip_shown");

        private final String name;
        private final String description;
        private final String permission;
        private final String type;
        private final String showtip;

        PermissionType(String name, String description, String permission, String type, String showtip) {
            this.name = name;
            this.description = description;
            this.permission = permission;
            this.type = type;
            this.showtip = showtip;
        }

        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

        public String getPermission() {
            return permission;
        }


        public String getShowtip() {
            return showtip;
        }

        public String getType() {
            return type;
        }
    }

}
