/*
 * Stateless class whose single shared instance is exposed as INSTANCE.
 */
package crashreporting;

public final class DefaultDecoder {
    public static final DefaultDecoder INSTANCE = new DefaultDecoder();
}
