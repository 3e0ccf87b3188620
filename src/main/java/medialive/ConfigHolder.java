package medialive;

/**
 * Exposes EngineApiSetup.INSTANCE as a constant to every implementing class.
 */
public interface ConfigHolder {

    // default instance
    EngineApiSetup defaultConfig = EngineApiSetup.INSTANCE;

    // host methods EngineApiSetup calls on the api itself (no handler route serves them)
    void leaveRoom(long instance, boolean enableAsync);

    PushStatus getPushState(long instance);

    void releaseAllEngines();
    
}
