/*
 * Immutable record pairing an input class and an output class with a ResourceTranscoder; all three
 * fields are final and set only by the constructor.
 */
package app.transcode;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class TranscoderEntry {
    public final Class inputClass;
    public final Class outputClass;
    public final ResourceTranscoder transformer;

    public TranscoderEntry(Class cls, Class cls2, ResourceTranscoder resourceTransformer) {
        this.inputClass = cls;
        this.outputClass = cls2;
        this.transformer = resourceTransformer;
    }
}
