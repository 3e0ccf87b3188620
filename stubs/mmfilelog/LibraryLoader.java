package mmfilelog;

/** Stand-in for the MMFile SDK (native log files): loads its native library on request. */
public interface LibraryLoader {
    boolean loadLibrary(String libName);
}
