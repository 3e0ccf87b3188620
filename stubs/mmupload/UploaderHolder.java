// Stand-in for the log SDK's uploader (MuLog, not served): the MMFile manager whose files it uploads.
package mmupload;

public final class UploaderHolder {
    public static final com.mm.mmfile.c mmFile = new com.mm.mmfile.c();

    private UploaderHolder() {
    }
}
