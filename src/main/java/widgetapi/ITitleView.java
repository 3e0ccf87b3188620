package widgetapi;

/** The title bar of the document screens. */
public interface ITitleView {
}
