/*
 * Lets implementing classes reach the SendMessageApi singleton under the short name result.
 */
package pellelix;

public interface ResultConstants {
    public static final SendMessageApi result = SendMessageApi.INSTANCE;
}
