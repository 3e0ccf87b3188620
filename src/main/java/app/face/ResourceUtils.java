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

    /**
     * The colour of a config string such as "#FF6A00"; when the string is empty or no colour, the
     * colour resource defaultId; 0 when that is unknown too.
     */
    public static int getColor(Context context, int defaultId, String color) {
        if (color != null && color.length() > 0) {
            try {
                return android.graphics.Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                // not a colour: the default below
            }
        }
        if (context == null) {
            context = getAppContext();
        }
        try {
            return context.getResources().getColor(defaultId, null);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The id of a drawable, colour or mipmap resource of this name (looked up in that order), 0 when none. */
    public static int getResourceId(String name) {
        int id = getDrawableId(name);
        if (id == 0) {
            id = getColorId(name);
        }
        return id != 0 ? id : getId(name, "mipmap");
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public static int getColorId(String name) {
        return getId(name, "color");
    }

    /** From resourceMap when a loader has set it and it names the resource, else looked up by name and type. */
    private static int getId(String name, String type) {
        java.util.HashMap<String, Integer> map = resourceMap;
        if (map != null && map.get(name) != null) {
            return map.get(name);
        }
        Context context = getAppContext();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
