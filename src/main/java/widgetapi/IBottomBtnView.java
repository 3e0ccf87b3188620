package widgetapi;

import android.view.View;

/** The "next" button of the document screens. */
public interface IBottomBtnView {
    void setOnClickListener(View.OnClickListener listener);
}
