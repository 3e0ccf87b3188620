package app.session;

/**
 * The beauty controller of a live source's beauty session (app.sdk.CallSession.beautyController): the
 * beauty SDK's calls. The MomoCV/XEngine beauty cores that would make one are not in the tree, so none is
 * made and the calls wait in the session's queue.
 */
public interface BeautyScheduler {
    void setBeautyType(int type);

    void removeMakeup(String makeupKey, String filterKey);

    void setIntensity(float intensity);

    void selectFilter(String path);

    void updateBeautyValue(String id, String key, float value);

    void setEffectValue(String id, String key, float value);
}
