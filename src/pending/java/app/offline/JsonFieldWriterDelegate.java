/*
 * Implements JsonFieldWriter by passing both writes unchanged to a JsonFieldWriterImpl that each
 * instance creates for itself when built, adding no behaviour of its own.
 */
package app.offline;

import java.util.LinkedHashMap;

import org.json.JSONException;

import app.push.AdAndLiveCallbacks;

public final class JsonFieldWriterDelegate implements JsonFieldWriter
{
    public final JsonFieldWriterImpl delegate = new JsonFieldWriterImpl();

    @Override
    public final void writeJson(AdAndLiveCallbacks json) throws JSONException {
        this.delegate.writeJson(json);
    }

    @Override
    public final void writeMap(LinkedHashMap map) {
        this.delegate.writeMap(map);
    }
}
