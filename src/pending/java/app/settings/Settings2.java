/*
 * Exposes a shared default setup instance through an interface constant.
 */
package app.settings;

public interface Settings2 {
    GotoHostApiSetup defaults = GotoHostApiSetup.instance;
}
