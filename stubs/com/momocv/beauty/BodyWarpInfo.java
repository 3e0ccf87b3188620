// Stand-in for the MomoCV SDK's body-warp result (com.momocv.beauty.BodyWarpInfo), which no
// registry serves: the fields the app reads only.
package com.momocv.beauty;

public class BodyWarpInfo {
    public float[] a;
    public float[] b;
}
