// Stand-in for CameraImageSource of the Baidu face SDK: the camera that feeds the detector.
// There is no camera here: it never produces a frame.
package com.baidu.aip.face;

import android.content.Context;

import com.baidu.aip.face.camera.PermissionCallback;

public class CameraImageSource {
    private final CameraControl cameraControl = new CameraControl();

    public CameraImageSource(Context context) {
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }

    public void setPreviewView(PreviewView previewView) {
        cameraControl.setPreviewView(previewView);
    }

    public static class CameraControl {
        private PermissionCallback permissionCallback;
        private PreviewView previewView;
        private int displayOrientation;

        public void setPermissionCallback(PermissionCallback callback) {
            this.permissionCallback = callback;
        }

        public void setPreviewView(PreviewView previewView) {
            this.previewView = previewView;
        }

        public void setDisplayOrientation(int orientation) {
            this.displayOrientation = orientation;
        }
    }
}
