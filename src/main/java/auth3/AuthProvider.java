package auth3;

/** What AuthHolder is handed on as; its callers use no member of it. */
public interface AuthProvider {
}
