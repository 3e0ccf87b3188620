// Stand-in for the XEngine effects SDK's per-face input bean (com.dorviria.xeengine.cv.bean,
// served by no registry): the fields the app fills.
package com.dorviria.xeengine.cv.bean;

public class XEFaceInfo {
    public int expression;
    public int trackId;
    public int meType;
    public float pitch;
    public float yaw;
    public float roll;
    public float[] landmarks68;
    public float[] landmarks96;
    public float[] landmarks106;
    public float[] landmarks137;
    public float[] landmarks222;
    public float[] faceBounds;
    public float[] cameraMatrix;
    public float[] rotationMatrix;
    public float[] rotationVector;
    public float[] translationVector;
    public float[] projectionMatrix;
    public float[] modelViewMatrix;
    public float[] skin_threshold;
    public float[] src_warp_points;
    public float[] dst_warp_points;
    public float[] facerigStates;
}
