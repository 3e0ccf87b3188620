// Stand-in for the MomoCV SDK's per-frame detection result (com.momocv.videoprocessor.VideoInfo),
// which no registry serves: the fields the app reads only.
package com.momocv.videoprocessor;

import extras.FaceExtras;
import tracking.FaceTrack;

public class VideoInfo {
    public FaceTrack[] V;
    public FaceExtras[] W;
    public float[] X;
    public float[] Y;
    public float[] Z;
}
