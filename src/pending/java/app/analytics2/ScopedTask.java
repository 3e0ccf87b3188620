/*
 * Base task that passes the handler's scope to HeapVisitor and keeps the handler as options.
 */
package app.analytics2;

import base.HeapVisitor;

public abstract class ScopedTask extends HeapVisitor {
    public final AdLoadHandler options;

    public ScopedTask(AdLoadHandler handler) {
        super(handler.scope);
        this.options = handler;
    }
}
