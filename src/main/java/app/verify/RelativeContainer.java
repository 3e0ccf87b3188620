package app.verify;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

// Extended RelativeLayout container for verify activity
// Serves as a simple constructor-only subclass (no additional overrides)
public final class RelativeContainer extends RelativeLayout {

    /**
     * Only the constructor taking an AttributeSet exists, which is the one used when the view is
     * inflated from XML.
     */
    public RelativeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
