/*
 * Session event kinds, each with a fixed number from getNumber: unknown is 0, session start is 1.
 */
package crashreporting;

import enums.NumberedEnum;

public enum EventType implements NumberedEnum {
    EVENT_TYPE_UNKNOWN(0),
    SESSION_START(1);

    public final int number;

    EventType(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
