/*
 * Mutable holder for two public boolean flags; the no-argument constructor leaves both false.
 */
package web.chrome;

public final class FlagPair {
    public boolean flagOne;
    public boolean flagTwo;

    public FlagPair(boolean first, boolean second) {
        this.flagOne = first;
        this.flagTwo = second;
    }

    public FlagPair() {}
}
