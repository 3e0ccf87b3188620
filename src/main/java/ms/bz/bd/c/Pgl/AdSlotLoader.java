/*
 * Unchecked exception whose message names the item that could not be found, the list of names it
 * looked for and the list of names actually found.
 */
package ms.bz.bd.c.Pgl;

import java.util.Arrays;

import unnamed.StringConcat;

public final class AdSlotLoader extends RuntimeException {
    public AdSlotLoader(String str, String[] missingLibs, String[] triedFiles) {
        super(StringConcat.appendAndBuild(StringConcat.concatBuilder("Could not find '", str, "'. Looked for: ")
                .append(Arrays.toString(missingLibs)).append(", but only found: "), Arrays.toString(triedFiles), "."));
    }
}
