/*
 * Defines a callback that is handed a ValueProvider rather than the value itself.
 */
package app.callbacks2;

public interface ValueCallback2 {
    void accept(ValueProvider valueProvider);
}
