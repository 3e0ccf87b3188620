package app.session;

/**
 * The app's shared string and coroutine-result helper.
 *
 * <p>decode() stands where the app hid its own strings: their bytes were stripped from the tree, and
 * no decoding is done here, so every hidden string reads as "".
 * The result helpers are Kotlin's own (kotlin.Result) failure wrapping.
 */
public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(byte[] hidden) {
        return "";
    }

    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
