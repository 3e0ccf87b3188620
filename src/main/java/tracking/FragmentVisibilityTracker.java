package tracking;

/**
 * A helper object of the APM core chosen by kind (19: ActivityTracker's upload helper; 22: FactoryPools'
 * resetter). lastForceUploadTime is when ActivityTracker last forced an upload.
 */
public final class FragmentVisibilityTracker implements pool.Resetter {
    public static long lastForceUploadTime;
    public final int kind;

    public FragmentVisibilityTracker(int kind) {
        this.kind = kind;
    }

    /** As FactoryPools' resetter (22) it leaves a released object as it is. */
    @Override
    public void reset(Object obj) {
    }
}
