/*
 * Serializes ProcessDetails by adding processName, pid, importance and defaultProcess to an
 * EncoderContext, in that order. Each value goes under the field name of the same spelling. One
 * stateless instance is shared through INSTANCE.
 */
package crashreporting;

import java.io.IOException;

import encoding.EncoderContext;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;

public final class ProcessDataEncoder implements ObjectEncoder {
    public static final ProcessDataEncoder INSTANCE = new ProcessDataEncoder();
    public static final FieldDescriptor PROCESS_NAME_KEY = FieldDescriptor.of("processName");
    public static final FieldDescriptor PID_KEY = FieldDescriptor.of("pid");
    public static final FieldDescriptor IMPORTANCE_KEY = FieldDescriptor.of("importance");
    public static final FieldDescriptor DEFAULT_PROCESS_KEY = FieldDescriptor.of("defaultProcess");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts are unchecked, so wrong argument types throw ClassCastException before any
        // field is added.
        ProcessDetails details = (ProcessDetails) obj;
        EncoderContext context = (EncoderContext) obj2;
        context.add(PROCESS_NAME_KEY, details.processName);
        context.add(PID_KEY, details.pid);
        context.add(IMPORTANCE_KEY, details.importance);
        context.add(DEFAULT_PROCESS_KEY, details.defaultProcess);
    }
}
