/*
 * Click handler that switches elderly-mode audio on or off. The switch happens only when the
 * fragment has a callback, and the new state is reported through onElderAudioSwitch. The icon is
 * then redrawn from the fragment's current state, preferring a configured bitmap over the built-in
 * image. When the state is off, any playing audio is stopped.
 */
package face.flow;

import android.graphics.Bitmap;
import android.view.View;

import com.veldavan.face.ui.toyger.FaceShowElderlyFragment;
import com.veldavan.face.verify.R;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.face.ConfigCache;
import app.face.ResourceUtils;
import app.report3.CydeZaHelper;
import faceverify.AudioManager2;

public final class ElderAudioToggleListener implements View.OnClickListener {
    public final FaceShowElderlyFragment fragment;

    public ElderAudioToggleListener(FaceShowElderlyFragment fragment_) {
        this.fragment = fragment_;
    }

    @Override
    @MATInstrumented
    public void onClick(View view) {
        CydeZaHelper.trackModuleClick(view);
        FaceShowElderlyFragment fragment = this.fragment;

        // Without a callback the state is not flipped, but the icon below is still redrawn from
        // the unchanged state.
        if (fragment.mDTCallBack != null) {
            fragment.isAudioOpen = !fragment.isAudioOpen;
            fragment.mDTCallBack.onElderAudioSwitch(fragment.isAudioOpen);
        }

        if (fragment.ivAudio != null) {
            if (fragment.isAudioOpen) {
                // A configured icon, given as base64 or a path, wins. The built-in dtf_audio_on
                // image, looked up by name, is used only when loadBitmap returns null.
                Bitmap audioOnBitmap = ConfigCache.loadBitmap(ConfigCache.config.getAudioOnIconBase64(), ConfigCache.config.getAudioOnIconPath());
                if (audioOnBitmap == null) {
                    fragment.ivAudio.setImageResource(ResourceUtils.getResourceId("dtf_audio_on"));
                } else {
                    fragment.ivAudio.setImageBitmap(audioOnBitmap);
                }
            } else {
                Bitmap audioOffBitmap = ConfigCache.loadBitmap(ConfigCache.config.getAudioOffIconBase64(), ConfigCache.config.getAudioOffIconPath());
                if (audioOffBitmap == null) {
                    fragment.ivAudio.setImageDrawable(fragment.getResources().getDrawable(R.mipmap.dtf_audio_off));
                } else {
                    fragment.ivAudio.setImageBitmap(audioOffBitmap);
                }
            }
            // Audio is stopped only inside the icon branch, so with no icon view the audio keeps
            // playing even when the state is off.
            if (!fragment.isAudioOpen) {
                AudioManager2.stop();
            }
        }
    }
}
