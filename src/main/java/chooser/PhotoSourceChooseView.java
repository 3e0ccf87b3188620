package chooser;

/** The camera-or-album sheet of the document screens. */
public interface PhotoSourceChooseView {
    void setPhotoSourceChooseClickListener(PhotoSourceChooseClickListener listener);
}
