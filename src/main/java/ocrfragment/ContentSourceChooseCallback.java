package ocrfragment;

import android.app.Fragment;

import chooser.PhotoSourceChooseClickListener;

/** The content page as the camera-or-album sheet's listener. */
public final class ContentSourceChooseCallback implements PhotoSourceChooseClickListener {
    public final Fragment fragment;

    public ContentSourceChooseCallback(Fragment fragment) {
        this.fragment = fragment;
    }
}
