/*
 * Gives one method per permission group for checking and requesting permissions through the fluent
 * builder reached by l8.a_2.a(). Each request passes the activity, the permission names, a request
 * code, a rationale title and message from string resources, and an l8.e_2 subclass whose d and e
 * overrides forward to PermissionCallback.onGranted and onDenied. requestAlbumPermission picks
 * storage or media permissions based on the type PermissionManager reports. Separately,
 * showPermissionTip opens a dialog with refuse and agree buttons; either button records in the
 * "permission_status" preferences that the tip for a key was shown, which isPermissionTipShown
 * reads back. The helper is a lazily created singleton that keeps the last dialog in a static
 * field.
 */
package cn.ralledor.phone.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.order.view.TipDialog;

import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.List;

/**
 * 权限申请工具类
 * 封装权限申请逻辑，提供统一的API
 */
public class PermissionHelper {
    private static PermissionHelper instance;
    /**
     * Holds the dialog from the most recent showPermissionTip call. Both button handlers dismiss
     * through this field, not through the dialog they were created with.
     */
    private static TipDialog tipDialog;
    
    // SharedPreferences 用于记录已显示的权限提示
    // 使用应用上下文获取
    private SharedPreferences preferences = MyApplication.getInstance()
            .getSharedPreferences("permission_status", Context.MODE_PRIVATE);
    
    private PermissionHelper() {
    }
    
    /**
     * 获取单例实例
     */
    public static synchronized PermissionHelper getInstance() {
        // The method is synchronized, so concurrent first calls create one helper. Its preferences
        // are opened from the application context when it is built.
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }
    
    /**
     * 权限申请回调接口
     */
    public interface PermissionCallback {
        /**
         * 权限授予成功
         * @param permission 权限名称
         */
        void onGranted(String permission);
        
        /**
         * 权限被拒绝
         * @param permission 权限名称
         */
        void onDenied(String permission);
    }
    
    /**
     * 提示对话框点击监听
     */
    public interface TipDialogListener {
        /**
         * Called after the agree button has dismissed the dialog and recorded the key.
         */
        void onConfirm();
        /**
         * Called after the refuse button has recorded the key and dismissed the dialog.
         */
        void onCancel();
    }
    
    /**
     * 检查单个权限是否已授予
     * @param permission 权限名称
     * @return true表示已授予，false表示未授予
     */
    public boolean hasPermission(String permission) {
        // The single-name call here and the array call in hasPermissions pick the matching
        // overload of i by argument type.
        return l8.a_2.a().i(permission);
    }
    
    /**
     * 检查多个权限是否已授予
     * @param permissions 权限名称数组
     * @return true表示所有权限都已授予，false表示至少有一个权限未授予
     */
    public boolean hasPermissions(String[] permissions) {
        return l8.a_2.a().i(permissions);
    }
    
    /**
     * 检查日历权限是否已授予（封装常用逻辑）
     * @return true表示已授予，false表示未授予
     */
    public boolean hasCalendarPermission() {
        // Same two names that requestCalendarPermission asks for, so the check matches the
        // request.
        String[] permissions = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
        return hasPermissions(permissions);
    }
    
    /**
     * 申请摄像头权限
     * @param activity Activity实例
     * @param callback 权限申请回调
     */
    public void requestCameraPermission(Activity activity, PermissionCallback callback) {
        String permission = "android.permission.CAMERA";
        // Passes the activity, the CAMERA name, request code 1105 and the camera rationale
        // strings, then the adapter below, and ends the chain with s().
        l8.a_2.a()
                .l(activity)
                .m(permission)
                .n(1105)
                .k(new PermissionAlertInfo(
                        activity.getString(R.string.promit_title_camera_permission_re),
                        activity.getString(R.string.promit_ask_camera_permission_re)))
                .o(new l8.e_2() {
                    @Override
                    public void d(int requestCode) {
                        super.d(requestCode);
                        // The callback may be null, and then the result is dropped. Each override
                        // calls super first, so the base class's handling still runs.
                        if (callback != null) {
                            callback.onGranted(permission);
                        }
                    }
                    
                    @Override
                    public void e(int requestCode, List<String> deniedPermissions) {
                        super.e(requestCode, deniedPermissions);
                        if (callback != null) {
                            // Reports the CAMERA name, not entries from deniedPermissions.
                            callback.onDenied(permission);
                        }
                    }
                })
                .s();
    }
    
    /**
     * 申请媒体权限（统一媒体权限，用于头像、图片选择等功能）
     * @param activity Activity实例
     * @param callback 权限申请回调
     */
    public void requestPhotoPermission(Activity activity, PermissionCallback callback) {
        // The names come from PermissionManager. onGranted reports only the first one, so this
        // array must not be empty.
        String[] permissions = PermissionManager.getMediaPermissions();
        
        // Uses request code 1105, the same code as the camera request.
        l8.a_2.a()
                .l(activity)
                .m(permissions)
                .n(1105)
                .k(new PermissionAlertInfo(
                        activity.getString(R.string.promit_title_photo_permission_re),
                        activity.getString(R.string.promit_ask_photo_permission_re)))
                .o(new l8.e_2() {
                    @Override
                    public void d(int requestCode) {
                        super.d(requestCode);
                        if (callback != null) {
                            callback.onGranted(permissions[0]);
                        }
                    }

                    @Override
                    public void e(int requestCode, List<String> deniedPermissions) {
                        super.e(requestCode, deniedPermissions);
                        if (callback != null) {
                            // Reports the first denied name, or the literal "photo" when the list
                            // is empty.
                            callback.onDenied(deniedPermissions.size() > 0 ? deniedPermissions.get(0) : "photo");
                        }
                    }
                })
                .s();
    }

    /**
     * 申请相册权限 - 根据权限类型选择申请方式
     * @param activity Activity实例
     * @param callback 权限申请回调
     */
    public void requestAlbumPermission(Activity activity, PermissionCallback callback) {
        PermissionManager.PermissionType type = PermissionManager.getAlbumPermissionType();
        
        // Only these two types lead to a request. For any other value nothing is requested and the
        // callback is never called.
        switch (type) {
            case ALBUM_LEGACY:
                // 申请 READ_EXTERNAL_STORAGE
                requestStoragePermission(activity, callback);
                break;
                
            case ALBUM_ANDROID_13:
                requestPhotoPermission(activity, callback);
                break;
        }
    }
    
    /**
     * 申请存储权限（用于相册访问）
     * @param activity Activity实例
     * @param callback 权限申请回调
     */
    private void requestStoragePermission(Activity activity, PermissionCallback callback) {
        // Uses request code 1103 and reports READ_EXTERNAL_STORAGE for both outcomes, whatever the
        // denied list holds.
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        l8.a_2.a()
                .l(activity)
                .m(permission)
                .n(1103)
                .k(new PermissionAlertInfo(
                        activity.getString(R.string.promit_title_storage_permission_re),
                        activity.getString(R.string.promit_ask_storage_permission_re)))
                .o(new l8.e_2() {
                    @Override
                    public void d(int requestCode) {
                        super.d(requestCode);
                        if (callback != null) {
                            callback.onGranted(permission);
                        }
                    }
                    
                    @Override
                    public void e(int requestCode, List<String> deniedPermissions) {
                        super.e(requestCode, deniedPermissions);
                        if (callback != null) {
                            callback.onDenied(permission);
                        }
                    }
                })
                .s();
    }
    
    /**
     * 申请日历权限
     * @param activity Activity实例
     * @param callback 权限申请回调
     */
    public void requestCalendarPermission(Activity activity, PermissionCallback callback) {
        // Both calendar names are requested together. onGranted reports WRITE_CALENDAR, the first
        // entry, and onDenied reports the first denied name, or "calendar" when the list is empty.
        String[] permissions = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
        // Uses request code 1108, which is unique among the requests here.
        l8.a_2.a()
                .l(activity)
                .m(permissions)
                .n(1108)
                .k(new PermissionAlertInfo(
                        activity.getString(R.string.promit_title_calendar_permission_re),
                        activity.getString(R.string.promit_ask_calendar_permission_re)))
                .o(new l8.e_2() {
                    @Override
                    public void d(int requestCode) {
                        super.d(requestCode);
                        if (callback != null) {
                            callback.onGranted(permissions[0]);
                        }
                    }
                    
                    @Override
                    public void e(int requestCode, List<String> deniedPermissions) {
                        super.e(requestCode, deniedPermissions);
                        if (callback != null) {
                            callback.onDenied(deniedPermissions.size() > 0 ? deniedPermissions.get(0) : "calendar");
                        }
                    }
                })
                .s();
    }

    /**
     * 显示权限提示对话框
     * @param context 上下文
     * @param title 标题
     * @param content 内容
     * @param key 权限标识（用于记录是否已显示）
     * @param permissionType 权限类型
     * @param listener 对话框监听
     */
    public void showPermissionTip(Context context, String title, String content, 
                                   final String key, String permissionType, 
                                   final TipDialogListener listener) {
        // 创建并显示对话框
        tipDialog = new TipDialog(context, title, content, new String[]{"拒绝", "同意"},
                new View.OnClickListener[]{
                        new View.OnClickListener() {
                            // Refuse button. Refusing records the key too, so a caller that checks
                            // isPermissionTipShown will not show this tip again after a refusal.
                            @Override
                            public void onClick(View view) {
                                // 先记录权限提示已显示，防止重复显示
                                markPermissionTipShown(key);
                                
                                // 再关闭对话框
                                getTipDialog().dismiss();
                                
                                // The listener may be null; the dialog still closes and the key is
                                // still recorded.
                                if (listener != null) {
                                    listener.onCancel();
                                }
                            }
                        },
                        new View.OnClickListener() {
                            // Agree button. It dismisses first and then records the key, the
                            // reverse of the refuse button, and calls onConfirm last.
                            @Override
                            public void onClick(View view) {
                                getTipDialog().dismiss();
                                markPermissionTipShown(key);
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                            }
                        }})
                ;
        // 显示对话框
        tipDialog.show();
    }

    /**
     * Package-private so the anonymous listeners above can reach the dialog that was last stored.
     */
    static TipDialog getTipDialog(){
        return tipDialog;
    }
    /**
     * 检查是否已显示过权限提示
     * @param key 权限标识
     * @return true表示已显示过，false表示未显示过
     */
    public boolean isPermissionTipShown(String key) {
        // Keys are prefixed, so key "camera" is read as "permission_tip_camera". A key never
        // marked reads as false.
        return preferences.getBoolean("permission_tip_" + key, false);
    }
    
    /**
     * 标记权限提示已显示
     * @param key 权限标识
     */
    public void markPermissionTipShown(String key) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an isPermissionTipShown call right after this already sees true.
        preferences.edit().putBoolean("permission_tip_" + key, true).apply();
    }
}
