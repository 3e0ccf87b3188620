package image.compress;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ImageCompressPluginTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private Object call(String method, Object args) throws Exception {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication(), false);
        engine.getPlugins().add(new ImageCompressPlugin());
        DartMessenger dart = engine.getDartExecutor().getDartMessenger();
        List<Object> out = new ArrayList<>();
        dart.dartSend("flutter_image_compress", StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, args)),
                r -> out.add(StandardMethodCodec.INSTANCE.decodeEnvelope(r)));
        for (int i = 0; i < 100 && out.isEmpty(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        engine.destroy();
        assertEquals(1, out.size());
        return out.get(0);
    }

    private File png(int w, int h) throws Exception {
        File in = tmp.newFile("in.png");
        try (FileOutputStream os = new FileOutputStream(in)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return in;
    }

    @Test
    public void compressesFileToSmallerJpegFile() throws Exception {
        File in = png(400, 200);
        String out = new File(tmp.getRoot(), "out.jpg").getPath();
        Object reply = call("compressWithFileAndGetFile", Arrays.asList(in.getPath(), 100, 100, 80, out, 90, false, 0, false, 0, 0));
        assertEquals(out, reply);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out, o);
        // 400x200 shrinks by 2 to keep 100x100 covered, then turns by 90 degrees.
        assertEquals(100, o.outWidth);
        assertEquals(200, o.outHeight);
    }

    @Test
    public void unknownFormatRepliesNull() throws Exception {
        File in = png(10, 10);
        assertNull(call("compressWithFile", Arrays.asList(in.getPath(), 10, 10, 80, 0, false, 2, false, 0, 0)));
    }

    @Test
    public void missingFileWithAutoRotateStillGetsItsReply() throws Exception {
        String missing = new File(tmp.getRoot(), "missing.png").getPath();
        call("compressWithFile", Arrays.asList(missing, 10, 10, 80, 0, true, 1, false, 0, 0)); // call asserts one reply
    }

    @Test
    public void fileToBytes() throws Exception {
        File in = png(20, 20);
        Object bytes = call("compressWithFile", Arrays.asList(in.getPath(), 10, 10, 80, 0, false, 1, false, 0, 0));
        assertTrue(bytes instanceof byte[]);
        assertNotNull(BitmapFactory.decodeByteArray((byte[]) bytes, 0, ((byte[]) bytes).length));
    }
}
