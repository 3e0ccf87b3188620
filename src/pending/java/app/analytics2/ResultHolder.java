package app.analytics2;

import java.util.Map;

/**
 * Holds a name, a parameter map, an upload target and a settings object, each assigned once in the
 * constructor. Getters expose the name and settings, while params and context are reached as
 * public fields.
 */
public final class ResultHolder {
    public final String getName() {
        return this.name;
    }

    public final com.google.android.gms.internal.measurement.s3 getSettings() {
        return this.settings;
    }

    public ResultHolder(String name, Map params, UploadTarget context, com.google.android.gms.internal.measurement.s3 settings) {
        super();
        this.name = name;
        this.params = params;
        this.context = context;
        this.settings = settings;
    }

    public final UploadTarget context;
    public final String name;
    public final com.google.android.gms.internal.measurement.s3 settings;
    public final Map params;
}
