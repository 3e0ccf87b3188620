/*
 * Opens an SMS composer addressed to a stored number with a prefilled body when its dialog button
 * is clicked. If the device cannot take the request, it shows a toast instead.
 */
package talvetra.com.mklibrary.core.jsbridge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import toast.Toaster;

/**
 * @ClassName: {@link SmsClickListener}
 * @Package: talvetra.com.mklibrary.core.jsbridge
 */
public final class SmsClickListener implements DialogInterface.OnClickListener {
    public final String phoneNumber;
    public final String smsBody;
    public final Context context;
    public SmsClickListener(String phoneNumber, String smsBody, Context context){
        this.phoneNumber = phoneNumber;
        this.smsBody = smsBody;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int unKnow) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with an smsto: URI targets messaging apps, and sms_body is the extra those
        // apps read as draft text.
        sendIntent.setData(Uri.parse("smsto:" + phoneNumber));
        sendIntent.putExtra("sms_body", smsBody);
        try {
            // The stored context is used directly, not resolved through a bridge handler as in
            // DialClickListener.
            context.startActivity(sendIntent);
        } catch (Exception e) {
            // Any failed start, such as no app able to take the intent, shows a toast saying the
            // device does not support SMS and suggesting another phone. The 0 is passed straight
            // to Toaster.
            Toaster.postShow("该设备不支持短信息功能,请使用其他手机发送短信", 0);
        }
    }
}
