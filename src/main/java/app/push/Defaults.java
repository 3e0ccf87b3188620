/*
 * Provides one shared PushDispatcher, built with argument 20, as a static default.
 */
package app.push;

public abstract class Defaults {
    public static final PushDispatcher DEFAULT_POOL = new PushDispatcher(20);
}
