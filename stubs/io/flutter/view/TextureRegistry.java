// Stand-in for the Flutter engine's io.flutter.view.TextureRegistry: hands out numbered texture entries.
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.util.concurrent.atomic.AtomicLong;

public interface TextureRegistry {
    interface TextureEntry {
        long id();

        void release();
    }

    interface SurfaceTextureEntry extends TextureEntry {
        SurfaceTexture surfaceTexture();
    }

    interface SurfaceProducer extends TextureEntry {
        interface Callback {
            default void onSurfaceAvailable() {}

            default void onSurfaceCleanup() {}

            @Deprecated
            default void onSurfaceDestroyed() {}
        }

        void setSize(int width, int height);

        int getWidth();

        int getHeight();

        Surface getSurface();

        void setCallback(Callback callback);
    }

    SurfaceTextureEntry createSurfaceTexture();

    SurfaceProducer createSurfaceProducer();

    /** The engine's registry: ids count up from 1. */
    class Default implements TextureRegistry {
        private final AtomicLong ids = new AtomicLong();

        @Override
        public SurfaceTextureEntry createSurfaceTexture() {
            long id = ids.incrementAndGet();
            SurfaceTexture texture = new SurfaceTexture((int) id);
            return new SurfaceTextureEntry() {
                @Override public SurfaceTexture surfaceTexture() { return texture; }

                @Override public long id() { return id; }

                @Override public void release() { texture.release(); }
            };
        }

        @Override
        public SurfaceProducer createSurfaceProducer() {
            long id = ids.incrementAndGet();
            return new SurfaceProducer() {
                int width = 1, height = 1;
                Surface surface;

                @Override public void setSize(int w, int h) { width = w; height = h; }

                @Override public int getWidth() { return width; }

                @Override public int getHeight() { return height; }

                @Override public Surface getSurface() {
                    if (surface == null) surface = new Surface(new SurfaceTexture((int) id));
                    return surface;
                }

                @Override public void setCallback(Callback callback) {}

                @Override public long id() { return id; }

                @Override public void release() { if (surface != null) surface.release(); }
            };
        }
    }
}
