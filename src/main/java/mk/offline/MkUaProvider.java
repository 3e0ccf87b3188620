package mk.offline;

/** A host-supplied MK user agent; MkWebUtils.getUa falls back to DefaultUaProvider without one. */
public interface MkUaProvider {
    String getMkUa();
}
