package filter;

/**
 * A sizing filter of the camera graph (default, cut and RTC cut filters). {@link #sizeLocked} keeps
 * a size chosen by a target; {@link #cutMode} is the crop mode.
 */
public class Filter extends GlFilter {
    public boolean sizeLocked;
    public int cutMode;
}
