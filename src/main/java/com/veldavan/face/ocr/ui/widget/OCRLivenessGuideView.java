/*
 * Shows the static guide screen before the liveness step. The constructor sets the tip and message
 * text with DocConfig colors and swaps in a configured image when one loads. There is no other
 * behavior beyond the layout id.
 */
package com.veldavan.face.ocr.ui.widget;

import com.veldavan.face.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import app.config4.VerifySession;

import app.face.ConfigCache;
import app.face.MultiLangManager;

import elnedor.BaseOcrView;

import app.leak2.LeakReporter;

public class OCRLivenessGuideView extends BaseOcrView {
    public OCRLivenessGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView livenessTipsText = (TextView) findViewById(2131296466);
        if (livenessTipsText != null) {
            // The text comes from the session context held by VerifySession, not from the view's
            // own context.
            livenessTipsText.setText(MultiLangManager.getDocText(VerifySession.getInstance().getContext(), 2131689578, "livenessTips"));
            livenessTipsText.setTextColor(LeakReporter.getDocConfig().getLivenessTipsColor(VerifySession.getInstance().getContext(), R.color.dtf_verify_ocr_result_color));
        }

        TextView livenessMsgText = (TextView) findViewById(2131296465);
        if (livenessMsgText != null) {
            livenessMsgText.setText(MultiLangManager.getDocText(VerifySession.getInstance().getContext(), R.string.dtf_liveness_msg, "livenessMsg"));
            livenessMsgText.setTextColor(LeakReporter.getDocConfig().getLivenessMsgColor(VerifySession.getInstance().getContext(), R.color.dtf_verify_ocr_text3));
        }
        ImageView livenessIV = (ImageView) findViewById(2131296602);
        if (livenessIV != null) {
            Bitmap liveness = ConfigCache.loadBitmap(LeakReporter.getDocConfig().getLivenessImgBase64(), LeakReporter.getDocConfig().getLivenessImgPath());
            // Without a configured image, the layout's own image stays.
            if (liveness != null) {
                livenessIV.setImageBitmap(liveness);
            }
        }

    }

    @Override
    public int getLayoutID() {
        return R.layout.dtf_ocr_liveness_guide;
    }
}
