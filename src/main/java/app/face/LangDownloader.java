package app.face;

import android.util.Pair;

import com.veldavan.face.log.RecordService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches a language pack into the cache folder (see app.bridge.BridgeTask kind 1). */
public final class LangDownloader {
    /**
     * Downloads url into dir/fileName. Returns (file, http code) on success, (null, code or -1)
     * on failure, leaving no partial file. mode and headers are not used by the packs.
     */
    public static Pair<File, Integer> download(int mode, String url, String dir, String fileName, Object headers) {
        File folder = new File(dir);
        folder.mkdirs();
        File target = new File(folder, fileName);
        File part = new File(folder, fileName + ".part");
        int code = -1;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return new Pair<>(null, code);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (target.exists()) {
                target.delete();
            }
            if (!part.renameTo(target)) {
                return new Pair<>(null, code);
            }
            return new Pair<>(target, code);
        } catch (Exception e) {
            RecordService.getInstance().recordEvent(4, "MultiLanException", "downloadErrMsg", String.valueOf(e.getMessage()));
            return new Pair<>(null, code);
        } finally {
            part.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
