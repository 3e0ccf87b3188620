/*
 * Shows a three-step progress bar (front side, back side, liveness) with two connecting lines. The
 * constructor sets the localized tip labels, keeps the step views, and loads optional configured
 * backgrounds and colors from DocConfig. setStage maps an OCRStage to a background, a label color
 * and line colors for each step. Each step's background uses the configured drawable when one
 * loaded, otherwise a resource id chosen for that stage.
 */
package com.veldavan.face.ocr.ui.widget;

import com.veldavan.face.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.config4.VerifySession;

import app.face.ConfigCache;
import app.face.MultiLangManager;
import app.face.ResourceUtils;

import app.leak2.LeakReporter;
import app.leak2.OCRStage;

import elnedor.BaseOcrView;

import widgetapi.IGuideStageView;

public class OCRGuideStageView extends BaseOcrView implements IGuideStageView {

    /**
     * Configured backgrounds for the selected, pending and finished states. Any of them may be
     * null, in which case setStage falls back to resource ids.
     */
    public final Drawable selectedBg;
    public final Drawable defaultBg;
    public final Drawable doneBg;

    /**
     * Label and line colors read once at construction, each with a bundled fallback color.
     */
    public final int selectedTxtColor;
    public final int defaultTxtColor;
    public final int lineSelectedColor;
    public final int lineDefaultColor;

    public final TextView frontStageText;
    public final TextView backStageText;
    public final TextView livenessStageIcon;
    public final TextView frontStageLabel;
    public final TextView backStageLabel;
    public final TextView livenessStageLabel;

    public OCRGuideStageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // contentView is provided by BaseOcrView; the tip labels are only filled when it is
        // present.
        View root = contentView;
        if (root != null) {

            TextView frontTips = root.findViewById(R.id.stage_front_tips_label);
            if (frontTips != null) {
                frontTips.setText(MultiLangManager.getDocText(getContext(), R.string.dtf_stage_front_tips, "stageFrontTips"));
            }

            TextView backTips = root.findViewById(R.id.stage_back_tips_label);
            if (backTips != null) {
                backTips.setText(MultiLangManager.getDocText(getContext(), R.string.dtf_stage_back_tips, "stageBackTips"));
            }

            TextView livenessTips = root.findViewById(R.id.stage_liveness_tips_label);
            if (livenessTips != null) {
                livenessTips.setText(MultiLangManager.getDocText(getContext(), 2131689578, "stageLivenessTips"));
            }
        }
        // The three tip labels found above are looked up again here and kept for recoloring in
        // setStage.
        frontStageText = (TextView) findViewById(R.id.front_stage_text);
        backStageText = (TextView) findViewById(R.id.back_stage_text);
        livenessStageIcon = (TextView) findViewById(R.id.liveness_stage_icon);

        frontStageLabel = (TextView) findViewById(R.id.stage_front_tips_label);
        backStageLabel = (TextView) findViewById(R.id.stage_back_tips_label);
        livenessStageLabel = (TextView) findViewById(R.id.stage_liveness_tips_label);

        selectedBg = ConfigCache.loadDrawable(-1, LeakReporter.getDocConfig().getStageSelectedBgBase64(), LeakReporter.getDocConfig().getStageSelectedBgPath());
        defaultBg = ConfigCache.loadDrawable(-1, LeakReporter.getDocConfig().getStageDefaultBgBase64(), LeakReporter.getDocConfig().getStageDefaultBgPath());
        doneBg = ConfigCache.loadDrawable(-1, LeakReporter.getDocConfig().getStageDoneBgBase64(), LeakReporter.getDocConfig().getStageDoneBgPath());

        selectedTxtColor = LeakReporter.getDocConfig().getStageSelectedTxtColor(VerifySession.getInstance().getContext(), R.color.dtf_verify_ocr_result_color);
        defaultTxtColor = LeakReporter.getDocConfig().getStageDefaultTxtColor(VerifySession.getInstance().getContext(), R.color.dtf_verify_ocr_text2);
        lineSelectedColor = LeakReporter.getDocConfig().getStageLineSelectedColor(VerifySession.getInstance().getContext(), ResourceUtils.getResourceId("dtf_ocr_theme"));
        lineDefaultColor = LeakReporter.getDocConfig().getStageLineDefaultColor(VerifySession.getInstance().getContext(), 2131100156);
    }

    @Override
    public int getLayoutID() {
        return R.layout.dtf_ocr_guide_stage;
    }

    /**
     * Each recognized stage marks earlier steps done, the current step selected and later steps
     * pending. A line turns selected once the step before it is done. Any other value, null
     * included, sets every color to 0 (transparent) and every resource id to 0, which clears the
     * backgrounds.
     */
    @Override
    public void setStage(OCRStage ocrStage) {
        // The lines are looked up on every call and may be absent; the null checks below skip
        // them.
        View topLine = findViewById(2131297440);
        View bottomLine = findViewById(R.id.v_line2);

        int topLineColor;
        int bottomLineColor;
        Drawable frontBg;
        int frontBgId;
        Drawable backBg;
        int backBgId;
        Drawable livenessBg;
        int livenessBgId;
        int frontTxtColor;
        int backTxtColor;
        int livenessTxtColor;

        if (OCRStage.DTFOCRVerifyFront == ocrStage) {
            frontBgId = ResourceUtils.getResourceId("comm_stage_icon");
            frontBg = selectedBg;
            backBg = defaultBg;
            backBgId = R.drawable.dtf_ocr_guid_stage_un_selected_bg;
            livenessBg = defaultBg;
            livenessBgId = R.drawable.dtf_ocr_guid_stage_un_selected_bg;
            topLineColor = lineDefaultColor;
            bottomLineColor = lineDefaultColor;
            frontTxtColor = selectedTxtColor;
            backTxtColor = defaultTxtColor;
            livenessTxtColor = defaultTxtColor;
        } else if (OCRStage.DTFOCRVerifyBack == ocrStage) {
            // Back stage: front is done, back is selected, the top line is selected, and the
            // bottom line stays default. The finished front step keeps the selected label color.
            frontBgId = ResourceUtils.getResourceId("comm_stage_finish_icon");
            // Clears the front step's text once that step is done.
            frontStageText.setText("");
            backBgId = ResourceUtils.getResourceId("comm_stage_icon");
            frontBg = doneBg;
            backBg = selectedBg;
            livenessBg = defaultBg;
            livenessBgId = R.drawable.dtf_ocr_guid_stage_un_selected_bg;
            topLineColor = lineSelectedColor;
            bottomLineColor = lineDefaultColor;
            frontTxtColor = selectedTxtColor;
            backTxtColor = selectedTxtColor;
            livenessTxtColor = defaultTxtColor;
        } else if (OCRStage.DTFOCRVerifyTransition == ocrStage) {
            frontStageText.setText("");
            frontBgId = ResourceUtils.getResourceId("comm_stage_finish_icon");
            backStageText.setText("");
            backBgId = ResourceUtils.getResourceId("comm_stage_finish_icon");
            livenessBgId = ResourceUtils.getResourceId("comm_stage_icon");
            frontBg = doneBg;
            backBg = doneBg;
            livenessBg = selectedBg;
            topLineColor = lineSelectedColor;
            bottomLineColor = lineSelectedColor;
            frontTxtColor = selectedTxtColor;
            backTxtColor = selectedTxtColor;
            livenessTxtColor = selectedTxtColor;
        } else {
            frontBgId = 0;
            backBgId = 0;
            livenessBgId = 0;
            frontBg = null;
            backBg = null;
            livenessBg = null;
            topLineColor = 0;
            bottomLineColor = 0;
            frontTxtColor = 0;
            backTxtColor = 0;
            livenessTxtColor = 0;
        }
        if (topLine != null) {
            topLine.setBackgroundColor(topLineColor);
        }
        if (bottomLine != null) {
            bottomLine.setBackgroundColor(bottomLineColor);
        }
        if (frontStageText != null) {
            // A configured drawable takes precedence; the resource id is used only when no
            // configured drawable loaded.
            if (frontBg != null) {
                frontStageText.setBackground(frontBg);
            } else {
                frontStageText.setBackgroundResource(frontBgId);
            }
        }
        if (backStageText != null) {
            if (backBg != null) {
                backStageText.setBackground(backBg);
            } else {
                backStageText.setBackgroundResource(backBgId);
            }
        }
        if (livenessStageIcon != null) {
            if (livenessBg != null) {
                livenessStageIcon.setBackground(livenessBg);
            } else {
                livenessStageIcon.setBackgroundResource(livenessBgId);
            }
        }
        if (frontStageLabel != null) {
            frontStageLabel.setTextColor(frontTxtColor);
        }
        if (backStageLabel != null) {
            backStageLabel.setTextColor(backTxtColor);
        }
        if (livenessStageLabel != null) {
            livenessStageLabel.setTextColor(livenessTxtColor);
        }
    }
}
