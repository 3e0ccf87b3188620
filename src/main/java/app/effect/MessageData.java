package app.effect;

/** Marks an effect that carries data for a tracker node. */
public interface MessageData {
}
