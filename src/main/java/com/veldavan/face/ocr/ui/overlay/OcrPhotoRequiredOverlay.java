/*
 * Shows a full-screen popup in one of two modes: an identity-check failure notice (verify mode) or
 * the photo-taking requirements. The caller first stores a MessageBoxCallBack through
 * setOnClickListener and then calls showTips. showTips picks localized strings for the mode and
 * hands them, with the stored callback, to updateContent. updateContent fills whichever views the
 * layout contains, using images and colors from the DocConfig returned by LeakReporter, or bundled
 * resources where no image loads. The exit icon is wired once at construction; the confirm button
 * gets its listener only in verify mode.
 */
package com.veldavan.face.ocr.ui.overlay;

import com.veldavan.face.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import overlayclick.ConfirmClickListener;
import overlayclick.ExitClickListener;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.ocr.ui.custom.DocConfig;

import app.config4.VerifySession;

import java.util.Locale;

import app.face.ConfigCache;
import app.face.LanguageUtils;
import app.face.MultiLangManager;
import app.face.ResourceUtils;

import app.leak2.LeakReporter;

/**
 * Ocr Photo 要求弹窗
 */
public class OcrPhotoRequiredOverlay extends FrameLayout {
    /**
     * Exit icon from the layout. It keeps its layout image unless updateContent loads a configured
     * bitmap for the current mode.
     */
    public final ImageView exitIcon;
    /**
     * Callback that showTips reads at call time, so it has to be set before showTips runs. A later
     * change only reaches the confirm button on the next showTips call.
     */
    public IDTUICallBack.MessageBoxCallBack callBack;

    public OcrPhotoRequiredOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A clickable overlay consumes touches itself, so views underneath do not react while it
        // is showing.
        this.setClickable(true);
        // The layout is inflated into this frame during construction. A subclass that overrides
        // getLayoutId therefore runs its override before its own fields are initialized.
        LayoutInflater.from(context).inflate(getLayoutId(), this);

        exitIcon = findViewById(R.id.exit_icon);
        // The layout may not contain an exit icon; the null check lets construction go ahead
        // without one.
        if (exitIcon != null) {
            exitIcon.setOnClickListener(new ExitClickListener(this));
        }
    }

    public int getLayoutId() {
        return R.layout.dtf_ocr_overlay_required;
    }

    /**
     * Builds the popup text for the given mode. In verify mode, title only chooses the button
     * wording: "camera" gives the retry text, and any other value, null included, gives the
     * re-upload text. In the other mode only the title string is filled, and the description,
     * message and button text stay empty.
     */
    public final void showTips(boolean isVerify, String title) {
        final Context context = getContext();

        String cauTitle = "";
        String cauDesc = "";
        String cauMsg = "";
        String btnTx = "";
        IDTUICallBack.MessageBoxCallBack messageBoxCallBack = null;
        if (isVerify) {
            cauTitle = MultiLangManager.getDocText(context, R.string.dtf_dialog_identify_fail_title, "dialogIdentityFailTitle");
            cauDesc = MultiLangManager.getDocText(getContext(), R.string.dtf_dialog_identify_fail_require_title, "dialogIdentityFailRequireTitle");
            cauMsg = MultiLangManager.getDocText(getContext(), 2131689679, "dialogIdentityFailRequireMsg");
            if ("camera".equals(title)) {
                btnTx = MultiLangManager.getDocText(getContext(), R.string.dtf_dialog_identify_fail_retry, "dialogIdentityFailRetry");
            } else {
                btnTx = MultiLangManager.getDocText(getContext(), R.string.dtf_dialog_identify_fail_reupload, "dialogIdentityFailReUpload");
            }
            messageBoxCallBack = callBack;
        } else {
            cauTitle = MultiLangManager.getDocText(context, 2131689694, "takeRequireTitle");
            messageBoxCallBack = callBack;
        }
        updateContent(isVerify, cauTitle, cauDesc, cauMsg, btnTx, messageBoxCallBack);
    }

    /**
     * Each view is looked up and filled only if present. Verify mode shows the divider and sets
     * the cause, message and confirm button. The other mode hides the divider and leaves those
     * three views as they were.
     */
    public final void updateContent(boolean isVerify, String title, String cause, String message, String buttonText, IDTUICallBack.MessageBoxCallBack callBack) {
        ImageView imageView = findViewById(2131296580);
        if (imageView != null) {
            Bitmap image = null;
            if (isVerify) {
                image = ConfigCache.loadBitmap(LeakReporter.getDocConfig().getDialogIdentifyFailImgBase64(), LeakReporter.getDocConfig().getDialogIdentifyFailImgPath());
            } else {
                image = ConfigCache.loadBitmap(LeakReporter.getDocConfig().getTakeRequestImgBase64(), LeakReporter.getDocConfig().getTakeRequestImgPath());
            }
            // When no configured image loads, the fallback graphic depends on the language. A
            // non-empty language not starting with "zh" (for example "en") gets the English
            // drawable. "zh_cn" or an empty string gets the default drawable.
            if (image != null) {
                imageView.setImageBitmap(image);
            } else {
                // Lowercasing with Locale.ENGLISH keeps the "zh" prefix test independent of the
                // device locale's casing rules.
                String language = LanguageUtils.getLanguage().toLowerCase(Locale.ENGLISH);
                if (!TextUtils.isEmpty(language) && !language.startsWith("zh")) {
                    imageView.setImageResource(R.drawable.dtf_ocr_upload_snap_photo_en);
                } else {
                    imageView.setImageResource(R.drawable.dtf_ocr_upload_snap_photo);
                }
            }
        }
        ImageView leftImage = exitIcon;
        if (leftImage != null) {
            Bitmap image = null;
            if (isVerify) {
                image = ConfigCache.loadBitmap(LeakReporter.getDocConfig().getDialogIdentifyFailExitIconBase64(), LeakReporter.getDocConfig().getDialogIdentifyFailExitIconPath());
            } else {
                image = ConfigCache.loadBitmap(LeakReporter.getDocConfig().getTakeRequestExitIconBase64(), LeakReporter.getDocConfig().getTakeRequestExitIconPath());
            }
            // The exit icon has no fallback branch: without a configured bitmap it keeps the
            // layout image.
            if (image != null) {
                leftImage.setImageBitmap(image);
            }
        }
        TextView guideCauseTitle = findViewById(2131296471);
        if (guideCauseTitle != null) {
            guideCauseTitle.setText(title);
            DocConfig docConfig = LeakReporter.getDocConfig();
            // The title color falls back to the same bundled color in both modes; only the
            // DocConfig getter differs.
            guideCauseTitle.setTextColor(isVerify ? docConfig.getDialogIdentifyFailTitleColor(VerifySession.getInstance().getContext(), R.color.dtf_verify_ocr_result_color)
                    : docConfig.getTakeRequestTitleColor(VerifySession.getInstance().getContext(), R.color.dtf_verify_ocr_result_color));
        }
        View line = findViewById(2131297345);
        if (line != null) {
            line.setVisibility(isVerify ? VISIBLE : GONE);
        }
        // Only verify mode touches the description, message and button. Their text from an earlier
        // verify call stays in place otherwise.
        if (isVerify) {
            TextView guideCauseDescTitle = findViewById(2131296470);
            if (guideCauseDescTitle != null) {
                guideCauseDescTitle.setText(cause);
                guideCauseDescTitle.setTextColor(LeakReporter.getDocConfig().getDialogIdentifyFailTxtColor(VerifySession.getInstance().getContext(), R.color.dtf_verify_ocr_result_color));
            }
            TextView requiredText = findViewById(2131296469);
            if (requiredText != null) {
                requiredText.setText(message);
                requiredText.setTextColor(LeakReporter.getDocConfig().getDialogIdentifyFailHintColor(VerifySession.getInstance().getContext(), R.color.dtf_verify_ocr_text2));
            }
            TextView btnTv = findViewById(2131297434);
            if (btnTv != null) {
                btnTv.setText(buttonText);
                btnTv.setTextColor(ResourceUtils.getResourceId("dtf_ocr_theme"));
                btnTv.setTextColor(LeakReporter.getDocConfig().getDialogIdentifyFailConfirmColor(VerifySession.getInstance().getContext(), ResourceUtils.getResourceId("dtf_ocr_theme")));
                // The listener receives the callBack parameter, which showTips filled from the
                // field, together with this overlay.
                btnTv.setOnClickListener(new ConfirmClickListener(this, callBack));
            }
        }
    }

    /**
     * An overload taking a MessageBoxCallBack, not a View click listener. It only stores the
     * callback for the next showTips.
     */
    public void setOnClickListener(IDTUICallBack.MessageBoxCallBack callBack) {
        this.callBack = callBack;
    }
}
