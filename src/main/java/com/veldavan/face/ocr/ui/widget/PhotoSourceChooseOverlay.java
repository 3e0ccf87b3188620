/*
 * Builds an overlay offering three rows: cancel, take photo and choose from album. The constructor
 * inflates a layout into the frame, then styles the container and each row with localized text
 * from MultiLangManager and colors from the document config. Each row gets a listener object that
 * receives this overlay. The click listener set through the PhotoSourceChooseView interface is
 * kept in a public field.
 */
package com.veldavan.face.ocr.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavan.face.R;

import chooser.PhotoSourceChooseClickListener;
import chooser.PhotoSourceChooseView;
import app.face.MultiLangManager;
import app.leak2.LeakReporter;
import ocr.listener.OverlayChoosePhotoListener;
import ocr.listener.OverlayHideListener;
import ocr.listener.OverlayTakePhotoListener;
import app.config4.VerifySession;
import app.ui.UiUtils;

public class PhotoSourceChooseOverlay extends FrameLayout implements PhotoSourceChooseView {

    public PhotoSourceChooseClickListener chooseClickListener = null;

    public PhotoSourceChooseOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Making the frame clickable lets it consume touches, so taps on empty space do not fall
        // through to views beneath it.
        setClickable(true);
        // With a non-null root, inflate attaches the layout's views under this frame, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.photo_source_choose_overylay, this);

        LinearLayout containerView = findViewById(R.id.photo_choose_container);
        // Each view is looked up and styled only if the layout has it, so a layout lacking an id
        // skips that step instead of throwing.
        if (containerView != null) {

            // An 8 dp radius is converted to pixels with the session context, not the
            // constructor's.
            int radii = UiUtils.dpToPx(VerifySession.getInstance().getContext(), 8);
            int color = LeakReporter.getDocConfig().getOcrActionSheetMaskColor(context, R.color.act_line_color);

            UiUtils.setGradientBackground(containerView, color,
                    new float[]{radii, radii, 0, 0},
                    0, Color.WHITE);
        }

        TextView cancelTv = findViewById(R.id.text_choose_cancel);
        if (cancelTv != null) {
            cancelTv.setText(MultiLangManager.getDocText(VerifySession.getInstance().getContext(), R.string.dtf_ocr_choose_cancel, "chooseCancel"));
            cancelTv.setTextColor(LeakReporter.getDocConfig().getChooseCancelColor(context, R.color.actTitleText));
            cancelTv.setOnClickListener(new OverlayHideListener(this));
        }

        TextView takePhotoTv = findViewById(R.id.text_choose_take_photo);
        if (takePhotoTv != null) {
            takePhotoTv.setText(MultiLangManager.getDocText(VerifySession.getInstance().getContext(), R.string.dtf_ocr_choose_take_photo, "chooseTakePhoto"));
            takePhotoTv.setTextColor(LeakReporter.getDocConfig().getChooseTakePhotoColor(context, R.color.act_text_color));
            takePhotoTv.setOnClickListener(new OverlayTakePhotoListener(this));
        }

        TextView chooseFromAlbum = findViewById(R.id.text_choose_select_photo);
        if (chooseFromAlbum != null) {
            chooseFromAlbum.setText(MultiLangManager.getDocText(VerifySession.getInstance().getContext(), R.string.dtf_ocr_choose_from_album, "chooseFromAlbum"));
            chooseFromAlbum.setTextColor(LeakReporter.getDocConfig().getChooseFromAlbumColor(context, R.color.act_text_color));
            chooseFromAlbum.setOnClickListener(new OverlayChoosePhotoListener(this));
        }
    }

    @Override
    public void setPhotoSourceChooseClickListener(PhotoSourceChooseClickListener chooseClickListener) {
        // Replaces any earlier listener; null is stored as is.
        this.chooseClickListener = chooseClickListener;
    }

}
