/*
 * Shows a form for the certificate name and number, with titles, hints, clear buttons and a notice
 * row. The constructor fills the localized text and applies DocConfig colors and icons, with
 * bundled fallbacks. The fields can be edited. getInfo reads the current text back into a new
 * OCRInfo.
 */
package com.veldavan.face.ocr.ui.widget;

import com.veldavan.face.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavan.face.network.model.OCRInfo;

import ocr.listener.InfoClearClickListener;

import app.ui.UiUtils;

import app.config4.VerifySession;

import app.face.ConfigCache;
import app.face.MultiLangManager;
import app.face.ResourceUtils;

import elnedor.BaseOcrView;

import app.leak2.LeakReporter;

import widgetapi.IOCRInfoView;

public class OCRInfoView extends BaseOcrView implements IOCRInfoView {
    public OCRInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // One listener instance serves both clear buttons. It is built around this view and
        // registered on each of them.
        InfoClearClickListener infoClearClickListener = new InfoClearClickListener(this);

        TextView nameTV = findViewById(2131296467);
        if (nameTV != null) {
            nameTV.setText(MultiLangManager.getDocText(context, R.string.dtf_cert_name_title, "certNameTitle"));
            nameTV.setHint(MultiLangManager.getDocText(context, R.string.dtf_cert_name_hint, "certNameHint"));
            nameTV.setTextColor(LeakReporter.getDocConfig().getInfoCertNameColor(VerifySession.getInstance().getContext(), R.color.dtf_verify_ocr_result_color));
        }
        TextView noTV = findViewById(2131296468);
        if (noTV != null) {
            noTV.setText(MultiLangManager.getDocText(context, R.string.dtf_cert_no_title, "certNoTitle"));
            noTV.setHint(MultiLangManager.getDocText(context, R.string.dtf_cert_no_hint, "certNoHint"));
            noTV.setTextColor(LeakReporter.getDocConfig().getInfoCertNoColor(VerifySession.getInstance().getContext(), R.color.dtf_verify_ocr_result_color));
        }
        TextView resultCheckTV = findViewById(2131296472);
        if (resultCheckTV != null) {
            resultCheckTV.setText(MultiLangManager.getDocText(context, R.string.dtf_result_ckeck_tips, "resultCheckTips"));
            resultCheckTV.setTextColor(LeakReporter.getDocConfig().getInfoNoticeTxtColor(VerifySession.getInstance().getContext(), ResourceUtils.getResourceId("dtf_ocr_theme")));
        }
        Drawable cancelDrawable = ConfigCache.loadDrawable(-1, LeakReporter.getDocConfig().getCleanIconBase64(), LeakReporter.getDocConfig().getCleanIconPath());

        View name_clean = findViewById(R.id.name_clean);
        if (name_clean != null) {
            name_clean.setOnClickListener(infoClearClickListener);
            // The name clear button keeps its layout icon when no configured icon loaded.
            if (cancelDrawable != null) {
                UiUtils.setImageDrawableSafely(name_clean, cancelDrawable);
            }
        }

        View no_clean = (ImageView) findViewById(R.id.no_clean);
        if (no_clean != null) {
            no_clean.setOnClickListener(infoClearClickListener);
            // The number clear button is passed the loaded drawable without the null check used
            // for the name button.
            UiUtils.setImageDrawableSafely(no_clean, cancelDrawable);
        }

        View noticeL = (LinearLayout) findViewById(2131297348);
        if (noticeL != null) {
            // This color getter takes its fallback as a resource name string rather than an id.
            noticeL.setBackgroundColor(LeakReporter.getDocConfig().getInfoNoticeBgColor(VerifySession.getInstance().getContext(), "dtf_ocr_notice_bg"));
        }
        View noticeIV = findViewById(2131296603);
        if (noticeIV != null) {
            Drawable noticeDrawable = ConfigCache.loadDrawable(-1, LeakReporter.getDocConfig().getInfoNoticeIconBase64(), LeakReporter.getDocConfig().getInfoNoticeIconPath());
            // Without a configured notice icon, the bundled icon is set as the view background. A
            // configured one is set as its image instead.
            if (noticeDrawable == null) {
                noticeIV.setBackgroundResource(ResourceUtils.getResourceId("dtf_ocr_icon_notice"));
            } else {
                UiUtils.setImageDrawableSafely(noticeIV, noticeDrawable);
            }
        }

        // The same two input ids are read back by getInfo, so a layout change must keep them in
        // step.
        EditText nameInput = (EditText) findViewById(2131297437);
        if (nameInput != null) {
            // Input text uses the result-name color getter, while the title above uses the
            // info-name getter.
            nameInput.setTextColor(LeakReporter.getDocConfig().getResultCertNameColor(VerifySession.getInstance().getContext(), R.color.dtf_verify_ocr_result_color));
            nameInput.setHintTextColor(LeakReporter.getDocConfig().getInfoHintColor(VerifySession.getInstance().getContext(), R.color.dtf_verify_ocr_hint));
        }

        EditText noInput = (EditText) findViewById(2131297436);
        if (noInput != null) {
            noInput.setTextColor(LeakReporter.getDocConfig().getResultCertNoColor(VerifySession.getInstance().getContext(), R.color.dtf_verify_ocr_result_color));
            noInput.setHintTextColor(LeakReporter.getDocConfig().getInfoHintColor(VerifySession.getInstance().getContext(), R.color.dtf_verify_ocr_hint));
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.dtf_ocr_info_view_for_ocr;
    }

    @Override
    public OCRInfo getInfo() {
        OCRInfo info = new OCRInfo();
        TextView nameInput = (TextView) findViewById(2131297437);
        if (nameInput != null) {
            info.certName = nameInput.getText().toString();
        }

        TextView noInput = (TextView) findViewById(2131297436);
        if (noInput != null) {
            info.certNo = noInput.getText().toString();
        }
        return info;
    }
}
