/*
 * Immutable pairing of a payload with a Priority, with value equality over both fields.
 */
package events;

public final class Event {
    public final Object payload;
    public final Priority priority;

    public Event(Object obj, Priority priority) {
        this.payload = obj;
        this.priority = priority;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Event)) {
            return false;
        }
        Event event = (Event) obj;
        event.getClass();
        // Both fields are dereferenced, so equals and hashCode throw NullPointerException if
        // payload or priority is null.
        return this.payload.equals(event.payload) && this.priority.equals(event.priority);
    }

    public final int hashCode() {
        return ((((1000003 * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode()) * -721379959;
    }

    public final String toString() {
        // code, productData and eventContext are printed as literal null; only payload and
        // priority come from fields.
        return "Event{code=null, payload=" + this.payload + ", priority=" + this.priority + ", productData=null, eventContext=null}";
    }
}
