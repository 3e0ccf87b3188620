package files;

public class ExtendedFileBase extends FileBase {
    /**
     * The int is ignored; construction always passes 0 to FileBase.
     */
    public ExtendedFileBase(int i) {
        this();
    }

    public ExtendedFileBase() {
        super(0);
    }
}
