/*
 * Mutable holder for one Android Cursor reference, which starts out null.
 */
package app.util3;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;
}
