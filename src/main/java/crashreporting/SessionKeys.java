/*
 * Holds the DataStore string key "session_id", under which SessionIdUpdater stores the session id.
 */
package crashreporting;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class SessionKeys {
    public static final Preferences.Key<String> SESSION_ID_KEY = PreferencesKeys.stringKey("session_id");
}
