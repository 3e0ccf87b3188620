/*
 * Holds four boxed margins, each null until assigned, so an unset side can be told apart from a
 * zero one.
 */
package app.ui.widget;

public final class OptionalMargins {

    public Integer bottomMargin;
    public Integer leftMargin;
    public Integer rightMargin;
    public Integer topMargin;

    public OptionalMargins() {
    }
}
