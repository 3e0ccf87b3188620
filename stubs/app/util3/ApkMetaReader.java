// Stand-in for the APM/crash SDK's reader of the metadata packed into the installed APK (vendor SDK,
// not served; its format is not in the tree): it finds none, as the crash SDK stand-in's
// CrashUtil.getMappingMD5 answers "".
package app.util3;

import java.io.File;
import java.util.Map;

public final class ApkMetaReader {
    public static Map readMeta(File apk) {
        return null;
    }
}
