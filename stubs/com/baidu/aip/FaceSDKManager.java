// Stand-in for FaceSDKManager of the Baidu face SDK (not served): its face tracker's settings
// (minimum face size, quality and liveness checks, angle limits) are kept; there is no
// detection here.
package com.baidu.aip;

import android.content.Context;

public class FaceSDKManager {
    private static final FaceSDKManager instance = new FaceSDKManager();
    private final FaceTracker tracker = new FaceTracker();

    public static FaceSDKManager getInstance() {
        return instance;
    }

    public FaceTracker getFaceTracker(Context context) {
        return tracker;
    }

    public static class FaceTracker {
        private int minFaceSize;
        private boolean checkQuality;
        private boolean verifyLive;
        private int pitch;
        private int yaw;
        private int roll;

        public void set_min_face_size(int size) {
            this.minFaceSize = size;
        }

        public void set_isCheckQuality(boolean check) {
            this.checkQuality = check;
        }

        public void set_eulur_angle_thr(int pitch, int yaw, int roll) {
            this.pitch = pitch;
            this.yaw = yaw;
            this.roll = roll;
        }

        public void set_isVerifyLive(boolean verify) {
            this.verifyLive = verify;
        }
    }
}
