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
 * shows the status box and listens for the card (for timeoutSeconds), the eID SDK reads it, and the
 * read goes to the server; the answer ends the step through finishWithCode(code). Its handlers use its
 * members.
 */
public class NfcReadActivity extends Activity {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The status box. */
    public NfcReadStatusDialog statusDialog;
    /** The document type sent with the read events. */
    public String docType = "";
    /** The read mode; "manual" closes the screen on a document-config error. */
    public String readMode = "";
    /** When the read button was last tapped. */
    public long readClickTime;
    public NfcAdapter nfcAdapter;
    /** The read timeout countdown. */
    public PendingRequest timeoutCountdown;
    /** The message box: NFC off, or NFC reading not permitted. */
    public CommAlertOverlay alertOverlay;
    /** The read button. */
    public View readButton;
    /** The header's back area. */
    public FrameLayout backArea;
    /** Taps after which a timeout says the limit is reached. */
    public int retryLimit = 3;
    /** Seconds to wait for a card. */
    public int timeoutSeconds = 20;
    /** The last card found. */
    public Tag lastTag;
    /** Reader mode was switched on. */
    public boolean readerModeOn;
    public final NfcReadResultListener resultListener = new NfcReadResultListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtf_activity_nfc_read);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        ((TextView) findViewById(R.id.dtf_nfc_read_title)).setText(MultiLangManager.getNfcText(this, R.string.dtf_ui_nfc_read_title, "readTitle"));
        TextView read = findViewById(R.id.dtf_nfc_read_btn);
        read.setText(MultiLangManager.getNfcText(this, R.string.dtf_ui_nfc_read_btn, "readBtn"));
        read.setOnClickListener(new ReadClickListener(this));
        readButton = read;
        backArea = findViewById(R.id.zim_face_verify_action_bar_action_layout);
        backArea.setOnClickListener(new BackClickListener(this));
        RecordService.getInstance().recordEvent(2, "enterNfcReadPage", "docType", docType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainHandler.post(new TaskRunnable(this, 6));
        listenForCard();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (readerModeOn && nfcAdapter != null) {
            try {
                nfcAdapter.disableReaderMode(this);
            } catch (Exception e) {
                RecordService.getInstance().recordEvent(4, "DTFNfcManagerError", RecordService.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishWithCode("Z1008");
    }

    /** Ends the NFC step with the code. */
    public void finishWithCode(String code) {
        if (isFinishing()) {
            return;
        }
        if (timeoutCountdown != null) {
            timeoutCountdown.cancel();
        }
        mainHandler.removeCallbacksAndMessages(null);
        RecordService.getInstance().recordEvent(2, "nfcReadClose", "errCode", code);
        VerifySession.getInstance().reportErrorAndExit(code, null);
        finish();
    }

    /** Reads the card through the eID SDK; the result goes to resultListener. */
    public static void readCard(NfcReadActivity activity, Tag tag) {
        VelteFenSE sdk = MediaEncoder.Companion.getVelteFenSdk();
        if (sdk == null) {
            sdk = new VelteFenSE();
            MediaEncoder.Companion.setVelteFenSdk(sdk);
        }
        sdk.readIDCard(tag, activity.resultListener);
    }

    /** Hides the status box a moment after a read ends; a failed one then returns the page to idle. */
    public void hideStatusLater(int errorCode, boolean success) {
        mainHandler.postDelayed(new HideStatusRunnable(this, success, errorCode), 2000L);
    }

    /** Listens for a card. */
    public void listenForCard() {
        if (nfcAdapter == null) {
            return;
        }
        try {
            nfcAdapter.enableReaderMode(this, new TagDiscoveredCallback(this), NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
            readerModeOn = true;
        } catch (Exception e) {
            RecordService.getInstance().recordEvent(4, "DTFNfcManagerError", RecordService.getStackTraceString(e));
        }
    }

    public NfcReadStatusDialog getStatusDialog() {
        if (statusDialog == null) {
            statusDialog = findViewById(R.id.dtf_nfc_read_status_dialog);
        }
        if (statusDialog != null) {
            statusDialog.activity = this;
        }
        return statusDialog;
    }

    /** The NFC-off message box: cancel ends the step, confirm opens the NFC settings. */
    public CommAlertOverlay getNfcOffAlert() {
        if (alertOverlay == null) {
            alertOverlay = findViewById(R.id.dtf_comm_alert_layout);
            alertOverlay.setCommAlertOverlayListener(new NfcAlertListener(this));
            alertOverlay.setButtonType(true);
            alertOverlay.setMessageText(MultiLangManager.getNfcText(this, R.string.dtf_ui_nfc_open_and_retry, "openNFCAndRetry"), false);
            alertOverlay.setCancelText(MultiLangManager.getNfcText(this, R.string.dtf_ui_nfc_cancel, "dialogCancel"), false);
            alertOverlay.setConfirmText(MultiLangManager.getNfcText(this, R.string.dtf_ui_nfc_go_settings, "dialogConfirm"), false);
        }
        return alertOverlay;
    }

    /** Back to idle: the read and back buttons work again. */
    public void backToIdle() {
        readButton.setEnabled(true);
        if (backArea != null) {
            backArea.setEnabled(true);
        }
    }
}
