/*
 * Plain mutable holder for text flags, alpha, a Paint, bounds and visibility. It has no logic.
 */
package text;

import android.graphics.Paint;

public final class TextStyle {
    public int alpha;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public boolean strikeThrough;
    public Paint paint;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public boolean visible;
}
