package ms.bz.bd.c.Pgl;

/** Stands in for the security SDK's value-provider table: only the provider base its providers extend. */
public final class ValueProviders {
    private ValueProviders() {}

    public abstract static class Provider {
        public abstract Object provide(long id, String key, Object arg) throws Throwable;
    }
}
