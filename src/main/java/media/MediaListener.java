package media;

/** A listener on a pusher's media, kept by the Agora engine wrapper (no file calls it). */
public interface MediaListener {
}
