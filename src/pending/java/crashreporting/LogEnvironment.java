/*
 * Logging environments with fixed codes from getNumber: unknown 0, autopush 1, staging 2, prod 3.
 * Here each code equals the constant's ordinal.
 */
package crashreporting;

import enums.NumberedEnum;

public enum LogEnvironment implements NumberedEnum {
    LOG_ENVIRONMENT_UNKNOWN(0),
    LOG_ENVIRONMENT_AUTOPUSH(1),
    LOG_ENVIRONMENT_STAGING(2),
    LOG_ENVIRONMENT_PROD(3);

    public final int number;

    LogEnvironment(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
