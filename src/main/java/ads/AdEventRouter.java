package ads;

/**
 * Holder of the sticker-listener role of the first-commit AdEventRouter
 * (src/pending/java/ads/AdEventRouter.kt, a router of many callback roles over unbuilt classes),
 * which replaces this file when it compiles. An effect scene tells it when an element's track is
 * removed or an element's renderer has finished; the first-commit bodies act only on the unbuilt
 * BeautyPipeline and leave no result, so here they do nothing. Nothing in the build sets a scene's
 * listener.
 */
public final class AdEventRouter {
    public final Object target;
    public final int kind;

    public AdEventRouter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void removeSticker(Object sticker) {
    }

    public void onSpecReady(Object spec) {
    }
}
