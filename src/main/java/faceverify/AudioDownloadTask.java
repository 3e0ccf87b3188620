package faceverify;

import android.content.Context;

import com.veldavan.face.log.RecordService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.config4.VerifySession;

/** Downloads one voice prompt into cacheDir/dtf/face-audio/NAME.mp3, then loads it if it is still wanted. */
public final class AudioDownloadTask implements Runnable {
    public final String name;
    public final String url;

    public AudioDownloadTask(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public void run() {
        Context context = VerifySession.getInstance().getContext();
        File dir = new File(context.getCacheDir(), "dtf/face-audio/");
        File target = new File(dir, name + ".mp3");
        HttpURLConnection connection = null;
        try {
            dir.mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            if (name.equals(AudioManager2.currentAudioName) && AudioManager2.isAudioValid(name)) {
                AudioManager2.loadAudio(dir.getAbsolutePath(), name, true);
            }
        } catch (Throwable t) {
            target.delete();
            RecordService.getInstance().recordEvent(4, "audioDownload", "name", name, "errMsg", RecordService.getStackTraceString(t));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
