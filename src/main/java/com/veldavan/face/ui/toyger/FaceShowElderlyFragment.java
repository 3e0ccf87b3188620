package com.veldavan.face.ui.toyger;

import android.widget.ImageView;

/** The face screen of the elderly mode: the face screen plus a switch for the spoken prompts. */
public class FaceShowElderlyFragment extends FaceShowFragment {
    /** Whether the spoken prompts are on; they start on. */
    public boolean isAudioOpen = true;
    /** The icon of the prompt switch; null while the page has none. */
    public ImageView ivAudio;
}
