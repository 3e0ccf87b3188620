/*
 * Keeps upload bookkeeping in copy-on-write lists: string and id pairs, plus primary and secondary
 * FileEntry lists, along with a finished flag and ValidateParams. findMessage looks up a file path
 * by id across both entry lists.
 */
package upload;

import android.util.Pair;

import com.veldavan.face.config.OSSConfig;

import face.params.ValidateParams;

import upload2.FileEntry;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UploadItemStore {
    public CopyOnWriteArrayList pairs;
    public CopyOnWriteArrayList primaryItems;
    public CopyOnWriteArrayList secondaryItems;
    public boolean finished;
    public ValidateParams config;

    /**
     * Creates the pairs list lazily, using a check, a lock and a recheck so that concurrent first
     * calls build only one list.
     */
    public final void addPair(int i, String str) {
        if (this.pairs == null) {
            synchronized (this) {
                if (this.pairs == null) {
                    this.pairs = new CopyOnWriteArrayList();
                }
            }
        }
        this.pairs.add(new Pair(str, Integer.valueOf(i)));
    }

    public final void addItem(int i, String str, String str2, byte[] bArr, OSSConfig oSSConfig, boolean z) {
        // primaryItems is never created here, so it must be set before the first addItem or this
        // throws NullPointerException.
        this.primaryItems.add(new FileEntry(i, str, str2, bArr, oSSConfig, z));
    }

    /**
     * Returns the filePath of the first entry whose fileId matches, searching primary before
     * secondary. An id in both lists yields the primary path; null lists or no match yield an
     * empty string.
     */
    public final String findMessage(int i) {
        CopyOnWriteArrayList copyOnWriteArrayList = this.primaryItems;
        if (copyOnWriteArrayList != null) {
            Iterator it = copyOnWriteArrayList.iterator();
            while (it.hasNext()) {
                FileEntry uploadFileParams = (FileEntry) it.next();
                if (uploadFileParams.fileId == i) {
                    return uploadFileParams.filePath;
                }
            }
        }
        CopyOnWriteArrayList copyOnWriteArrayList2 = this.secondaryItems;
        if (copyOnWriteArrayList2 != null) {
            Iterator it2 = copyOnWriteArrayList2.iterator();
            while (it2.hasNext()) {
                FileEntry uploadFileParams2 = (FileEntry) it2.next();
                if (uploadFileParams2.fileId == i) {
                    return uploadFileParams2.filePath;
                }
            }
        }
        return "";
    }
}
