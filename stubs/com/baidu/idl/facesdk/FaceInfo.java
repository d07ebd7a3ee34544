// Stand-in for FaceInfo of the Baidu face SDK (not served): one detected face (id, width in
// pixels, head pose angles).
package com.baidu.idl.facesdk;

public class FaceInfo {
    public int face_id;
    public int mWidth;
    public float[] headPose = new float[3];
}
