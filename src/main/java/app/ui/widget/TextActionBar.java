/*
 * Abstract LinearLayout bar with an icon, a title and an optional action view, where background,
 * click and enabled calls go to the inner container instead of the bar itself. The child views are
 * not assigned here, so subclasses must set container, icon and titleView before these setters are
 * called.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class TextActionBar extends LinearLayout {

    public LinearLayout container;
    public ImageView icon;
    public TextView titleView;
    public Animation animation;
    public CharSequence text;
    /** The bar's action view; LoadingButton clears it and never sets it. */
    public View actionView;

    public TextActionBar(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    /**
     * Null hides the title but keeps the previous text, so getText still returns the old value
     * afterwards.
     */
    public final void setText(CharSequence text) {
        if (text == null) {
            titleView.setVisibility(GONE);
        } else {
            this.text = text;
            titleView.setVisibility(VISIBLE);
            titleView.setText(this.text);
        }
    }

    public CharSequence getText() {
        return this.text;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Backgrounds are applied to container, leaving the bar's own background unchanged.
        container.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        container.setBackgroundDrawable(d);
    }

    @Override
    public void setBackgroundResource(int resid) {
        container.setBackgroundResource(resid);
    }

    public void setButtonOnClickListener(View.OnClickListener listener) {
        // The click listener goes on container, so taps outside it do not fire it.
        container.setOnClickListener(listener);
    }

    @Override
    public void setEnabled(boolean b) {
        // Only container changes state; the bar's own enabled flag is not updated, because super
        // is not called.
        container.setEnabled(b);
    }

    public void setLeftVisibility(int i) {
        // Takes a View visibility constant such as VISIBLE or GONE.
        icon.setVisibility(i);
    }

    public void setRightVisibility(int i) {
        // A null actionView makes this call do nothing.
        if (actionView != null) {
            actionView.setVisibility(i);
        }
    }

    public void setTextColor(int i) {
        titleView.setTextColor(i);
    }
}
