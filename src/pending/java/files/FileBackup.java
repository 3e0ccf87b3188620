/*
 * Passes two files and a string unchanged to its superclass constructor.
 */
package files;

import com.google.android.gms.internal.measurement.d5;

import java.io.File;

public final class FileBackup extends d5 {
    public FileBackup(File file, File file2, String str) {
        super(file, file2, str);
    }
}
