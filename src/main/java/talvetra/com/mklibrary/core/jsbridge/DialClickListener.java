/*
 * Opens the phone dialer filled with a stored number when its dialog button is clicked, using the
 * context resolved by the owning bridge handler.
 */
package talvetra.com.mklibrary.core.jsbridge;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * @ClassName: {@link DialClickListener}
 * @Package: talvetra.com.mklibrary.core.jsbridge
 */
public final class DialClickListener implements DialogInterface.OnClickListener {
    public final String phoneNumber;
    public final JsBridgeHandler host;
    public DialClickListener(JsBridgeHandler host, String phoneNumber) {
        this.host = host;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(DialogInterface dialog, int unKnow) {
        // ACTION_DIAL only fills in the number, and the user still places the call. A null number
        // produces tel:null.
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        // The context comes from JsBridgeHandler.getContext, so it may be an unwrapped base
        // context rather than an Activity.
        host.getContext().startActivity(intent);
    }
}
