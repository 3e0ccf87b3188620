package app.codec;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaFormat;
import android.net.Uri;
import app.io.SurfaceEncoder;
import app.prefs.AudioConfig;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import kotlin.Pair;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import output.SampleSink;
import task.EncoderListener;

@RunWith(RobolectricTestRunner.class)
public class MediaEncoderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final MediaEncoder.Companion util = MediaEncoder.Companion;

    @Test
    public void surfaceInputFormatSkipsTheCodecSearch() throws Exception {
        MediaEncoder passthrough = new MediaEncoder() {
            public String getMimeType() { return "audio/raw"; }
            public boolean isSurfaceInput() { return true; }
            public MediaFormat createFormat(AudioConfig c) { return MediaFormat.createAudioFormat("audio/raw", c.getSampleRate(), c.getNumChannels()); }
            public SampleSink createSink(String fileName) { return null; }
        };
        Pair<Object, MediaFormat> pair = passthrough.createEncoderPair(new AudioConfig(64000, 16000, 1), new EncoderListener() {});
        assertTrue(pair.getFirst() instanceof SurfaceEncoder);
        assertEquals(16000, pair.getSecond().getInteger("sample-rate"));
    }

    @Test
    public void nearestValuePrefersTheEarlierOnTies() {
        assertEquals(48000, util.nearestValue(44100, new int[] {8000, 48000}));
        assertEquals(10, util.nearestValue(15, new int[] {10, 20}));
    }

    @Test
    public void digestsAndFileReadsFailSoftly() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", util.md5Hex("abc".getBytes(StandardCharsets.UTF_8)));
        File f = tmp.newFile("a.txt");
        Files.write(f.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", util.fileMd5(f.getPath()));
        assertEquals("", util.fileMd5(new File(tmp.getRoot(), "none").getPath()));
        assertNull(util.readFileBytes(new File(tmp.getRoot(), "none").getPath()));
        assertEquals("", util.readPublicKey(RuntimeEnvironment.getApplication()));
        assertSame(Uri.EMPTY, util.getCacheUri(null));
    }

    @Test
    public void cropUsesFractionsAndKeepsInputOnFailure() {
        Bitmap bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        Bitmap cropped = util.cropBitmap(bitmap, new RectF(0.1f, 0.2f, 0.6f, 0.7f));
        assertEquals(500, cropped.getWidth());
        assertEquals(400, cropped.getHeight());
        assertSame(bitmap, util.cropBitmap(bitmap, new RectF(0.5f, 0.5f, 1.5f, 1.5f)));
    }

    @Test
    public void fileNameKeepsLastFourOfARandomId() {
        assertTrue(util.buildFileName("img", "front", "jpg").matches("img_front_[0-9a-f]{4}\\.jpg"));
    }
}
