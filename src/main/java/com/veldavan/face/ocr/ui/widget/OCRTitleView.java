/*
 * Shows the title bar's close button. The constructor registers a TitleClickListener on it. If the
 * host app supplied a UI customization listener through DTFOcrFacade, the button can move to the
 * right and its image can change. Any exception during that customization is recorded through
 * RecordService instead of breaking construction. setOnClickListener only stores a listener in
 * clickListener.
 */
package com.veldavan.face.ocr.ui.widget;

import com.veldavan.face.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.verify.DTFOcrFacade;

import ocr.listener.TitleClickListener;

import app.face.ConfigCache;

import elnedor.BaseOcrView;

import app.leak2.LeakReporter;

import widgetapi.ITitleView;

/**
 * OCR标题View
 */
public class OCRTitleView extends BaseOcrView implements ITitleView {
    public OCRTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout button = (FrameLayout) findViewById(2131297424);
        button.setOnClickListener(new TitleClickListener(this));

        try {
            {

                // Without a facade listener or UI listener, construction returns here and the
                // layout's default position and image stay.
                final IDTUIListener dtuiListener = (DTFOcrFacade.ocrListener != null) ? DTFOcrFacade.ocrListener.getUiCustomListener() : null;
                if (dtuiListener == null) {
                    return;
                }
                final boolean isLeft = dtuiListener.onIsPageScanCloseImageLeft();
                // Moves the button to the right edge when the host asks for a right-side close
                // image.
                if (!isLeft) {
                    // 默认左对齐
                    FrameLayout.LayoutParams buttonParam = (FrameLayout.LayoutParams) button.getLayoutParams();
                    buttonParam.gravity = Gravity.RIGHT;
                    button.setLayoutParams(buttonParam);
                }
                // 设置返回按钮图片
                View closeImageView = findViewById(2131297425);
                int resourceId = dtuiListener.onPageScanCloseImage();
                if (closeImageView != null) {
                    // Only a positive resource id replaces the close image, so 0 or a negative
                    // value keeps the default.
                    if (resourceId > 0) {
                        if (closeImageView instanceof ImageView) {
                            ((ImageView) closeImageView).setImageResource(resourceId);
                        } else {
                            closeImageView.setBackgroundResource(resourceId);
                        }
                    }
                    // A configured exit bitmap is applied after the host resource and so overrides
                    // it, but only on an ImageView.
                    Bitmap exitIcon = ConfigCache.loadBitmap(LeakReporter.getDocConfig().getExitIconBase64(), LeakReporter.getDocConfig().getExitIconPath());
                    if (exitIcon != null) {
                        if (closeImageView instanceof ImageView) {
                            ((ImageView) closeImageView).setImageBitmap(exitIcon);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Records event 4 with the full stack trace, leaving the title view usable with
            // whatever was applied before the failure.
            RecordService.getInstance().recordEvent(4, "ocrTitleInitEx", "errMsg", Log.getStackTraceString(e));
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.dtf_ocr_title_view;
    }

    public OnClickListener clickListener;

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
