// Stand-in for FaceFilter of the Baidu face SDK: the tracking events of a face and the listener
// that receives them.
package com.baidu.aip.face;

import android.graphics.Bitmap;

public class FaceFilter {

    public enum Event {
        OnEnter, OnUpdate, OnLeave
    }

    public interface OnTrackListener {
        void onTrack(TrackedModel trackedModel);
    }

    public static class TrackedModel {
        private Event event = Event.OnLeave;
        private Bitmap face;

        public Event getEvent() {
            return event;
        }

        public boolean meetCriteria() {
            return false;
        }

        public Bitmap cropFace() {
            return face;
        }
    }
}
