/*
 * Shows the card photo slot for the front or back side of a document, with tip texts and a link to
 * the photo requirements. Tapping the photo goes to a PhotoClickListener and tapping the
 * requirement text goes to a RequireDialogClickListener, both built around this view.
 * setOnClickListener stores the IPhotoClickListener in a field. showPhoto either displays a
 * captured bitmap or resets the slot to a side-specific placeholder with its tip texts.
 */
package com.veldavan.face.ocr.ui.widget;

import com.veldavan.face.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import callback.ReplyCallback;

import ocr.listener.PhotoClickListener;
import ocr.listener.RequireDialogClickListener;

import app.ui.UiUtils;

import app.config4.VerifySession;

import app.face.ConfigCache;
import app.face.MultiLangManager;
import app.face.ResourceUtils;

import elnedor.BaseOcrView;

import app.leak2.LeakReporter;

import widgetapi.IPhotoClickListener;
import widgetapi.ICardPhotoView;

/**
 * OCR拍摄Card View
 */
public class OCRPhotoView extends BaseOcrView implements ICardPhotoView {
    /**
     * Set through setOnClickListener and not attached to any view here.
     */
    public IPhotoClickListener listener;
    /**
     * Configured placeholders, loaded once and possibly null. showPhoto then falls back to bundled
     * resources.
     */
    public final Drawable frontDefaultBg;
    public final Drawable backDefaultBg;
    public final TextView takeRequestView;
    public final TextView infoTipsView;
    public final TextView bottomTipsView;

    public OCRPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The photo view is looked up again by the same id in showPhoto; the two lookups must
        // agree.
        View photoImageView = (ImageView) findViewById(2131297446);
        if (photoImageView != null) {
            photoImageView.setOnClickListener(new PhotoClickListener(this));
        }
        takeRequestView = (TextView) findViewById(2131297449);
        if (takeRequestView != null) {
            takeRequestView.setOnClickListener(new RequireDialogClickListener(this));
            takeRequestView.setTextColor(LeakReporter.getDocConfig().getTakeRequestColor(VerifySession.getInstance().getContext(), ResourceUtils.getResourceId("dtf_ocr_theme")));
        }
        infoTipsView = (TextView) findViewById(2131297454);
        if (infoTipsView != null) {
            infoTipsView.setTextColor(LeakReporter.getDocConfig().getInfoTipsColor(VerifySession.getInstance().getContext(), R.color.dtf_verify_ocr_result_color));
        }
        bottomTipsView = (TextView) findViewById(2131297442);
        if (bottomTipsView != null) {
            bottomTipsView.setTextColor(LeakReporter.getDocConfig().getBottomTipsColor(VerifySession.getInstance().getContext(), R.color.dtf_verify_ocr_text2));
        }
        View chooseIcon = findViewById(2131297453);
        if (chooseIcon != null) {
            UiUtils.setImageDrawableSafely(chooseIcon, ConfigCache.loadDrawable(-1, LeakReporter.getDocConfig().getChooseEnterIconBase64(), LeakReporter.getDocConfig().getChooseEnterIconPath()));
        }
        frontDefaultBg = ConfigCache.loadDrawable(-1, LeakReporter.getDocConfig().getFrontDefaultImgBase64(), LeakReporter.getDocConfig().getFrontDefaultImgPath());
        backDefaultBg = ConfigCache.loadDrawable(-1, LeakReporter.getDocConfig().getBackDefaultImgBase64(), LeakReporter.getDocConfig().getBackDefaultImgPath());
    }

    @Override
    public void setOnClickListener(IPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dtf_ocr_photo_view;
    }

    /**
     * A null bitmap means the slot is empty: the placeholder for the given side is shown and all
     * three tip texts are set. A non-null bitmap replaces the image but leaves the tip texts as
     * they were.
     */
    public final void showPhoto(boolean isFront, final Bitmap bitmap) {

        final View photoImageView = findViewById(2131297446);
        if (photoImageView != null) {
            if (bitmap == null) {
                final int defaultBgRid;
                final Drawable defaultDrawable;
                if (isFront) {
                    defaultBgRid = R.drawable.dtf_ocr_contains_front;
                    defaultDrawable = frontDefaultBg;
                } else {
                    defaultBgRid = R.drawable.dtf_ocr_contains_back;
                    defaultDrawable = backDefaultBg;
                }
                // The configured drawable is preferred; the bundled front or back resource id
                // serves as the fallback.
                UiUtils.setImageOrResource(photoImageView, defaultDrawable, defaultBgRid);
            } else {
                if (photoImageView instanceof ImageView) {
                    ((ImageView) photoImageView).setImageBitmap(bitmap);
                } else {
                    // A photo view that is not an ImageView gets the bitmap as its background. The
                    // bitmap is wrapped with the session context's resources so it scales for the
                    // screen density.
                    BitmapDrawable bgDrawable = new BitmapDrawable(VerifySession.getInstance().getContext().getResources(), bitmap);
                    photoImageView.setBackground(bgDrawable);
                }
            }

            // Runs ReplyCallback later on the UI thread, after the image change above, for both
            // the empty and the filled case.
            photoImageView.post(new ReplyCallback(photoImageView, 1));
        }
        // Tips are refreshed only for the empty slot, matching the placeholder shown above.
        if (bitmap == null) {
            String infoTipsStr = isFront ? MultiLangManager.getDocText(VerifySession.getInstance().getContext(), R.string.dtf_front_info_tips, "frontInfoTips") : MultiLangManager.getDocText(VerifySession.getInstance().getContext(), R.string.dtf_back_info_tips, "backInfoTips");
            String bottomTipsStr = isFront ? MultiLangManager.getDocText(VerifySession.getInstance().getContext(), R.string.dtf_front_info_bottom_tips, "frontInfoBottomTips") : MultiLangManager.getDocText(VerifySession.getInstance().getContext(), R.string.dtf_back_info_bottom_tips, "backInfoBottomTips");
            if (infoTipsView != null) {
                infoTipsView.setText(infoTipsStr);
            }

            if (bottomTipsView != null) {
                bottomTipsView.setText(bottomTipsStr);
            }

            if (takeRequestView != null) {
                takeRequestView.setText(MultiLangManager.getDocText(VerifySession.getInstance().getContext(), 2131689694, "takeRequireTxt"));
            }
        }
    }
}
