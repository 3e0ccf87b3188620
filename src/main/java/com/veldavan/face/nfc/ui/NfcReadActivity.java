package com.veldavan.face.nfc.ui;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.codec.MediaEncoder;
import app.config4.VerifySession;
import app.face.MultiLangManager;
import app.face.PendingRequest;
import app.tasks.TaskRunnable;

import com.veldavan.face.R;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.nfc.ui.dialog.NfcReadStatusDialog;
import com.veldavan.face.ui.overlay.CommAlertOverlay;
import com.veltefen.idocr.sdk.VelteFenSE;

import nfc.BackClickListener;
import nfc.HideStatusRunnable;
import nfc.NfcAlertListener;
import nfc.NfcReadResultListener;
import nfc.ReadClickListener;
import nfc.TagDiscoveredCallback;

/**
 * The NFC ID-card step of verification (opened by FaceVerifyLauncher.launchNfcVerify): the read button
 * shows the status box and listens for the card (timeout J0 seconds), the eID SDK reads it, and the
 * read goes to the server; the answer ends the step through h(code). Its handlers use its members
 * under these short names.
 */
public class NfcReadActivity extends Activity {
    public final Handler Z = new Handler(Looper.getMainLooper());
    /** The status box. */
    public NfcReadStatusDialog a0;
    /** The document type sent with the read events. */
    public String e0 = "";
    /** The read mode; "manual" closes the screen on a document-config error. */
    public String f0 = "";
    /** When the read button was last tapped. */
    public long g0;
    public NfcAdapter A0;
    /** The read timeout countdown. */
    public PendingRequest E0;
    /** The message box: NFC off, or NFC reading not permitted. */
    public CommAlertOverlay F0;
    /** The read button. */
    public View G0;
    /** The header's back area. */
    public FrameLayout H0;
    /** Taps after which a timeout says the limit is reached. */
    public int I0 = 3;
    /** Seconds to wait for a card. */
    public int J0 = 20;
    /** The last card found. */
    public Tag N0;
    /** Reader mode was switched on. */
    public boolean O0;
    public final NfcReadResultListener resultListener = new NfcReadResultListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtf_activity_nfc_read);
        A0 = NfcAdapter.getDefaultAdapter(this);
        ((TextView) findViewById(R.id.dtf_nfc_read_title)).setText(MultiLangManager.getNfcText(this, R.string.dtf_ui_nfc_read_title, "readTitle"));
        TextView read = findViewById(R.id.dtf_nfc_read_btn);
        read.setText(MultiLangManager.getNfcText(this, R.string.dtf_ui_nfc_read_btn, "readBtn"));
        read.setOnClickListener(new ReadClickListener(this));
        G0 = read;
        H0 = findViewById(R.id.zim_face_verify_action_bar_action_layout);
        H0.setOnClickListener(new BackClickListener(this));
        RecordService.getInstance().recordEvent(2, "enterNfcReadPage", "docType", e0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Z.post(new TaskRunnable(this, 6));
        k();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (O0 && A0 != null) {
            try {
                A0.disableReaderMode(this);
            } catch (Exception e) {
                RecordService.getInstance().recordEvent(4, "DTFNfcManagerError", RecordService.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onBackPressed() {
        h("Z1008");
    }

    /** Ends the NFC step with the code. */
    public void h(String code) {
        if (isFinishing()) {
            return;
        }
        if (E0 != null) {
            E0.cancel();
        }
        Z.removeCallbacksAndMessages(null);
        RecordService.getInstance().recordEvent(2, "nfcReadClose", "errCode", code);
        VerifySession.getInstance().reportErrorAndExit(code, null);
        finish();
    }

    /** Reads the card through the eID SDK; the result goes to resultListener. */
    public static void i(NfcReadActivity activity, Tag tag) {
        VelteFenSE sdk = MediaEncoder.Companion.getVelteFenSdk();
        if (sdk == null) {
            sdk = new VelteFenSE();
            MediaEncoder.Companion.setVelteFenSdk(sdk);
        }
        sdk.readIDCard(tag, activity.resultListener);
    }

    /** Hides the status box a moment after a read ends; a failed one then returns the page to idle. */
    public void j(int errorCode, boolean success) {
        Z.postDelayed(new HideStatusRunnable(this, success, errorCode), 2000L);
    }

    /** Listens for a card. */
    public void k() {
        if (A0 == null) {
            return;
        }
        try {
            A0.enableReaderMode(this, new TagDiscoveredCallback(this), NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
            O0 = true;
        } catch (Exception e) {
            RecordService.getInstance().recordEvent(4, "DTFNfcManagerError", RecordService.getStackTraceString(e));
        }
    }

    public NfcReadStatusDialog l() {
        if (a0 == null) {
            a0 = findViewById(R.id.dtf_nfc_read_status_dialog);
        }
        if (a0 != null) {
            a0.activity = this;
        }
        return a0;
    }

    /** The NFC-off message box: cancel ends the step, confirm opens the NFC settings. */
    public CommAlertOverlay m() {
        if (F0 == null) {
            F0 = findViewById(R.id.dtf_comm_alert_layout);
            F0.setCommAlertOverlayListener(new NfcAlertListener(this));
            F0.setButtonType(true);
            F0.setMessageText(MultiLangManager.getNfcText(this, R.string.dtf_ui_nfc_open_and_retry, "openNFCAndRetry"), false);
            F0.setCancelText(MultiLangManager.getNfcText(this, R.string.dtf_ui_nfc_cancel, "dialogCancel"), false);
            F0.setConfirmText(MultiLangManager.getNfcText(this, R.string.dtf_ui_nfc_go_settings, "dialogConfirm"), false);
        }
        return F0;
    }

    /** Back to idle: the read and back buttons work again. */
    public void n() {
        G0.setEnabled(true);
        if (H0 != null) {
            H0.setEnabled(true);
        }
    }
}
