package app.transcode;

/**
 * Pairs an input and output resource class with the transformer that converts between them.
 */
public final class TranscoderEntry {
    public final Class inputClass;
    public final Class outputClass;
    public final ResourceTransformer transformer;

    public TranscoderEntry(Class cls, Class cls2, ResourceTransformer resourceTransformer) {
        this.inputClass = cls;
        this.outputClass = cls2;
        this.transformer = resourceTransformer;
    }
}
