/*
 * Declares a single click callback that receives the clicked view.
 */
package app.loadmore;

import android.view.View;

public interface ClickCallback {
    void onClick(View view);
}
