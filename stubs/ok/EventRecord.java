// Stand-in for the Radar APM SDK's record base (vendor SDK, not served): the record's JSON body,
// the file name its dump is saved under, its type code and its JSON form.
package ok;

import org.json.JSONObject;

import java.util.UUID;

public abstract class EventRecord {
    public final JSONObject data = new JSONObject();
    public final String fileName = UUID.randomUUID().toString();

    public abstract int getType();

    public abstract JSONObject toJson();
}
