/*
 * One Comparator class that serves two orderings, chosen by the type fixed at construction.
 */
package androidx.media3.extractor.text.webvtt;

import java.util.Comparator;

public final class a_2 implements Comparator {
    /**
     * Because type is final, one instance always compares a single kind of object. Passing the
     * other kind throws ClassCastException.
     */
    public final int type;

    public a_2(int type) {
        this.type = type;
    }

    // Type 0 orders elements; any other type orders cue infos.
    public final int compare(Object o1, Object o2) {
        switch (this.type) {
            case 0:
                return WebvttCueParser.Element.a((WebvttCueParser.Element) o1, (WebvttCueParser.Element) o2);
            default:
                return WebvttSubtitle.a((WebvttCueInfo) o1, (WebvttCueInfo) o2);
        }
    }
}
