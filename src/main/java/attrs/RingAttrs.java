package attrs;

import com.talvetra.ttqchat.R;

/** The styleable arrays the framework's line and app-bar widgets read by index. */
public final class RingAttrs {
    public static final int[] compatAppbarLayout = R.styleable.CompatAppbarLayout;
    public static final int[] DRAW_LINE_TEXT_VIEW = R.styleable.DrawLineTextView;

    private RingAttrs() {}
}
