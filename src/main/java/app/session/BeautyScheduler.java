package app.session;

/**
 * The beauty controller of a live source's beauty session (app.sdk.CallSession.beautyController): the
 * beauty SDK's calls. The session makes a BeautyController on attach; calls made before that wait in its queue.
 */
public interface BeautyScheduler {
    void setBeautyType(int type);

    void removeMakeup(String makeupKey, String filterKey);

    void setIntensity(float intensity);

    void selectFilter(String path);

    void updateBeautyValue(String id, String key, float value);

    void setEffectValue(String id, String key, float value);
}
