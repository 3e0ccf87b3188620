package app.version;

/**
 * The no-target role of the multi-role adapter: CydeZaApi keeps one as its data store holder (target
 * stays null). The first-commit CallbackAdapter.java (src/pending/java/app/version) holds every role
 * (ad, analytics and query callbacks on classes of other parts); it replaces this file when it compiles.
 */
public final class CallbackAdapter {
    public static CallbackAdapter instance;

    public Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    public static CallbackAdapter getInstance() {
        if (instance == null) {
            instance = new CallbackAdapter();
        }
        return instance;
    }

    public CallbackAdapter() {
    }
}
