package app.dispatch2;

import android.view.View;

/**
 * The click listener of a momo BaseAccountActivity's top tip bar. The tip's action was set up in the
 * activity's lost onCreate body, so a tap does nothing here.
 */
public final class TipClickListener implements View.OnClickListener {
    public final Object owner;

    public TipClickListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
