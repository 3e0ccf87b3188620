package security;

/** The security SDK's token service, found by reflection when it is present (else both stay null). */
public final class SecurityTokenHolder {
    public static Class tokenClass;
    public static Object tokenInstance;
}
