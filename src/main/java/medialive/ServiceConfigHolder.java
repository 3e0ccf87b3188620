package medialive;

/**
 * Exposes PlayerApiSetup.INSTANCE as a constant to every implementing class.
 */
public interface ServiceConfigHolder {

    // default instance
    PlayerApiSetup defaultServiceConfig = PlayerApiSetup.INSTANCE;

}
