// Stand-in for the MomoCV SDK's beauty-warp result (com.momocv.beauty.BeautyWarpInfo), which no
// registry serves; the native processor fills it, nothing reads it here.
package com.momocv.beauty;

public class BeautyWarpInfo {
}
