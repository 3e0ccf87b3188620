package crashlytics;

import android.content.SharedPreferences;

import app.executor2.InstallationConfig;

import app.core.GlContext;
import app.core.InitApiHolder;

import completion.FirebaseResult;

/**
 * Crashlytics entry point; the instance is obtained through {@link #getInstance()}.
 */
public final class CrashReporter
{

    public final GlContext core;

    public CrashReporter(GlContext core)
    {
        this.core = core;
    }

    /**
     * Throws rather than returning null when no instance is registered.
     */
    public static CrashReporter getInstance()
    {
        CrashReporter c = (CrashReporter) InstallationConfig.getInstance().get(CrashReporter.class);
        if (c != null)
        {
            return c;
        }
        else
        {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
    }

    /**
     * Sets data collection explicitly and persists the value; {@code null} clears the stored
     * value and falls back to the default one.
     *
     * @param enabled the value to store, or {@code null} to clear it
     */
    public void setCollectionEnabled(Boolean enabled)
    {
        InitApiHolder holder = core.initApiHolder;
        // The holder monitor is held for the whole update, with holder.lock taken inside it, so
        // the lock order is holder, then holder.lock.
        synchronized (holder)
        {
            // Only an explicit value clears implicitlySet; null leaves it unchanged.
            if (enabled != null)
            {
                holder.implicitlySet = false;
            }
            Boolean value;
            if (enabled != null)
            {
                value = enabled;
            }
            else
            {
                // With null, the value is recomputed from the config context after ensureValid.
                InstallationConfig config = holder.installationConfig;
                config.ensureValid();
                value = holder.resolveEnabled(config.context);
            }
            holder.collectionEnabled = value;
            SharedPreferences.Editor editor = holder.preferences.edit();
            if (enabled != null)
            {
                editor.putBoolean("firebase_crashlytics_collection_enabled", enabled);
            }
            else
            {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            // The in-memory value is already updated above; apply writes the preferences
            // asynchronously.
            editor.apply();
            synchronized (holder.lock)
            {
                if (holder.isEnabled())
                {
                    // resultCompleted ensures the pending result is set at most once while
                    // enabled.
                    if (!holder.resultCompleted)
                    {
                        holder.pendingResult.setResult(null);
                        holder.resultCompleted = true;
                    }
                }
                else if (holder.resultCompleted)
                {
                    // Enabling again later needs a fresh, uncompleted result.
                    holder.pendingResult = new FirebaseResult();
                    holder.resultCompleted = false;
                }
            }
        }
    }
}
