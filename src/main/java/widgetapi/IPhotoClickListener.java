package widgetapi;

/** Set on the card photo slot; the slot's click listeners read the page from it. */
public interface IPhotoClickListener {
}
