package mkhttp;

import com.talvetra.mk.bussiness.util.MKCustomUAParam;

/** The host app's user for MK requests (MkWebUtils.userInfo): its uid and custom UA values. */
public interface AdEventListener {
    String getUID();

    default MKCustomUAParam getCustomUAParam() { return null; }
}
