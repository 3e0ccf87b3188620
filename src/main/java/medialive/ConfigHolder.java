package medialive;

/**
 * Exposes EngineApiSetup.INSTANCE as a constant to every implementing class.
 */
public interface ConfigHolder {

    // default instance
    EngineApiSetup defaultConfig = EngineApiSetup.INSTANCE;
    
}
