package chooser;

/** Set on the camera-or-album sheet; the sheet's click listeners read the page from it. */
public interface PhotoSourceChooseClickListener {
}
