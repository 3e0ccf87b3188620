package app.push;

import android.content.Context;

/** The id sources' class lookup: a class by name, and whether the MSA library was initialised. */
public final class ReflectUtils {
    /** Set once the MSA library's InitEntry has been tried in this process. */
    public static boolean libraryInitialized;

    private ReflectUtils() {}

    /** The class through the context's class loader, else the system's; null when neither has it. */
    public static Class loadClass(Context context, String name) {
        if (context != null) {
            try {
                return context.getClassLoader().loadClass(name);
            } catch (Throwable e) {
                // falls back to the boot class path
            }
        }
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }
}
