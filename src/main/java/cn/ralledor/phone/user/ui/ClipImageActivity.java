/*
 * Lets the user move and crop an image, then saves the crop as a JPEG and returns its file path.
 * The source comes from the "path" extra or the "uri" extra. When both are absent, a system image
 * picker is opened and its result is loaded in onActivityResult. Images read from a path are
 * rotated by their EXIF orientation before display; URI images are shown as read. The right title
 * button clips the layout, writes the bitmap under the app's external pictures directory and
 * finishes with RESULT_OK and the path under RESULT_PATH.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.user.view.clipimage.ClipImageLayout;
import cn.ralledor.phone.user.view.clipimage.ClipImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipImageActivity extends BaseTranslucentActivity {

    private ClipImageLayout mClipImageLayout;
    private String path;
    private Uri uri;
    public static final String KEY_URI = "uri";
    public static final String KEY = "path";
    /**
     * Result extra key for the saved crop's absolute path.
     */
    public static String RESULT_PATH = "crop_image";
    /**
     * Request code matched in onActivityResult to pick out the picker's result.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 1001; // 选择图片请求码

    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_clipimage);
        setTitleBarContent("移动和裁剪", "", "完成", R.drawable.btn_return_selector, 0);
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        path = getIntent().getStringExtra(KEY);
        uri = getIntent().getParcelableExtra(KEY_URI);
        // The return skips loadImage, so the layout stays empty until the picker delivers an
        // image; when both extras are set, loadImage prefers the path.
        if (StringUtils.isEmpty(path) && uri == null) {
            openImagePicker();
            return;
        }
        loadImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the layout as it is.
        if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // 处理从图库选择的图片
            uri = data.getData();
            loadImageFromUri(uri);
        }
    }

    @Override
    protected void onRightButtonClick(TextView btnRight) {
        Bitmap bitmap = mClipImageLayout.clip();
        String saveStr = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/HEAD_IMG_" + System.currentTimeMillis() + ".jpg";
        // saveBitmap catches and prints IOException instead of throwing, so this method carries on
        // and sets the result with this path either way.
        saveBitmap(bitmap, saveStr);

        Intent intent = new Intent();
        intent.putExtra(RESULT_PATH, saveStr);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 保存bitmap至本地
     *
     * @param bitmap
     * @param saveStr
     */
    private void saveBitmap(Bitmap bitmap, String saveStr) {
        // Any existing file with the same name is deleted first, so the new JPEG replaces it.
        File bFile = new File(saveStr);
        if (bFile.exists())
            bFile.delete();
        FileOutputStream fileOutputStream = null;
        try {
            bFile.createNewFile();
            fileOutputStream = new FileOutputStream(bFile);
            // JPEG at quality 50 out of 100, which gives a smaller file at the cost of detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so the file handle is released even when compress
            // or flush throws.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }

    private void loadImage() {
        if (StringUtils.isNotEmpty(path)) {
            loadImageFromPath(path);
        } else if (uri != null) {
            loadImageFromUri(uri);
        }
    }


    /**
     * 读取图片旋转信息
     *
     * @param filePath 图片路径
     * @return 旋转角度
     */
    private int readExifRotation(String filePath) {
        // Starts at 0, so a missing tag, a read error or a flip or transpose orientation leaves
        // the image unrotated.
        int angle = 0;
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            //从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(filePath);
            //获取图片的旋转信息
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; for example, ORIENTATION_ROTATE_90
            // yields 90.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return angle;
    }

    private void loadImageFromUri(Uri imageUri) {
        try {
            Bitmap b = ClipImageUtils.readBitmap(imageUri);
            if (b != null) {
                mClipImageLayout.setImageBitmap(b);
            }
        } catch (Exception e) {
            // A read failure closes the activity instead of leaving an empty crop view.
            e.printStackTrace();
            finish();
        }
    }

    private void loadImageFromPath(String path) {
        try {
            int angle = readExifRotation(path);
            Bitmap b = ClipImageUtils.readBitmap(path);
            // A null bitmap from a path closes the activity; on the URI path a null bitmap just
            // leaves the view unchanged.
            if (b == null) {
                finish();
                return;
            }

            if (angle == 0) {
                mClipImageLayout.setImageBitmap(b);
            } else {
                mClipImageLayout.setImageBitmap(rotateBitmap(angle, b));
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     *  旋转图片
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    private Bitmap rotateBitmap(int angle, Bitmap bitmap){
        Matrix matrix = new Matrix();
        // Rotating by 90 or 270 swaps the dimensions, so a 400x300 bitmap comes back as 300x400;
        // createBitmap allocates a new bitmap, and filter false skips smoothing.
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    @Override
    public void setListenerAction(View v) {

    }

}
