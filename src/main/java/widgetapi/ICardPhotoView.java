package widgetapi;

/** The card photo slot of the document screens. */
public interface ICardPhotoView {
    void setOnClickListener(IPhotoClickListener listener);
}
