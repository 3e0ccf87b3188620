/*
 * Base Gson type adapter that forwards read problems to an ErrorReporter given through
 * setDelegate; until one is set, forwardRead does nothing.
 */
package adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import gsonerrors.ErrorReporter;

public abstract class DelegatingTypeAdapter extends TypeAdapter implements DelegateAware  {

    public ErrorReporter delegate;

    @Override
    public final void setDelegate(ErrorReporter delegate) {
        this.delegate = delegate;
    }

    // passes the read problem on to the delegate, if one is set
    public final void forwardRead(JsonReader reader, TypeToken<?> type, String name, JsonToken token) {
        // Copied once so the null check and the call see the same reporter.
        ErrorReporter stash = this.delegate;

        if (stash != null) {
            stash.report(reader, type, name, token);
        }
    }

}
