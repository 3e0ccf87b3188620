/*
 * Lets implementing classes reach the InitApi singleton under the short name service.
 */
package pellelix;

public interface ServiceConstants {
    public static final InitApi service = InitApi.INSTANCE;
}
