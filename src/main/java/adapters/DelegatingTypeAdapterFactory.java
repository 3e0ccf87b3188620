/*
 * Base Gson adapter factory that stores the ErrorReporter given through setDelegate for subclasses
 * to use.
 */
package adapters;

import com.google.gson.TypeAdapterFactory;

import gsonerrors.ErrorReporter;

public abstract class DelegatingTypeAdapterFactory implements TypeAdapterFactory, DelegateAware {

    public ErrorReporter delegate;

    @Override
    public final void setDelegate(ErrorReporter delegate) {
        this.delegate = delegate;
    }

}
