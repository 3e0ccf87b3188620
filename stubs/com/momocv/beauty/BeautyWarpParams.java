// Stand-in for the MomoCV SDK's beauty-warp input (com.momocv.beauty.BeautyWarpParams), which no
// registry serves: the fields the app fills only.
package com.momocv.beauty;

import app.warp.FaceWarp;

public class BeautyWarpParams {
    public int[] V;
    public FaceWarp[] W;
}
