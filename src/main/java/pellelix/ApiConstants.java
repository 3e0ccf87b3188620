/*
 * Lets implementing classes reach the MessageApiSetup singleton under the short name api.
 */
package pellelix;

public interface ApiConstants {
    public static final MessageApiSetup api = MessageApiSetup.INSTANCE;
}
