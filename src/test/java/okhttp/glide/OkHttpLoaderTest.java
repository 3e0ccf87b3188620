package okhttp.glide;

import static org.junit.Assert.*;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OkHttpLoaderTest {
    @Test
    public void glideFetchesUrlsOverTheSharedClient() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("img"));
            GlideUrl url = new GlideUrl(server.url("/a.png").toString());
            // the module the manifest declares puts this loader first for URLs
            List<ModelLoader<GlideUrl, ?>> loaders = Glide.get(RuntimeEnvironment.getApplication()).getRegistry().getModelLoaders(url);
            assertTrue(loaders.get(0) instanceof OkHttpModelLoader);
            @SuppressWarnings("unchecked")
            ModelLoader<GlideUrl, InputStream> loader = (ModelLoader<GlideUrl, InputStream>) loaders.get(0);
            assertSame(OkHttpLoaderFactory.sharedClient, new OkHttpLoaderFactory().client);

            String[] body = new String[1];
            CountDownLatch done = new CountDownLatch(1);
            loader.buildLoadData(url, 10, 10, new Options()).fetcher.loadData(Priority.NORMAL,
                    new DataFetcher.DataCallback<InputStream>() {
                        @Override public void onDataReady(InputStream data) {
                            try { body[0] = new String(data.readAllBytes()); } catch (Exception e) { body[0] = e.toString(); }
                            done.countDown();
                        }
                        @Override public void onLoadFailed(Exception e) { body[0] = e.toString(); done.countDown(); }
                    });
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals("img", body[0]);
        }
    }
}
