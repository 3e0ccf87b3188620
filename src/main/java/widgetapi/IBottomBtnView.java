package widgetapi;

/** The "next" button of the document screens. */
public interface IBottomBtnView {
}
