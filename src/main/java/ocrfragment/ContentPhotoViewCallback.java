package ocrfragment;

import android.app.Fragment;

import widgetapi.IPhotoClickListener;

/** The content page as the card photo slot's listener. */
public final class ContentPhotoViewCallback implements IPhotoClickListener {
    public final Fragment fragment;

    public ContentPhotoViewCallback(Fragment fragment) {
        this.fragment = fragment;
    }
}
