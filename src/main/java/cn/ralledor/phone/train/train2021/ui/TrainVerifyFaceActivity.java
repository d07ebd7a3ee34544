/*
 * Runs a camera face check that guides the user until a well-posed face is captured, then uploads
 * that face for verification against an order. Camera permission is requested first, and only its
 * callback or a return from settings calls startDetection, which lays out the screen and wires the
 * detector. Each frame goes through onDetectFace, which sets the shared mGoodDetect flag and the
 * tip text. onTrack then calls upload only while that flag is set. The mUploading flag pauses
 * frame handling from upload until resetState clears it through a delayed MSG_RESTART, while a
 * successful server reply sets RESULT_OK and closes the screen.
 */
package cn.ralledor.phone.train.train2021.ui;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.app.util.DisplayUtil;
import cn.ralledor.phone.app.util.AnalyticsUtil;
import cn.ralledor.phone.train.train2021.bean.TrainCertifyData;
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback;
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData;

import com.baidu.aip.FaceSDKManager;
import com.baidu.aip.ImageFrame;
import com.baidu.aip.face.CameraImageSource;
import com.baidu.aip.face.DetectRegionProcessor;
import com.baidu.aip.face.FaceDetectManager;
import com.baidu.aip.face.FaceFilter;
import com.baidu.aip.face.PreviewView;
import com.baidu.aip.face.camera.PermissionCallback;
import com.baidu.aip.fl.utils.ImageUtil;
import com.baidu.aip.fl.widget.BrightnessTools;
import com.baidu.aip.fl.widget.FaceRoundView;
import com.baidu.aip.fl.widget.WaveHelper;
import com.baidu.aip.fl.widget.WaveView;
import com.baidu.idl.facesdk.FaceInfo;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.noober.background.view.BLTextView;
import com.ta.TaInject;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import server.TrainServer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

import l8.e_2;

public class TrainVerifyFaceActivity extends BaseTranslucentActivity {
    @TaInject
    private                     BLTextView                       btnPhone;
    @TaInject
    private                     BLTextView                       btnReface;
    /**
     * What codes the ActivityHandler handles: MSG_INITVIEW hides the startup overlay and
     * MSG_RESTART clears the upload state so detection resumes.
     */
    private static final        int                              MSG_INITVIEW          = 1001;
    private static final        int                              MSG_RESTART           = 1004;
    /**
     * One threshold in degrees, used both for the SDK euler-angle limits in init and for the
     * headPose checks in onDetectFace.
     */
    private static final        double                           ANGLE                 = 15;
    private View                                                 btnsErrorFace;
    private FaceDetectManager                                    faceDetectManager;
    private CameraImageSource                                    cameraImageSource;
    private PreviewView                                          previewView;
    private FaceRoundView                                        rectView;
    private TextView                                             nameTextView;
    private String                                               orderno;
    private l8.a_2                                               mEasyPermission;
    @TaInject
    private                     TextView                         btnPhoneNoPermission;
    private View                                                 btnsNoPermission;
    private TrainCertifyData.TrainCertifyType    faceCertifyType;
    private TrainCertifyData.TrainCertifyType    phoneCertifyType;
    private     ImageView                                  closeIv;
    private                     TrainServer                      mTrainServer;
    /**
     * Set by onDetectFace when the first face has a valid size and pose, and read by onTrack to
     * decide whether to upload; it is cleared after an upload starts and whenever a frame has no
     * face.
     */
    private                     boolean                      mGoodDetect           = false;
    /**
     * Set in onStop after the detector is stopped, so onResume restarts only a detector that
     * onStop stopped.
     */
    private                     boolean                      mDetectStoped         = false;
    /**
     * While true, onDetectFace ignores frames and upload returns at once; resetState, or the
     * OnLeave branch of upload, sets it back to false.
     */
    private                     boolean                      mUploading            = false;
    private ImageView                                        mSuccessView;
    private View                                             mInitView;
    private TipDialog                                        tipDialog;
    private String                                           mCurTips;
    /**
     * Time of the last throttled tip update, so tips change at most about once per second.
     */
    private long mLastTipsTime = 0L;
    /**
     * Face id from the last frame; -1 before any face, so the first detected face always counts as
     * a change.
     */
    private int  mCurFaceId    = -1;
    private WaveHelper mWaveHelper;
    private WaveView                                         mWaveview;
    private int mScreenW;
    private int mScreenH;
    @TaInject
    private TextView                                         btnGetPermission;
    /**
     * Added as a pre-processor in initView, but its region is set only in start(), after the face
     * circle has been laid out.
     */
    private DetectRegionProcessor                            cropProcessor         =new DetectRegionProcessor();
    private int                                              mBorderColor          = Color.parseColor("#28FFFFFF");
    private int                                              mBorderWidth          = 0;
    private Handler mHandler;
    /**
     * Only becomes true in startDetection, so onStop touches the detector and wave views only
     * after the camera screen was built.
     */
    private                                  boolean                             cameraAlready         = false;
    /**
     * Holds the activity through a WeakReference, so a delayed message cannot keep a finished
     * activity alive; it dispatches the two message codes to activity methods.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<TrainVerifyFaceActivity> activityRef;
        public ActivityHandler(TrainVerifyFaceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // The reference is cleared once the activity is collected, and then a late message
            // does nothing.
            if (activityRef != null && activityRef.get() != null) {
                TrainVerifyFaceActivity activity = activityRef.get();
                if (null == activity) {
                    return;
                }
                if (null == msg) {
                    return;
                }
                switch (msg.what) {
                    case MSG_INITVIEW:
                        activity.visibleView();
                        break;
                    case MSG_RESTART:
                        activity.resetState();
                        break;
                }
            }
        }
    }

    @Override
    public void setListenerAction(View view) {

    }

    @Override
    public void initData(Bundle bundle) {
        setTitle("\u5b89\u5168\u8ba4\u8bc1");
        // A missing extra becomes an empty string, so the upload and phone-login paths never get a
        // null order number.
        orderno=StringUtil.nullToEmpty(getIntent().getStringExtra("orderno"));
        faceCertifyType =getIntent().getParcelableExtra("trainCertifyType");
        // When this extra is absent, the phone button is hidden and the permission dialog offers
        // cancel instead of phone verification.
        phoneCertifyType =getIntent().getParcelableExtra("phoneCertifyType");
        // Nothing camera-related is built here; the layout and detector come only from
        // startDetection, once permission handling calls it.
        requestCameraPermission();

    }

    /**
     * Sends the cropped face file with the order number and account number. On an error the server
     * message is shown and the retry buttons appear. On success the screen closes.
     */
    private void uploadFace(File file) {
        if(null==mTrainServer){
            mTrainServer = new TrainServer();
        }
        // A missing face type sends an empty account number rather than failing.
        String accountNo=faceCertifyType!=null?faceCertifyType.accountNo:"";
        showLoading();
        mTrainServer.verifyFace(file, orderno, accountNo, new TrainBusinessCallback<TrainNetData>() {
            @Override
            public void dataError(TrainNetData data) {
                dismissLoading();
                nameTextView.setText(data.getMessage());
                nameTextView.setTextColor(ContextCompat.getColor(mContext,R.color.color_FF5400));
                btnsErrorFace.setVisibility(View.VISIBLE);
            }

            @Override
            public void dataSuccess(TrainNetData data) {
                // The success icon is shown before the toast and finish, so it is visible as the
                // screen closes.
                onRefreshSuccessView(true);
                dismissLoading();
                MyApplication.showToast(data.getMessage());
                // The caller gets RESULT_OK before this screen closes.
                setResult(RESULT_OK);
                TrainVerifyFaceActivity.this.finish();
            }
        });
    }

    /**
     * Builds the permission request for the camera with request code 1105. Of the overrides, d
     * starts detection and e opens the explanation dialog; b only returns the superclass result.
     */
    private void requestCameraPermission() {
        String title = mContext.getString(R.string.title_dialog_camera);
        String msg = mContext.getString(R.string.msg_dialog_camera);
        mEasyPermission = l8.a_2.a().m(mContext)
                .l(new PermissionAlertInfo(title, msg))
                .v(false)
                .o(1105)
                .n(Manifest.permission.CAMERA)
                .p(new e_2() {
                    @Override
                    public boolean b(int requestCode, @NonNull List<String> deniedPerms) {
                        return super.b(requestCode, deniedPerms);
                    }

                    @Override
                    public void d(int requestCode) {
                        super.d(requestCode);
                        startDetection();
                    }

                    @Override
                    public void e(int requestCode, @NonNull List<String> deniedPerms) {
                        super.e(requestCode, deniedPerms);
                        showCameraPermissionDialog();
                    }
                })
                .t();
    }

    /**
     * The order matters: the layout must be set before initView looks up views, and
     * faceDetectManager must exist before initView gives it the camera source. The init overlay is
     * hidden 500 ms later through the handler.
     */
    private void startDetection() {
        setContentView(R.layout.activity_face);
        faceDetectManager = new FaceDetectManager(this);
        initScreen();
        initView();
        mHandler = new TrainVerifyFaceActivity.ActivityHandler(this);
        mHandler.sendEmptyMessageDelayed(MSG_INITVIEW, 500);
        // Marks the camera screen as built, which enables the cleanup in onStop.
        cameraAlready=true;
    }


    private void onPhoneVerifyClick(View view) {
        gotoPhoneLogin();
    }

    /**
     * Sets tracker limits for minimum face size 200, quality check, euler-angle thresholds of 15
     * on all three axes, and liveness checking, then raises screen brightness.
     */
    private void init() {
        FaceSDKManager.getInstance().getFaceTracker(this).set_min_face_size(200);
        FaceSDKManager.getInstance().getFaceTracker(this).set_isCheckQuality(true);
        FaceSDKManager.getInstance().getFaceTracker(this).set_eulur_angle_thr((int)ANGLE, (int)(ANGLE),
                (int)(ANGLE));

        FaceSDKManager.getInstance().getFaceTracker(this).set_isVerifyLive(true);
        initBrightness();
    }

    private void initBrightness() {
        // Brightness is raised to 200 only when the current value is lower, so a brighter screen
        // is left as it is.
        if (BrightnessTools.getScreenBrightness(TrainVerifyFaceActivity.this) < 200) {
            BrightnessTools.setBrightness(TrainVerifyFaceActivity.this, 200);
        }
    }

    /**
     * Caches the display size in pixels, and start() uses it to compute the detection region.
     */
    private void initScreen() {
        DisplayMetrics metrics = new DisplayMetrics();
        DisplayUtil.getDisplay(mContext).getMetrics(metrics);
        mScreenW = metrics.widthPixels;
        mScreenH = metrics.heightPixels;
    }

    private void initView() {

        // The phone-verification option is offered only when a phone certify type was passed in.
        if(phoneCertifyType!=null){
            btnPhone.setVisibility(View.VISIBLE);
        }else{
            btnPhone.setVisibility(View.GONE);
        }
        mInitView = findViewById(R.id.v_init_view);
        previewView = findViewById(R.id.preview_view);
        btnPhone.setOnClickListener(view -> onPhoneVerifyClick(view));
        btnReface.setOnClickListener(view -> onRefaceClick(view));
        rectView = findViewById(R.id.rect_view);
        // Camera frames feed the preview and the detector from one source, so both see the same
        // images.
        cameraImageSource = new CameraImageSource(this);
        cameraImageSource.setPreviewView(previewView);
        faceDetectManager.setImageSource(cameraImageSource);

        faceDetectManager.setOnFaceDetectListener(new FaceDetectManager.OnFaceDetectListener() {
            @Override
            public void onDetectFace(final int retCode, FaceInfo[] infos, ImageFrame frame) {
                // While a face is being uploaded, frames are dropped so no second upload or tip
                // change can happen.
                if (mUploading) {
                    return;
                }
                String str = "";

                if (retCode == 0) {
                    if (infos != null) {
                        // Only the first detected face is checked; any others in the frame are
                        // ignored.
                        FaceInfo info = infos[0];
                        if (info != null) {
                            // face size relative to the frame width
                            boolean cropFaceValid = true;
                            if (info != null && frame != null) {
                                // Face width is compared with frame width. For example, with a
                                // 640-pixel frame, a face of 384 or more gives the zoom-in tip,
                                // 256 or less gives the zoom-out tip, and 300 passes.
                                if (info.mWidth >= frame.getWidth() * 0.6) {
                                    str = getResources().getString(R.string.verify_zoom_in);
                                    cropFaceValid = false;
                                } else if (info.mWidth <= frame.getWidth() * 0.4) {
                                    str = getResources().getString(R.string.verify_zoom_out);
                                    cropFaceValid = false;
                                }
                            }

                            boolean headUpValid = true;
                            if (info != null) {
                                // With ANGLE at 15, a headPose[0] of 20 gives the head-up tip and
                                // -20 gives head-down. Because later checks overwrite str, a
                                // left/right tip wins over this one, and this one wins over the
                                // size tip.
                                if (info.headPose[0] >= ANGLE) {
                                    str = getResources().getString(R.string.verify_head_up);
                                    headUpValid = false;
                                } else if (info.headPose[0] <= -ANGLE) {
                                    str = getResources().getString(R.string.verify_head_down);
                                    headUpValid = false;
                                }
                            }

                            boolean headLeftOrRightValid = true;
                            if (info != null) {
                                if (info.headPose[1] >= ANGLE) {
                                    str = getResources().getString(R.string.verify_head_left);
                                    headLeftOrRightValid = false;
                                } else if (info.headPose[1] <= -ANGLE) {
                                    str = getResources().getString(R.string.verify_head_right);
                                    headLeftOrRightValid = false;
                                }
                            }

                            // Only a frame passing all three checks marks a good detection; one
                            // failing check clears it again.
                            if (cropFaceValid && headUpValid && headLeftOrRightValid) {
                                mGoodDetect = true;
                            } else {
                                mGoodDetect = false;
                            }
                        }
                    }

                } else if (retCode == 1) {
                    str = getResources().getString(R.string.verify_head_up);
                } else if (retCode == 2) {
                    str = getResources().getString(R.string.verify_head_down);
                } else if (retCode == 3) {
                    str = getResources().getString(R.string.verify_head_left);
                } else if (retCode == 4) {
                    str = getResources().getString(R.string.verify_head_right);
                } else if (retCode == 5) {
                    str = getResources().getString(R.string.verify_head_touch);
                } else if (retCode == 6) {
                    str = getResources().getString(R.string.verify_guide_eye);
                } else if (retCode == 7) {
                    str = getResources().getString(R.string.verify_guide_eye);
                } else if (retCode == 10) {
                    str = getResources().getString(R.string.verify_keep);
                } else if (retCode == 11) {
                    str = getResources().getString(R.string.verify_shake);
                } else if (retCode == 12) {
                    str = getResources().getString(R.string.verify_nod);
                } else if (retCode == 13) {
                    str = getResources().getString(R.string.verify_close_eyes);
                } else if (retCode == 14) {
                    str = getResources().getString(R.string.verify_open_mouse);
                } else if (retCode == 15) {
                    str = getResources().getString(R.string.verify_good);
                } else if (retCode == 16) {
                    str = getResources().getString(R.string.verify_move_middle);
                } else if (retCode == 17) {
                    str = getResources().getString(R.string.verify_find_me);
                }
                // a different or missing face resets the progress state
                boolean changeFaceChanged = false;
                // The id is stored every frame, so a change is reported once per new face and not
                // on later frames of the same face.
                if (infos != null && infos[0] != null) {
                    if (infos[0].face_id != mCurFaceId) {
                        changeFaceChanged = true;
                    }
                    mCurFaceId = infos[0].face_id;
                } else {
                    changeFaceChanged = true;
                }
                if (changeFaceChanged) {
                    showProgressBar(false);
                    onRefreshSuccessView(false);
                }
                if (mGoodDetect) {
                    if (retCode != 0) {
                        if (changeFaceChanged) {
                            showProgressBar(false);
                            onRefreshSuccessView(false);
                        }
                    }
                } else {
                    if (changeFaceChanged) {
                        showProgressBar(false);
                        onRefreshSuccessView(false);
                    }
                }
                // The round frame is drawn in its alternate state for codes 6 and 7 and for any
                // negative code, and in the normal state for all others.
                if (retCode == 6 || retCode == 7 || retCode < 0) {
                    rectView.processDrawState(true);
                } else {
                    rectView.processDrawState(false);
                }
                // The tip goes through a field because the UI runnable runs later and reads
                // whatever tip is newest at that moment.
                mCurTips = str;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Tips are throttled. For example, with the last update at t=10000 ms, a
                        // frame at 10800 ms keeps the old text and one at 11100 ms shows the new
                        // tip.
                        if (System.currentTimeMillis() - mLastTipsTime > 1000) {
                            nameTextView.setText(mCurTips);
                            nameTextView.setTextColor(ContextCompat.getColor(mContext,R.color.color_e6e6e6));
                            mLastTipsTime = System.currentTimeMillis();
                        }

                        // A good frame bypasses the throttle and replaces any tip with the
                        // hold-still message, hiding the success icon and starting the wave
                        // animation.
                        if (mGoodDetect && retCode == 0) {
                            nameTextView.setText("\u4eba\u8138\u5f00\u59cb\u91c7\u96c6\uff0c\u8bf7\u4fdd\u6301\u4e0d\u52a8\uff0c\u7b49\u6838\u9a8c\u5b8c\u6210\u540e\u65b9\u53ef\u79bb\u5f00\u3002");
                            nameTextView.setTextColor(ContextCompat.getColor(mContext,R.color.color_e6e6e6));
                            onRefreshSuccessView(false);
                            showProgressBar(true);
                        }
                    }
                });
                // A frame without any face drops the good-detection state, so onTrack cannot
                // upload from a stale flag.
                if (infos == null) {
                    mGoodDetect = false;
                }
            }
        });
        faceDetectManager.setOnTrackListener(new FaceFilter.OnTrackListener() {
            @Override
            public void onTrack(FaceFilter.TrackedModel trackedModel) {
                // Both the tracker's criteria and this screen's size and pose checks must hold.
                // Clearing the flag right after the call stops repeated uploads from the next
                // tracked frames.
                if (trackedModel.meetCriteria() && mGoodDetect) {
                    upload(trackedModel);
                    mGoodDetect = false;
                }
            }
        });

        cameraImageSource.getCameraControl().setPermissionCallback(new PermissionCallback() {
            @Override
            public boolean onRequestPermission() {
               // Returning false leaves camera permission handling to the request built in
               // requestCameraPermission.
               return false;
            }
        });
        // start() needs the measured face circle, so it waits for the first layout pass. The
        // listener removes itself, so detection starts only once.
        rectView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                start();
                rectView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        cameraImageSource.getCameraControl().setPreviewView(previewView);
        faceDetectManager.addPreProcessor(cropProcessor);
        // Portrait fits the preview to the view width and landscape fits it to the height, which
        // matches the region math in start().
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            previewView.setScaleType(PreviewView.ScaleType.FIT_WIDTH);
        } else {
            previewView.setScaleType(PreviewView.ScaleType.FIT_HEIGHT);
        }
        int rotation = DisplayUtil.getDisplay(mContext).getRotation();
        cameraImageSource.getCameraControl().setDisplayOrientation(rotation);
        nameTextView = (TextView) findViewById(R.id.name_text_view);
        closeIv = (ImageView) findViewById(R.id.anim_close_paizhao);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSuccessView = (ImageView) findViewById(R.id.success_view);
        // Places the success icon centred on the top edge of the face circle. For example, with
        // the circle's centerX 540, top 400 and an icon size of 160, the margins are left 460 and
        // top 320. The tag makes sure the margins are set only once.
        mSuccessView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mSuccessView.getTag() == null) {
                    Rect face = rectView.getFaceRoundRect();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSuccessView.getLayoutParams();
                    int dimens = (int) getResources().getDimension(R.dimen.d_61);
                    layoutParams.setMargins(face.centerX() - dimens / 2, face.top - dimens / 2, 0, 0);
                    mSuccessView.setLayoutParams(layoutParams);
                    mSuccessView.setTag("setlayout");

                }
                // The icon starts hidden and is shown only through onRefreshSuccessView.
                mSuccessView.setVisibility(View.GONE);
                mSuccessView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // A failure while configuring the tracker is only printed, and the screen goes on with the
        // tracker's existing settings.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overlays a circular wave view with the exact size and position of the face circle. It stays
     * unstarted until showProgressBar(true) makes it visible and starts the helper.
     */
    private void initWaveview(Rect face) {
        ViewGroup waveviewContainer = (RelativeLayout) findViewById(R.id.waveview_container);
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(face.width(), face.height());
        lps.setMargins(face.left, face.top, face.left, face.top);
        lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lps.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        mWaveview = new WaveView(TrainVerifyFaceActivity.this);
        waveviewContainer.addView(mWaveview, lps);
        mWaveHelper = new WaveHelper(mWaveview);
        mWaveview.setShapeType(WaveView.ShapeType.CIRCLE);
        mWaveview.setWaveColor(
                Color.parseColor("#28FFFFFF"),
                Color.parseColor("#3cFFFFFF"));
        mBorderColor = Color.parseColor("#28f16d7a");
        mWaveview.setBorder(mBorderWidth, mBorderColor);
    }

    /**
     * Hides the retry buttons and posts MSG_RESTART one second later, which clears mUploading so
     * frames are handled again.
     */
    private void onRefaceClick(View view) {
        nameTextView.setText("\u4eba\u8138\u5f00\u59cb\u91c7\u96c6\uff0c\u8bf7\u4fdd\u6301\u4e0d\u52a8\uff0c\u7b49\u6838\u9a8c\u5b8c\u6210\u540e\u65b9\u53ef\u79bb\u5f00\u3002");
        nameTextView.setTextColor(ContextCompat.getColor(mContext,R.color.color_e6e6e6));
        btnsErrorFace.setVisibility(View.GONE);
        mHandler.sendEmptyMessageDelayed(MSG_RESTART, 1000);
    }

    private void setSuccessViewVisible(boolean visible){
        if(mSuccessView!=null){
            // INVISIBLE keeps the icon's layout space, so its margins from the global-layout pass
            // stay valid.
            mSuccessView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Passes the phone certify type and order number to the phone verification screen and closes
     * this one, so going back does not return to the camera.
     */
    private void gotoPhoneLogin() {
        Bundle b = new Bundle();
        b.putParcelable("trainCertifyType", phoneCertifyType);
        b.putString("orderno",orderno);
        startActivityWithBundle(TrainVerifyPhoneForLoginActivity.class,b);
        finish();
    }


    /**
     * Hides the success icon and the wave and clears mUploading, which lets onDetectFace handle
     * frames again.
     */
    private void resetState(){
        onRefreshSuccessView(false);
        showProgressBar(false);
        mUploading=false;
    }

    /**
     * The left button goes to phone verification when a phone type exists and otherwise closes the
     * screen. The right button either calls the permission helper's h/g pair or sends the camera
     * request again.
     */
    private void showCameraPermissionDialog() {
        boolean hasPhone = phoneCertifyType!=null;
        PopWindow.a_2 builder = new PopWindow.a_2(mContext)
                .m(PopWindow.PopWindowStyle.PopAlert)
                .n("\u5f53\u524d\u529f\u80fd\u9700\u8981\u76f8\u673a\u6743\u9650")
                .j("\u5b9e\u73b0\u4eba\u8138\u8bc6\u522b\u6838\u9a8c\u529f\u80fd\uff0c \u9700\u8981\u7528\u5230\u76f8\u673a\u6743\u9650\uff0c \u8bf7\u5141\u8bb8\u6743\u9650\u6216\u8005\u5230 \u201c\u5e94\u7528\u4fe1\u606f -> \u6743\u9650\u201d \u4e2d\u6388\u4e88\uff01")
                .h(true)
                .k(false)
                ;
        builder.a(new PopItemAction( hasPhone ? "\u624b\u673a\u53f7\u6838\u9a8c" : "\u53d6\u6d88\u6838\u9a8c",
                PopItemAction.PopItemStyle.Bottom_Left) {
            @Override
            public void d() {
                if(hasPhone){
                    gotoPhoneLogin();
                }else{
                    finish();
                }
            }
        }).a(new PopItemAction("\u53bb\u6253\u5f00",
                PopItemAction.PopItemStyle.Bottom_Right) {
            @Override
            public void d() {
                // When h() returns false, the permission request is built and sent again from the
                // start.
                if(mEasyPermission.h()) {
                    mEasyPermission.g();
                }else{
                    requestCameraPermission();
                }
            }
        }).p();

    }

    private void showRecognizeFailDialog(String msg) {
        // With no message, for example from the exception path in upload, no dialog is shown and
        // detection restarts after one second.
        if(StringUtil.isEmpty(msg)){
            mHandler.sendEmptyMessageDelayed(MSG_RESTART, 1000);
            return;
        }

        // The dialog is created once and reused, so repeat failures only replace its text.
        if(tipDialog == null) {
            tipDialog = new TipDialog(mContext, "\u8bc6\u522b\u5931\u8d25", msg, new String[]{"\u53d6\u6d88", "\u518d\u8bd5\u4e00\u6b21"},new View.OnClickListener[]{new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipDialog.dismissDialog();
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipDialog.dismissDialog();
                    // Retry restarts detection after one second instead of at once.
                    mHandler.sendEmptyMessageDelayed(MSG_RESTART, 1000);
                }
            }});
        }else{
            tipDialog.setContent("\u8bc6\u522b\u5931\u8d25",msg);
        }
        tipDialog.setDialogCancelable(false);
        tipDialog.showDialog();
    }

    /**
     * Posted to the UI thread because detector and tracker callbacks call it from other threads.
     */
    private void onRefreshSuccessView(final boolean show) {
        runOnUiThread(() -> setSuccessViewVisible(show));
    }

    /**
     * Posted to the UI thread for the same reason. The null check covers calls that come before
     * start() has built the wave view.
     */
    private void showProgressBar(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    if (mWaveview != null) {
                        mWaveview.setVisibility(View.VISIBLE);
                        mWaveHelper.start();
                    }
                } else {
                    if (mWaveview != null) {
                        mWaveview.setVisibility(View.GONE);
                        mWaveHelper.cancel();
                    }
                }
            }
        });
    }

    /**
     * Sets the detection region and then starts the detector. For example, in portrait with
     * mScreenW 1080, cropOffset 60, circle width 600, circle top 400 and cropwh 36: width is 960,
     * left is 180, top is 400-180-60+36=196, and the region is (36,196,924,1120).
     */
    private void start() {
        Rect faceV = rectView.getFaceRoundRect();
        int cropOffset = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        int cropwh = getResources().getDimensionPixelOffset(R.dimen.d_12);
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            int width = mScreenW - cropOffset * 2;
            int left = (width - faceV.width()) / 2;
            int top = faceV.top - left - cropOffset;
            top += cropwh;

            RectF detectedRect = new RectF(cropwh, top, width - cropwh, top + width - cropwh);
            cropProcessor.setDetectedRect(detectedRect);
        } else {
            // In landscape the region is a centred square as tall as the screen, shifted right by
            // cropwh. For example, 1920x1080 with cropwh 36 gives (456,0,1536,1080).
            int left = mScreenW / 2 - mScreenH / 2;
            left += cropwh;
            int right = mScreenW / 2 + mScreenH / 2;
            right += cropwh;
            RectF detectedRect = new RectF(left, 0, right, mScreenH);
            cropProcessor.setDetectedRect(detectedRect);
        }
        faceDetectManager.start();
        initWaveview(faceV);

    }

    /**
     * The first caller sets mUploading and every later call returns at once. A face that left the
     * frame clears the state instead of uploading.
     */
    private void upload(FaceFilter.TrackedModel trackedModel) {
        if (mUploading) {
            return;
        }
        mUploading = true;
        if (trackedModel.getEvent() != FaceFilter.Event.OnLeave) {
            try {
                final Bitmap image = trackedModel.cropFace();
                // The cropped face is scaled to 200x200 into a uniquely named temp JPEG before
                // upload.
                final File tempFile = File.createTempFile("" + UUID.randomUUID().toString(), ".jpg");
                ImageUtil.resize(image, tempFile, 200, 200);
                // Only the network call moves to the UI thread, so the crop and file work stay on
                // the calling thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadFace(tempFile);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Any crop or file failure calls the dialog with null, which only restarts
                // detection after one second.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRecognizeFailDialog(null);
                    }
                });
            }

        } else {
            // Clears the success icon and wave and clears mUploading, so the next face can be
            // handled.
            onRefreshSuccessView(false);
            showProgressBar(false);
            mUploading = false;
        }
    }

    private void visibleView() {
        mInitView.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(2048 == requestCode) {
            if(mEasyPermission.j(Manifest.permission.CAMERA)){
                AnalyticsUtil.onEvent("faceCamera", "\u4ece\u8bbe\u7f6e\u56de\u6765\u6743\u9650\u5df2\u901a\u8fc7");
                startDetection();
            }else{
                AnalyticsUtil.onEvent("faceCamera", "\u4ece\u8bbe\u7f6e\u56de\u6765\u8fd8\u662f\u6ca1\u7ed9\u4f60\u6743\u9650");
                showCameraPermissionDialog();
            }

        }
    }

    @Override
    protected void onDestroy() {
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }



    @Override
    protected void onPause() {
        super.onPause();
        if(mWaveview!=null){
            mWaveHelper.cancel();
            mWaveview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null!=faceDetectManager&&mDetectStoped ) {
            faceDetectManager.start();
            mDetectStoped=false;
        }

    }

    @Override
    protected void onStop() {
        if(cameraAlready){
            if (faceDetectManager != null) {
                faceDetectManager.stop();
            }
            mDetectStoped=true;
            onRefreshSuccessView(false);
            if(mWaveview!=null){
                mWaveview.setVisibility(View.GONE);
            }
            if(mWaveHelper!=null){
                mWaveHelper.cancel();
            }
        }
        super.onStop();
    }

}
