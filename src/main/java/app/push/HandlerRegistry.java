/*
 * Holds a single static Hashtable, whose methods are synchronized, shared across the process.
 */
package app.push;

import java.util.Hashtable;

public abstract class HandlerRegistry {
    public static final Hashtable registry = new Hashtable();
}
