package mkhttp;

/** The host app's user for MK requests (MkWebUtils.userInfo). */
public interface AdEventListener {
    String getUID();
}
