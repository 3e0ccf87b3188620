package ads;

import app.beauty2.BeautyPipeline;
import app.effect.BeautyRenderer;

import com.dorviria.xeengine.lightningrender.ILightningRender;

/**
 * Runs one of two updates chosen by type (type 0, the OCR photo-rect mask, is built from src/main/java); the class of target must match the type, or the cast
 * throws.
 */
public final class MaskUpdateTask implements Runnable {

    public final int type;
    public final Object target;
    public final float value;

    public MaskUpdateTask(Object target, float value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (type) {
            // Any other type: target is a BeautyPipeline and value becomes the lookup intensity,
            // skipped when the filter or render is not set.
            default:
                BeautyPipeline pipeline = (BeautyPipeline) target;
                BeautyRenderer filter = pipeline.beautyFilter;
                if (filter != null) {
                    ILightningRender render = filter.lightningRender;
                    if (render != null) {
                        render.getLookupLevel().setIntensity(0, value);
                    }
                }
                break;
        }
    }
}
