package app.face;

import android.content.Context;

import app.config4.VerifySession;

/** Resource look-ups of the verification screens. */
public final class ResourceUtils {
    /** Resources looked up before a context was known; read by MultiLangManager. */
    public static Object cache;

    /** Resource name to id, set by calvatra.ResourceMapLoader. */
    public static java.util.HashMap<String, Integer> resourceMap;

    /** The step of the flow the screens are in (1: loading). */
    public static int stage;

    /** Kind 0: the face capture is over and its video written; the frames it buffered are dropped. */
    public static void release(int kind) {
        if (kind == 0) {
            app.config4.FaceSessionHolder holder = app.config4.FaceSessionHolder.instance;
            holder.pendingFrames.clear();
            if (holder.frameBuffer != null) {
                holder.frameBuffer.clear();
            }
        }
    }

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
