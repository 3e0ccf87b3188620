/*
 * Starts an NFC card read when the read button is tapped. Each tap stamps readClickTime, disables
 * the button, increments MediaEncoder.counter and stores it in VerifySession as resultLevel, then
 * takes one of three paths. With no adapter, or with NFC off, it shows the NFC-off alert. On a
 * vivo device that refuses card reading, it shows a permission alert styled from
 * ValueProvider.getNfcConfig. Otherwise it schedules the read timeout, shows the status dialog,
 * and either reads the tag already seen by TagDiscoveredCallback or starts listening for one. Both
 * alert paths leave the read button and the back area disabled.
 */
package nfc;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;
import android.view.View;

import app.channel2.ApiBridge;
import app.codec.MediaEncoder;
import app.config4.VerifySession;
import app.face.MultiLangManager;
import app.face.PendingRequest;
import app.report3.CydeZaHelper;

import com.veldavan.face.R;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.nfc.ui.NfcReadActivity;
import com.veldavan.face.nfc.ui.dialog.NfcReadStatusDialog;
import com.veldavan.face.ui.overlay.CommAlertOverlay;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

public final class ReadClickListener implements View.OnClickListener {
    public final NfcReadActivity activity;

    public ReadClickListener(NfcReadActivity activity) {
        this.activity = activity;
    }

    @Override
    @MATInstrumented
    public void onClick(View view) {
        CydeZaHelper.trackModuleClick(view);
        NfcReadActivity nfcReadActivity = this.activity;
        nfcReadActivity.readClickTime = System.currentTimeMillis();
        nfcReadActivity.readButton.setEnabled(false);
        MediaEncoder.counter++;
        VerifySession.getInstance().resultLevel = String.valueOf(MediaEncoder.counter);
        NfcAdapter instance = NfcAdapter.getDefaultAdapter(nfcReadActivity);
        if (instance == null || !instance.isEnabled()) {
            // The NFC-off alert is stored in the activity's alertOverlay field, so a later vivo
            // alert reuses that overlay instead of looking one up.
            CommAlertOverlay overlay = this.activity.getNfcOffAlert();
            this.activity.alertOverlay = overlay;
            overlay.setMessageText(MultiLangManager.getNfcText(this.activity, 2131689638, "openNFCAndRetry"), false);
            this.activity.alertOverlay.setVisibility(View.VISIBLE);
            this.activity.readButton.setEnabled(false);
            this.activity.backArea.setEnabled(false);
        } else {
            boolean vivoReadAllowed = isVivoRequestSuccess();
            if (!vivoReadAllowed) {
                // The overlay is looked up and given an NfcAlertListener only while the field is
                // still null; later taps reuse the overlay as it is.
                if (this.activity.alertOverlay == null) {
                    this.activity.alertOverlay = this.activity.findViewById(R.id.dtf_comm_alert_layout);
                    this.activity.alertOverlay.setCommAlertOverlayListener(new NfcAlertListener(this.activity));
                }
                this.activity.alertOverlay.setMessageText(MultiLangManager.getNfcText(this.activity, 2131689654, "dialogVivoReadCardMsg"), false);
                this.activity.alertOverlay.setTitleColor(ValueProvider.getNfcConfig().getDialogNFCReadPermissionTitleColor(VerifySession.getInstance().getContext(), 2131100128));
                this.activity.alertOverlay.setMessageColor(ValueProvider.getNfcConfig().getDialogNFCReadPermissionMsgColor(VerifySession.getInstance().getContext(), 2131100127));
                this.activity.alertOverlay.setCancelColor(ValueProvider.getNfcConfig().getDialogNFCReadPermissionCancelColor(VerifySession.getInstance().getContext(), 2131100125));
                this.activity.alertOverlay.setConfirmColor(ValueProvider.getNfcConfig().getDialogNFCReadPermissionConfirmColor(VerifySession.getInstance().getContext(), 2131100126));
                this.activity.alertOverlay.setVisibility(View.VISIBLE);
                this.activity.readButton.setEnabled(false);
                this.activity.backArea.setEnabled(false);
                return;
            }
            CommAlertOverlay commAlertOverlay = this.activity.alertOverlay;
            // Permission passed. Any alert from an earlier tap is removed.
            if (commAlertOverlay != null) {
                commAlertOverlay.setVisibility(View.GONE);
            }
            // The timeout countdown starts before any tag is read, and its handle is kept on the
            // activity in timeoutCountdown.
            this.activity.timeoutCountdown = PendingRequest.schedule(this.activity.timeoutSeconds, new ApiBridge(this, 13));
            NfcReadStatusDialog dialog = this.activity.statusDialog = this.activity.getStatusDialog();
            // The button is re-enabled only when this tap is what shows the dialog; if the dialog
            // was already visible, the button stays disabled from the start of the tap.
            if (dialog != null && dialog.getVisibility() != View.VISIBLE) {
                this.activity.readButton.setEnabled(true);
                this.activity.statusDialog.setVisibility(View.VISIBLE);
                this.activity.statusDialog.setDialogStatus(0);
            }
            // A tag detected before the tap is read at once instead of waiting for a new
            // discovery.
            Tag tag = this.activity.lastTag;
            if (tag != null) {
                NfcReadActivity.readCard(this.activity, tag);
            } else {
                this.activity.listenForCard();
            }
        }
    }

    // On vivo devices, asks the vendor NFC service whether cards may be read; other devices always pass.
    public final boolean isVivoRequestSuccess() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            return true;
        }
        // A failure before the vendor reply is read leaves this true, so the read goes ahead; a
        // reply integer of 0 blocks the read, and any other value allows it.
        boolean result = true;
        try {
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            IBinder nfcService = (IBinder) serviceManager.getDeclaredMethod("getService", new Class[]{String.class}).invoke((Object) null, new Object[]{"nfc"});
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("android.nfc.INfcAdapter");
                data.writeString("vivo");
                // The first transaction carries the INfcAdapter token and the string "vivo". Its
                // reply holds a binder for the vendor interface, which is then called under its
                // own token.
                nfcService.transact(6, data, reply, 0);
                reply.readException();
                IBinder nfcAdapter = reply.readStrongBinder();
                Parcel data2 = Parcel.obtain();
                Parcel reply2 = Parcel.obtain();
                
                try {
                    data2.writeInterfaceToken("com.vivo.nfc.IVivoNfcAdapter");
                    nfcAdapter.transact(3, data2, reply2, 0);
                    reply2.readException();
                    result = reply2.readInt() != 0;
                    Log.i("AntTest", "No exception end with result: " + result);
                } finally {
                    // Parcels are recycled in finally blocks, inner pair first, so they are
                    // returned even when a transaction throws.
                    reply2.recycle();
                    data2.recycle();
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            return result;
        } catch (Throwable throwable) {
            // Because Throwable is caught, reflection failures, a missing service and a null
            // binder are all recorded and end in the default result.
            RecordService.getInstance().recordException(throwable);
            return result;
        }
    }
}
