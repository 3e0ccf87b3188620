package files;

public class ExtendedFileBase extends ActivityCleaner {
    /**
     * The int is ignored; construction always passes 0 to ActivityCleaner.
     */
    public ExtendedFileBase(int i) {
        this();
    }

    public ExtendedFileBase() {
        super(0);
    }
}
