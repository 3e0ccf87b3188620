/*
 * Answers one query about a GdtNativeAd as a Callable: type 0 gives the request id, 1 the download
 * status, and any other value gives 2 when adData exists and is valid, otherwise 4.
 */
package ads.async;

import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public final class NativeStatusTask implements Callable {

    public final int type;
    public final GdtNativeAd owner;

    public NativeStatusTask(GdtNativeAd owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                return owner.getRequestId();
            case 1:
                return owner.getDownloadStatus();
            default:
                LADI ladi = owner.adData;
                return ladi != null &&
                        ladi.isValid() ?
                        2 :
                        4;
        }

    }
}
