/*
 * Holds the expression and pitch tracking values that BeautyRenderer keeps between frames: smile
 * and shake states with their counters and flags, a pitch state code starting at 1000, a window of
 * recent pitch values, and the renderer whose dispatcher receives face info. onStateChanged
 * rewrites smileFlag and shakeFlag before reading them.
 */
package app.effect;

import com.dorviria.xeengine.lightningrender.ILightningRender;

import java.util.ArrayList;

public final class ExpressionState {
    public final ILightningRender renderer;

    public int smileState;
    public int smileFlag;
    public int smileCounter;

    public int shakeState;
    public int shakeFlag;
    public int shakeCounter;

    public float[][] landmarkBuffers;

    public int faceStateCode;

    public final ArrayList<Float> faceHistory;

    public int stableCount;
    public long lastChangeTime;
    public float lastValue;

    public ExpressionState(ILightningRender renderer) {
        super();
        this.smileState = 0;
        this.smileFlag = 1;
        this.smileCounter = 0;
        this.shakeState = 0;
        this.shakeFlag = 0;
        this.shakeCounter = 0;
        this.faceStateCode = 1000;
        this.faceHistory = new ArrayList<>();
        this.stableCount = 0;
        this.lastChangeTime = 0;
        this.lastValue = 0f;
        this.renderer = renderer;

    }
}
