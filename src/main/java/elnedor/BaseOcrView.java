package elnedor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/** Base of the document screens' widgets: inflates the widget's own layout (getLayoutID) into itself. */
public abstract class BaseOcrView extends FrameLayout {
    /** The root the layout was inflated into; null when the widget has no layout. */
    public View contentView;

    public BaseOcrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int layoutId = getLayoutID();
        if (layoutId != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutId, this, true);
        }
    }

    public abstract int getLayoutID();
}
