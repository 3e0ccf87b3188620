package ads;

/**
 * Holds the (target, type) constructor (type 9: the watermark element's material over its timer),
 * getInstance and requireCallback of the first-commit ads/CallbackHandler.java (src/pending, a multi-role
 * handler over ad, RTC and OCR classes not built) until it comes in.
 */
public final class CallbackHandler {
    public static CallbackHandler instance;
    public Object target;
    public final int type;

    public CallbackHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public CallbackHandler(int type, boolean flags) {
        this.type = type;
    }

    public static CallbackHandler getInstance() {
        if (instance == null) {
            instance = new CallbackHandler(3, false);
        }
        return instance;
    }

    public Object requireCallback() {
        if (target != null) {
            return target;
        }
        throw new IllegalArgumentException("");
    }
}
