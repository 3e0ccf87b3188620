/*
 * Thin static wrappers over Android media and font calls: they set decoder allocation and memory
 * policy, read a minimum stream volume, build a weighted typeface and make an animation loop.
 */
package media;

import android.graphics.ImageDecoder;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedImageDrawable;
import android.media.AudioManager;

public abstract class MediaUtils {
    public static void useSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void useDefaultMemoryPolicy(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_DEFAULT);
    }

    public static int getMinVolume(AudioManager audioManager) {
        // Stream type 3 is AudioManager.STREAM_MUSIC.
        return audioManager.getStreamMinVolume(3);
    }

    public static Typeface createTypeface(int weight, boolean italic) {
        return Typeface.create(Typeface.DEFAULT, weight, italic);
    }

    public static void useHardwareAllocator(ImageDecoder decoder) {
        // Allocator value 3 is ImageDecoder.ALLOCATOR_HARDWARE.
        decoder.setAllocator(3);
    }

    public static void setLoopForever(AnimatedImageDrawable drawable) {
        // -1 is AnimatedImageDrawable.REPEAT_INFINITE.
        drawable.setRepeatCount(-1);
    }

    public static void asImageSource(Object object) {
        // The cast throws ClassCastException for any object that is not a Source; null passes.
        ImageDecoder.Source source = (ImageDecoder.Source) object;
    }
}
