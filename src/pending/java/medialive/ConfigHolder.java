package medialive;

/**
 * Exposes EngineApiSetup.instance as a constant to every implementing class.
 */
public interface ConfigHolder {

    // default instance
    EngineApiSetup defaultConfig = EngineApiSetup.instance;
    
}
