/*
 * One Runnable that does one of four jobs, chosen by the mode fixed at construction. Mode 0 takes
 * the camera surface off its container. Mode 1 uploads the face image and then starts
 * verification. Mode 2 ends verification, hands off to the next flow as PENDING and finishes the
 * activity. Any other mode plays the session's prompt audio if it is already loaded, or otherwise
 * starts loading or downloading it from built-in assets, the cache directory or a configured URL.
 */
package face.flow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.verify.DTFaceFacade;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.flow.NextFlowCallback;
import app.config4.VerifySession;
import app.util2.TaskUtils;
import faceverify.AudioDownloadTask;
import faceverify.AudioManager2;

public final class SessionTask implements Runnable {
    public final int mode;
    public final FaceVerifyPresenter session;

    public SessionTask(FaceVerifyPresenter session, int mode) {
        this.mode = mode;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    FaceVerifyPresenter faceVerifyPresenter = this.session;
                    faceVerifyPresenter.mCameraContainer.removeView(faceVerifyPresenter.mCameraSurfaceView);
                } catch (Throwable throwable) {
                    // A failure to detach the view is only recorded, so the task never throws.
                    RecordService.getInstance().recordException(throwable);
                }
                return;
            case 1: {
                OSSConfig ossConfig = VerifySession.getInstance().getOssConfig();
                FaceVerifyPresenter faceVerifyPresenter = this.session;
                // The upload is started before verification.
                FaceVerifyPresenter.uploadFaceImage(faceVerifyPresenter, ossConfig);
                faceVerifyPresenter.onFaceVerify();
                return;
            }
            case 2: {
                FaceVerifyPresenter faceVerifyPresenter = this.session;
                // The business fragment is told that verification has ended before the flow moves
                // on.
                faceVerifyPresenter.mBizFragment.onVerifyEnd();
                VerifySession sdkFacade = VerifySession.getInstance();
                Activity activity = faceVerifyPresenter.mActivity;
                Map<String, Object> extras = DTFaceFacade.S_EXTRAS;
                NextFlowCallback nextFlowCallback = sdkFacade.nextFlowCallback;
                if (nextFlowCallback != null) {
                    // Both the result and the sub-status are passed as PENDING, together with the
                    // facade's shared extras map.
                    nextFlowCallback.gotoNextFlow(activity, "PENDING", "PENDING", extras);
                }
                // The activity finishes whether or not a next-flow callback exists.
                faceVerifyPresenter.mActivity.finish();
                return;
            }
            default: {
                String audioName = this.session.audioFileName;
                // The name becomes the current audio before any loading, so audio that finishes
                // loading later can be matched against it.
                AudioManager2.currentAudioName = audioName;
                if (AudioManager2.player == null) {
                    AudioManager2.init();
                }
                // A name with no sound id yet is only loaded or downloaded in this run. Playing
                // happens here only for a name that is already registered.
                if (!AudioManager2.soundIds.containsKey(audioName)) {
                    try {
                        Context context = VerifySession.getInstance().getContext();
                        String[] assetAudios = context.getAssets().list("dtf/audio/");
                        // If the asset folder lists any file at all, built-in audio is used for
                        // every name, even when that folder lacks this name.
                        if (assetAudios != null && assetAudios.length > 0) {
                            // 优先使用内置音频
                            AudioManager2.loadAudio("dtf/audio/", audioName, false);
                        } else {
                            File audioDir = new File(context.getCacheDir(), "dtf/face-audio/");
                            // For example, audioName "blink" looks for
                            // <cacheDir>/dtf/face-audio/blink.mp3, and that file must also pass
                            // isAudioValid before it is loaded.
                            if (new File(audioDir.getAbsolutePath() + File.separator + audioName + ".mp3").exists()
                                    && AudioManager2.isAudioValid(audioName)) {
                                AudioManager2.loadAudio(audioDir.getAbsolutePath(), audioName, true);
                            } else {
                                // 本地没有可用音频时按配置下载
                                HashMap<String, String> audioUrls = new HashMap<>();
                                // Starts from an empty map, so a missing config or missing
                                // suitable table means nothing is downloaded.
                                AndroidClientConfig config = VerifySession.getInstance().getAndroidClientConfig();
                                if (config != null) {
                                    HashMap<String, String> suitable = config.suitable;
                                    if (suitable != null) {
                                        audioUrls = suitable;
                                    }
                                }
                                String audioUrl = audioUrls.get(audioName);
                                if (audioUrls.size() > 0 && !TextUtils.isEmpty(audioUrl)) {
                                    // The download runs as a posted task, so nothing is played
                                    // during this run.
                                    TaskUtils.postTask(new AudioDownloadTask(audioName, audioUrl));
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        RecordService.getInstance().recordException(throwable);
                    }
                } else if (AudioManager2.loadedSoundIds.contains(AudioManager2.soundIds.get(audioName))) {
                    // A registered id plays only once its load has finished; an id still loading
                    // is skipped silently.
                    AudioManager2.play(AudioManager2.soundIds.get(audioName).intValue());
                }
                return;
            }
        }
    }
}
