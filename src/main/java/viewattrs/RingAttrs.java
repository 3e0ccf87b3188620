package viewattrs;

import com.talvetra.ttqchat.R;

/** The styleable array RingView reads by index (0 color, 1 diameter, 2 ring width). */
public final class RingAttrs {
    public static final int[] styleable = R.styleable.RingView;

    private RingAttrs() {}
}
