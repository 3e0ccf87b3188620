package app.core;

import com.momocv.beauty.BeautyProcessor;
import com.momocv.beauty.BeautyWarpInfo;
import com.momocv.beauty.BeautyWarpParams;

/** The state of the CV engine options: whether the engine is enabled (push.sdk.DefaultOptions.DEFAULT: off). */
public class EngineState {
    public boolean enabled;
    /** The shared beauty processor (a BeautyProcessor) while one is loaded; its users release it and clear this. */
    public Object processor;

    /** Has the loaded beauty processor compute the warp of params into info; false while none is loaded. */
    public boolean computeWarp(BeautyWarpParams params, BeautyWarpInfo info) {
        BeautyProcessor beautyProcessor = (BeautyProcessor) processor;
        return beautyProcessor != null && beautyProcessor.warp(params, info);
    }
}
