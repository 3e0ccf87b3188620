package app.session;

import java.util.HashMap;

/**
 * The beauty session's controller (app.sdk.CallSession makes it on attach): keeps the beauty type, the
 * beauty values, the makeup, the filter path and its intensity that the live source's calls set. The
 * MomoCV/XEngine beauty cores that would draw them are not in the tree.
 */
public final class BeautyController implements BeautyScheduler {
    public int beautyType;
    /** The beauty values by key. */
    public final HashMap<String, Float> beautyValues = new HashMap<>();
    /** The effect (makeup) values by key; removeMakeup drops them. */
    public final HashMap<String, Float> effectValues = new HashMap<>();
    public String filterPath;
    public float intensity;

    @Override
    public void setBeautyType(int type) {
        beautyType = type;
    }

    @Override
    public void removeMakeup(String makeupKey, String filterKey) {
        effectValues.remove(makeupKey);
        effectValues.remove(filterKey);
    }

    @Override
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public void selectFilter(String path) {
        filterPath = path;
    }

    @Override
    public void updateBeautyValue(String id, String key, float value) {
        beautyValues.put(key, value);
    }

    @Override
    public void setEffectValue(String id, String key, float value) {
        effectValues.put(key, value);
    }
}
