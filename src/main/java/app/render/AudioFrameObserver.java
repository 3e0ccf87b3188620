package app.render;

/**
 * The audio-frame renderer a player or pusher pipeline is handed (PlayerApi.setRenderer); the
 * pipelines cast it to the router that carries the frames on. Also imported as
 * app.audioframe.AudioFrameObserver and observer.AudioFrameObserver by the pusher pipelines.
 */
public interface AudioFrameObserver {
}
