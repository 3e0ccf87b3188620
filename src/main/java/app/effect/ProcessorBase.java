/*
 * GL filter that also takes frame results; subclasses must supply enter, exit and bind, while
 * prepare and gesture default to no-ops.
 */
package app.effect;

import detection.FrameResultListener;
import filter.GlFilter;

public abstract class ProcessorBase extends GlFilter implements FrameResultListener {
    public abstract void onEnter();

    public abstract void onExit();

    public void onPrepare() {

    }

    public abstract void onBind(ElementSpec spec);

    public void applyGesture(GestureInfo gesture) {
    }
}
