/*
 * Lets the user choose a head image from the photo gallery or take one with the camera, sends it
 * to ClipImageActivity for cropping, and returns the cropped image path to the caller. A button
 * tap in setListenerAction first passes through a one-time explanation dialog, remembered under
 * album_tip_shown or camera_tip_shown, before any runtime permission request. Only a granted
 * permission launches the gallery or camera. Each external screen is started with
 * startActivityForResult, and onActivityResult chains the steps by request code: a gallery or
 * camera result opens the crop screen, and the crop result is passed on with setResult before this
 * screen finishes. The camera photo uses one fixed cache file name that openCamera and
 * onActivityResult both rebuild.
 */
package cn.ralledor.phone.user.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.PermissionHelper;
import cn.ralledor.phone.app.util.PermissionManager;
import cn.ralledor.phone.app.util.StringUtils;

import app.prefs.ConfigStore;

import com.ta.TaInject;

import java.io.File;

public class UserChoiceHeadActivity extends BaseTranslucentActivity {
    @TaInject
    private TextView btn_select;
    @TaInject
    private TextView btn_take;
    @TaInject
    private TextView btn_cancel;
    @TaInject
    private View v_topbg;

    /**
     * Request codes that tell onActivityResult which launched screen has returned; they must stay
     * distinct because the switch dispatches on them.
     */
    private final int START_ALBUM_REQUESTCODE= 1;
    private final int CAMERA_WITH_DATA = 2; // 从相机取得
    private final int CROP_RESULT_CODE = 3; // 剪裁结果
    /**
     * File name relative to getCacheDir() where the camera writes its photo; both openCamera and
     * the CAMERA_WITH_DATA branch build the same path from it, so each new photo overwrites the
     * last.
     */
    public static String TMP_PATH = "myHeadImg.jpg";

    @Override
    public void initData2(Bundle bundle) {
        setContentView(R.layout.activity_user_choice_head);
        setTitle(null);// 设置标题栏名称
        setFitsSystem(false);
        setBackgroundColorRes(R.color.transparent);
        // Loads the stored configuration while the screen is being set up.
        ConfigStore.getInstance(mContext).loadConfig();

    }

    /**
     * 打开相册进行选择，进入剪裁界面
     */
    private void openAlbumPicker() {
        // ACTION_PICK over the external images collection returns the chosen image's content Uri
        // as the result Intent's data, which onActivityResult passes to clipImageFromUri.
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, null);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(openAlbumIntent, START_ALBUM_REQUESTCODE);
    }

    /**
     * 请求相册权限
     */
    private void requestAlbumPermission() {
        // Reached only after the explanation dialog is confirmed; on denial an event is reported
        // and the screen stays open with no picker.
        PermissionHelper.getInstance().requestAlbumPermission(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(String permissionType) {
                openAlbumPicker();
            }

            @Override
            public void onDenied(String permissionType) {
                String permissionName = PermissionManager.getPermissionName(permissionType);
                MyApplication.reportEvent("获取"+permissionName+"失败");
            }
        });
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        PermissionHelper.getInstance().requestCameraPermission(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(String permissionType) {
                // This is the same cache path the CAMERA_WITH_DATA branch reads back, because the
                // camera app is told through EXTRA_OUTPUT to write the full image there.
                File photoFile = new File(UserChoiceHeadActivity.this.getCacheDir(), TMP_PATH);
                if (!photoFile.getParentFile().exists()) {
                    photoFile.getParentFile().mkdirs();
                }
                Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, CommonUtils.getFileProviderAuthority(), photoFile));
                    imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                }
                imageCaptureIntent.addCategory(Intent.CATEGORY_DEFAULT);
                imageCaptureIntent.putExtra("orientation", 0);
                startActivityForResult(imageCaptureIntent, CAMERA_WITH_DATA);
            }

            @Override
            public void onDenied(String permissionType) {
                String permissionName = PermissionManager.getPermissionName(permissionType);
                MyApplication.reportEvent("获取"+permissionName+"失败");
            }
        });
    }
    /**
     * 检查相册权限并打开相册
     */
    private void checkAlbumPermission() {
        // On first use the explanation dialog is shown, and confirming it marks the tip as shown
        // and then requests permission. After that the tip is skipped: an already-held permission
        // opens the gallery, and a missing one is only reported without prompting again.
        String permissionName = PermissionManager.getAlbumPermissionType().getName();
        String[] permissions = PermissionManager.getMediaPermissions();

        // 判断是否已经显示过权限说明

        if (PermissionHelper.getInstance().isPermissionTipShown("album_tip_shown")) {
            // 已经显示过，检查权限状态
            if (PermissionHelper.getInstance().hasPermissions(permissions)) {
                openAlbumPicker();
            } else {
                MyApplication.reportEvent("获取"+permissionName+"失败");
            }
        } else {
            // Cancelling leaves album_tip_shown unset, so the next tap shows the dialog again.
            PermissionHelper.getInstance().showPermissionTip(
                    mContext,
                    PermissionManager.getTravelPermissionTip(),
                    PermissionManager.getAppPermissionTip(),
                    "album_tip_shown",
                    permissionName,
                    new PermissionHelper.TipDialogListener() {
                        @Override
                        public void onConfirm() {
                            // 用户点击确定，标记已显示并申请权限
                            PermissionHelper.getInstance().markPermissionTipShown("album_tip_shown");
                            requestAlbumPermission();
                        }

                        @Override
                        public void onCancel() {
                            MyApplication.reportEvent("获取"+permissionName+"失败");
                        }
                    }
            );
        }
    }
    /**
     * 检查相机权限并打开相机拍照
     */
    private void checkCameraPermission() {
        // Follows the same first-time-tip flow as checkAlbumPermission, but uses its own tip key
        // and fixed dialog text.
        String permission = Manifest.permission.CAMERA;
        String permissionName = PermissionManager.getPermissionName(permission);

        if (PermissionHelper.getInstance().isPermissionTipShown("camera_tip_shown")) {
            if (PermissionHelper.getInstance().hasPermissions(new String[]{permission})) {
                openCamera();
            } else {
                MyApplication.reportEvent("获取"+permissionName+"失败");
            }
        } else {
            PermissionHelper.getInstance().showPermissionTip(
                    mContext,
                    "相机权限说明",
                    "为了拍摄头像，我们需要获取您的相机权限。请允许我们访问您的相机，以便您能够拍照并设置头像。",
                    "camera_tip_shown",
                    permissionName,
                    new PermissionHelper.TipDialogListener() {
                        @Override
                        public void onConfirm() {
                            PermissionHelper.getInstance().markPermissionTipShown("camera_tip_shown");
                            // openCamera makes the actual runtime permission request, so the
                            // camera starts only once that request is granted.
                            openCamera();
                        }

                        @Override
                        public void onCancel() {
                            MyApplication.reportEvent("获取"+permissionName+"失败");
                        }
                    }
            );
        }
    }
    /**
     * Starts cropping from a file path, which is the camera case; an empty path does nothing, and
     * the crop result comes back under CROP_RESULT_CODE.
     */
    private void clipImageFromPath(String mPath) {

        if (StringUtils.isEmpty(mPath))
            return;

        Intent intent = new Intent(this, ClipImageActivity.class);
        intent.putExtra("path", mPath);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * Uri variant used for gallery picks; a null Uri returns without starting anything.
     */
    private void clipImageFromUri( Uri mUri) {
        if (mUri == null)
            return;

        Intent intent = new Intent(UserChoiceHeadActivity.this,ClipImageActivity.class);
        intent.putExtra("uri", mUri);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK are ignored for every request code, leaving this screen
        // open.
        if (resultCode == android.app.Activity.RESULT_OK) { //返回处理成功
            switch (requestCode) {
                case START_ALBUM_REQUESTCODE:// 相册选择界面返回

                    if (data != null) {
                        clipImageFromUri( data.getData());
                    } else {
                        MyApplication.reportEvent("选取照片失败");
                    }
                    break;
                case CAMERA_WITH_DATA:// 拍照处理
                    // The result Intent is not read here; the photo is taken from the cache file
                    // given in EXTRA_OUTPUT.
                    clipImageFromPath( new File(getCacheDir(), TMP_PATH).getPath());
                    break;

                case CROP_RESULT_CODE:// 剪裁结果返回给调用方
                    // The path is passed on under the same RESULT_PATH key, so callers read it
                    // exactly as they would from ClipImageActivity.
                    final String path_image = data.getStringExtra(ClipImageActivity.RESULT_PATH);

                    // Finishing here closes the chooser, so the caller receives the path as this
                    // screen's result.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra(ClipImageActivity.RESULT_PATH, path_image);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });

                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void setListenerAction(View v) {
        // Take and select go through the permission checks; cancel and the top background area
        // close the screen with a fade.
        switch (v.getId()) {
            case R.id.btn_take:
                // 拍照 - 检查权限
                checkCameraPermission();
                break;

            case R.id.btn_select:
                // 从相册选择 - 检查权限
                checkAlbumPermission();
                break;

            case R.id.btn_cancel:
                finish();
                overridePendingTransition(android.R.anim.fade_in , android.R.anim.fade_out);
            case R.id.v_topbg:
                finish();
                overridePendingTransition(android.R.anim.fade_in , android.R.anim.fade_out);
                break;
            default:
                break;
        }
    }
}
