/*
 * Holds no state or behaviour; its single shared instance is registered by identity.
 */
package app.dialog;

public final class ForegroundListener {

    public ForegroundListener() {
    }
}
