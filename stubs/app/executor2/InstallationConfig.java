package app.executor2;

import android.content.Context;

/**
 * Stand-in for Firebase's FirebaseApp under its renamed name (Firebase is served from Google's
 * Maven only): the default app of the process, its context, its persistence key and its
 * component lookup. No app is initialised here unless {@link #initializeApp} is called, and no
 * component is registered, so {@link #get} answers null.
 */
public final class InstallationConfig {
    private static final Object LOCK = new Object();
    private static InstallationConfig instance;

    public final Context context;
    public final String name;
    public final String applicationId;
    private volatile boolean deleted;

    private InstallationConfig(Context context, String name, String applicationId) {
        this.context = context;
        this.name = name;
        this.applicationId = applicationId;
    }

    public static InstallationConfig initializeApp(Context context, String applicationId) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new InstallationConfig(context.getApplicationContext(), "[DEFAULT]", applicationId);
            }
            return instance;
        }
    }

    /** Throws IllegalStateException while no default app is initialised. */
    public static InstallationConfig getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                throw new IllegalStateException("Default InstallationConfig is not initialized in this process");
            }
            return instance;
        }
    }

    public <T> T get(Class<T> type) {
        ensureValid();
        return null;
    }

    public void ensureValid() {
        if (deleted) throw new IllegalStateException("InstallationConfig was deleted");
    }

    /** The key the installation files are named by: the app's name and its id. */
    public String storageKey() {
        return name + "+" + applicationId;
    }
}
