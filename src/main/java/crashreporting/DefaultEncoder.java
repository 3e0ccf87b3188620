/*
 * Stateless class with one shared instance, held in INSTANCE.
 */
package crashreporting;

public final class DefaultEncoder {
    public static final DefaultEncoder INSTANCE = new DefaultEncoder();
}
