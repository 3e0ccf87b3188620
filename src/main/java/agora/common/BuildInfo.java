package agora.common;

/**
 * The live SDK's build switches. Readers only touch a field to load this class; none changes at
 * run time.
 */
public final class BuildInfo {
    public static final int flag = 0;
    public static final int debugLevel = 0;
    public static final int version = 0;
    public static final int versionCode = 0;
    public static final int value = 0;

    private BuildInfo() {
    }
}
