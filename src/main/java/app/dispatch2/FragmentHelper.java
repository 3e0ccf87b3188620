package app.dispatch2;

/** The helper a momo TabOptionFragment creates for itself; the calls it served were in lost bodies. */
public final class FragmentHelper {
    public final Object fragment;

    public FragmentHelper(Object fragment) {
        this.fragment = fragment;
    }
}
