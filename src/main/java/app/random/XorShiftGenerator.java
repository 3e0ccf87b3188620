package app.random;

/** Marsaglia's xorwow generator: five xorshift words plus a Weyl sequence added to each output. */
public final class XorShiftGenerator {
    public int x;
    public int y;
    public int z;
    public int w;
    public int v;
    public int addend;

    public int nextInt() {
        int t = x;
        t ^= t >>> 2;
        x = y;
        y = z;
        z = w;
        int v0 = v;
        w = v0;
        t = (t ^ (t << 1)) ^ v0 ^ (v0 << 4);
        v = t;
        addend += 362437;
        return t + addend;
    }

    /** A double in [0, 1) from 53 random bits. */
    public double nextDouble() {
        long hi = nextInt() >>> 6;
        long lo = nextInt() >>> 5;
        return ((hi << 27) + lo) / (double) (1L << 53);
    }
}
