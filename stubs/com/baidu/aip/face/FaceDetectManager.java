// Stand-in for FaceDetectManager of the Baidu face SDK (not served). There is no camera or
// detector here: once started it reports no frame and no face, so no face check passes.
package com.baidu.aip.face;

import android.content.Context;

import com.baidu.aip.ImageFrame;
import com.baidu.idl.facesdk.FaceInfo;

public class FaceDetectManager {

    public interface OnFaceDetectListener {
        void onDetectFace(int retCode, FaceInfo[] infos, ImageFrame frame);
    }

    private CameraImageSource imageSource;
    private OnFaceDetectListener faceDetectListener;
    private FaceFilter.OnTrackListener trackListener;
    private boolean started;

    public FaceDetectManager(Context context) {
    }

    public void setImageSource(CameraImageSource imageSource) {
        this.imageSource = imageSource;
    }

    public void setOnFaceDetectListener(OnFaceDetectListener listener) {
        this.faceDetectListener = listener;
    }

    public void setOnTrackListener(FaceFilter.OnTrackListener listener) {
        this.trackListener = listener;
    }

    public void addPreProcessor(DetectRegionProcessor processor) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
