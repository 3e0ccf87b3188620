package medialive;

/**
 * Exposes PlayerApiSetup.instance as a constant to every implementing class.
 */
public interface ServiceConfigHolder {

    // default instance
    PlayerApiSetup defaultServiceConfig = PlayerApiSetup.instance;

}
