/*
 * Single-method contract for loading a native library given its name.
 */
package nativelib;

public interface NativeLibraryLoader {
    void loadLibrary(String libraryName);
}
