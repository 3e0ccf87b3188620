/*
 * Serializes a SessionEvent by adding eventType, sessionData and applicationInfo to an
 * EncoderContext, in that order. One stateless instance is shared through INSTANCE.
 */
package crashreporting;

import java.io.IOException;

import encoding.EncoderContext;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;

public final class SessionEventEncoder implements ObjectEncoder {
    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();
    public static final FieldDescriptor EVENT_TYPE_KEY = FieldDescriptor.of("eventType");
    public static final FieldDescriptor SESSION_DATA_KEY = FieldDescriptor.of("sessionData");
    public static final FieldDescriptor APPLICATION_INFO_KEY = FieldDescriptor.of("applicationInfo");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts are unchecked, so wrong argument types throw ClassCastException before
        // anything is added.
        SessionEvent event = (SessionEvent) obj;
        EncoderContext context = (EncoderContext) obj2;
        // The event type is always written as a session start.
        context.add(EVENT_TYPE_KEY, EventType.SESSION_START);
        context.add(SESSION_DATA_KEY, event.sessionData);
        context.add(APPLICATION_INFO_KEY, event.applicationInfo);
    }
}
