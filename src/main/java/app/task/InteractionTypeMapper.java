package app.task;

/** Kuaishou interaction types in the mediation's terms. */
public final class InteractionTypeMapper {
    /** 1 (app download) is the mediation's download (4), 2 (web page) its landing page (3), else unknown (-1). */
    public static int map(int ksType) {
        if (ksType == 1) return 4;
        if (ksType == 2) return 3;
        return -1;
    }
}
