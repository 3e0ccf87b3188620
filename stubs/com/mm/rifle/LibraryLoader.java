// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the app's own native-library loader, if it gives one.
package com.mm.rifle;

public interface LibraryLoader {
    boolean loadLibrary(String libName);
}
