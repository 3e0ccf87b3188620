package app.stats;

import android.content.Context;

/** The tracker's own preferences file (the install uuid lives here), one per process. */
public final class PreferenceStore {
    public static PreferenceStore instance;

    public final Object preferences;

    public PreferenceStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("com.talvetra.cydeza.android.sdk", Context.MODE_PRIVATE);
    }
}
