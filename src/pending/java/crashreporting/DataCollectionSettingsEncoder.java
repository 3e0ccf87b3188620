/*
 * Serializes a DataCollectionSettings object by adding its performance, crashlytics and
 * sessionSamplingRate values to an EncoderContext, in that order. Each value goes under the field
 * name of the same spelling. One stateless instance is shared through INSTANCE.
 */
package crashreporting;

import java.io.IOException;

import encoding.EncoderContext;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;

public final class DataCollectionSettingsEncoder implements ObjectEncoder {
    public static final DataCollectionSettingsEncoder INSTANCE = new DataCollectionSettingsEncoder();
    public static final FieldDescriptor PERFORMANCE_KEY = FieldDescriptor.of("performance");
    public static final FieldDescriptor CRASHLYTICS_KEY = FieldDescriptor.of("crashlytics");
    public static final FieldDescriptor SAMPLING_RATE_KEY = FieldDescriptor.of("sessionSamplingRate");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments are cast without checks, so wrong types throw ClassCastException before
        // anything is added.
        DataCollectionSettings settings = (DataCollectionSettings) obj;
        EncoderContext context = (EncoderContext) obj2;
        context.add(PERFORMANCE_KEY, settings.performance);
        context.add(CRASHLYTICS_KEY, settings.crashlytics);
        context.add(SAMPLING_RATE_KEY, settings.sessionSamplingRate);
    }
}
