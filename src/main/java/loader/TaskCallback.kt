package loader

/** The answer target of [ImageLoader.loadImage]: the bridge call a loaded image is sent back to. */
interface TaskCallback
