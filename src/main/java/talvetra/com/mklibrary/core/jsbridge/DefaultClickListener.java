/*
 * A dialog button listener that stores a which value but does nothing on click.
 */
package talvetra.com.mklibrary.core.jsbridge;

import android.content.DialogInterface;

public final class DefaultClickListener implements DialogInterface.OnClickListener {

    public final int which;

    public DefaultClickListener(int which){
        this.which = which;
    }

    @Override
    public final void onClick(DialogInterface dialog, int unKnow) {
        // This switches on the stored which, not the clicked button passed as unKnow, and both
        // branches only break.
        switch (which) {
            case 0:
                break;
            default:
                break;
        }
    }
}
