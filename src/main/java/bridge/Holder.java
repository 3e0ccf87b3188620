/*
 * Gives every implementer the shared PigeonChannels.INSTANCE through an implicitly static final
 * interface constant.
 */
package bridge;

public interface Holder {

    PigeonChannels channels = PigeonChannels.INSTANCE;
}
