// Stand-in for the MomoCV SDK's video processor (com.momocv.videoprocessor.VideoProcessor), a
// native detector no registry serves: it holds nothing, and c() (release) frees nothing.
package com.momocv.videoprocessor;

public class VideoProcessor {
    public void c() {
    }
}
