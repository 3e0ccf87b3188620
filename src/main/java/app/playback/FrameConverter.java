/*
 * Declares one conversion step that turns a native buffer into another native buffer.
 */
package app.playback;

import nativelib.NativeBuffer;

public interface FrameConverter {
    NativeBuffer convert(NativeBuffer buffer);
}
