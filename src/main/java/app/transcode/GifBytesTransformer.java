/*
 * Glide transcoder that in mode 0 returns its input resource unchanged and in any other mode
 * copies a GifDrawable's backing buffer into a new BytesResource. The mode is fixed at
 * construction, and IDENTITY is the shared mode-0 instance.
 */
package app.transcode;

import app.buffer.ArraySlice;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class GifBytesTransformer implements ResourceTranscoder {
    public static final GifBytesTransformer IDENTITY = new GifBytesTransformer(0);

    public final int mode;

    public GifBytesTransformer(int mode) {
        this.mode = mode;
    }

    @Override
    public final Resource transcode(Resource socket, Options headers) {
        switch (mode) {
            case 0: {
                // The same Resource object is returned, and Options are not read in either mode.
                return socket;
            }
            default: {
                // Any mode other than 0 expects the resource to hold a GifDrawable, and another
                // type throws ClassCastException.
                final ByteBuffer buf = ((GifDrawable)socket.get()).getBuffer().asReadOnlyBuffer();
                ArraySlice slice;
                if (!buf.isReadOnly() && buf.hasArray()) {
                    byte[] array = buf.array();
                    int arrayOffset = buf.arrayOffset();
                    int limit = buf.limit();
                    slice = new ArraySlice(0);
                    slice.data = array;
                    slice.offset = arrayOffset;
                    slice.limit = limit;
                } else {
                    slice = null;
                }
                final byte[] dataSection;
                copy: {
                    // Reuse the backing array when it covers exactly the buffer's contents
                    if (slice != null && slice.offset == 0) {
                        int length = slice.data.length;
                        if (slice.limit == length) {
                            dataSection = buf.array();
                            break copy;
                        }
                    }
                    // The copy takes every byte from position 0 to the limit of a fresh read-only
                    // view, so the source buffer's own position is left untouched; for example, a
                    // buffer with limit 1200 yields a 1200-byte array.
                    ByteBuffer readOnly = buf.asReadOnlyBuffer();
                    dataSection = new byte[readOnly.limit()];
                    ((Buffer) readOnly).position(0);
                    readOnly.get(dataSection);
                }
                return new BytesResource(dataSection);
            }
        }
    }
}
