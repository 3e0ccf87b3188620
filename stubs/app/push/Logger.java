package app.push;

import java.util.ArrayList;

/** Stands in for the Xiaomi push SDK's named logger base (kept under the app's package): the members its subclasses use. */
public abstract class Logger {
    public final String name;

    public Logger(String name) {
        this.name = name;
    }

    public abstract boolean isRoot();

    public abstract void addEntry(String key, LoggerEntry entry);

    public abstract ArrayList collectNames(boolean z);
}
