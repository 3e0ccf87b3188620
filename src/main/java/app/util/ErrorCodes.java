package app.util;

import java.util.ArrayList;
import java.util.List;

/** Small collection helpers. */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static List newList() {
        return new ArrayList();
    }
}
