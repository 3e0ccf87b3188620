package mkhttp;

import com.talvetra.mk.bussiness.util.MKCustomUAParam;
import request.RequestConfig;

/** The host app's user for MK requests (MkWebUtils.userInfo): its uid, custom UA values, request config, client version and area. */
public interface AdEventListener {
    String getUID();

    default MKCustomUAParam getCustomUAParam() { return null; }

    default RequestConfig replaceCustomRequestConfig() { return null; }

    default String getClientVersion() { return null; }

    default String getArea() { return null; }
}
