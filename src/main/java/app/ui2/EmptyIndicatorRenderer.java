/*
 * Shared sliding-indicator renderer whose onDraw does nothing, so a tab layout given this instance
 * draws no indicator under the selected tab.
 */
package app.ui2;

import android.graphics.Canvas;

import com.google.android.material.tabs.MomoTabLayout;

public final class EmptyIndicatorRenderer implements MomoTabLayout.ISlidingIndicator {
    public static final EmptyIndicatorRenderer instance = new EmptyIndicatorRenderer();

    @Override // com.google.android.material.tabs.MomoTabLayout.ISlidingIndicator
    public final void onDraw(Canvas canvas, int i, int i2, int i3, int i4, float f) {
    }
}
