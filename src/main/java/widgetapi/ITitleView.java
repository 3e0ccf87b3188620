package widgetapi;

import android.view.View;

/** The title bar of the document screens. */
public interface ITitleView {
    void setOnClickListener(View.OnClickListener listener);
}
