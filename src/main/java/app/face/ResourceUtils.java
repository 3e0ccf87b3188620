package app.face;

import android.content.Context;

import app.config4.VerifySession;

/** Resource look-ups of the verification screens. */
public final class ResourceUtils {
    /** Resources looked up before a context was known; read by MultiLangManager. */
    public static Object cache;

    /** The step of the flow the screens are in (1: loading). */
    public static int stage;

    public static void setStage(int value) {
        stage = value;
    }

    /** The string of resource id, or "" when the id is unknown or there is no context. */
    public static String getString(Context context, int id) {
        if (context == null) {
            context = getAppContext();
        }
        if (context == null) {
            return "";
        }
        try {
            return context.getResources().getString(id);
        } catch (Exception e) {
            return "";
        }
    }

    /** The context of the verification session, as an application context. */
    public static Context getAppContext() {
        Context context = VerifySession.getInstance().context;
        return context == null ? null : context.getApplicationContext();
    }
}
