/*
 * Writes a cached log file for a date range and then queues it for upload. prepare measures free
 * external storage and needs more than 100 KiB and storage that is not removed. It then creates a
 * ".logcache" directory under the app's external files directory and has a LogCacheWriter produce
 * the file. submit queues an UploadTask on the host's primary queue only if prepare left an
 * existing file, and then always asks the host to drain.
 */
package app.push;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import app.ads.view.LogCacheWriter;
import app.logging.Logger2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 本地产生日志文件后，创建上传日志的任务
 */
public final class LogCacheTask extends AbstractTask {

    public final AppLaunchHelper host;
    public final int maxSize;
    public final Date startDate;
    public final Date endDate;

    public final String category;
    public final String description;
    public final boolean immediate;

    public File logFile;

    public LogCacheTask(AppLaunchHelper host, int maxSize, Date start, Date end, String type, String desc,
            boolean immediate) {
        this.host = host;
        this.maxSize = maxSize;
        this.startDate = start;
        this.endDate = end;
        this.category = type;
        this.description = desc;
        this.immediate = immediate;
    }

    @Override
    public final void prepare() {
        AppLaunchHelper host = this.host;
        long freeSpace = 0L;
        boolean hasEnoughSpace = false;
        if ((!PushHelper.isSdCardBusy()) && (!PushHelper.isSdCardBusy())) {
            File externalStorageDir = Environment.getExternalStorageDirectory();
            if (externalStorageDir != null && !TextUtils.isEmpty(externalStorageDir.getPath()))
                try {
                    StatFs statFs = new StatFs(externalStorageDir.getPath());
                    long blockSize = statFs.getBlockSize();
                    // Four blocks are held back: 30 available 4096-byte blocks give 26 × 4096 =
                    // 106,496 bytes. Any failure leaves freeSpace at 0.
                    long freeBlocks = statFs.getAvailableBlocks() - 4L;
                    freeSpace = blockSize * freeBlocks;
                } catch (Throwable ignored) {
                }
        }
        // The threshold is 102,400 bytes, so the 106,496 bytes above pass.
        if (freeSpace <= 100 * 1024L)
            hasEnoughSpace = false;
        else
            try {
                // Even with enough space, storage reported as MEDIA_REMOVED counts as unusable.
                hasEnoughSpace = !Environment.getExternalStorageState().equals(
                        Environment.MEDIA_REMOVED);
            } catch (Exception e) {
                Logger2.h(e);
                hasEnoughSpace = false;
            }
        if (hasEnoughSpace)
            try {
                Context ctx = ((Context) host.secondary);
                File baseDir = new File(ctx.getExternalFilesDir(null) + "/.logcache");
                baseDir.mkdirs();
                if (baseDir.isDirectory()) {
                    LogCacheWriter lcw = new LogCacheWriter();
                    lcw.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The default cap of 2,097,152 bytes applies unless this task's maxSize is
                    // nonzero.
                    lcw.maxSize = 2097152;
                    lcw.entries = new ArrayList();
                    int maxSize = this.maxSize;
                    if (maxSize != 0)
                        lcw.maxSize = maxSize;
                    // A NullPointerException anywhere in this block is swallowed and leaves
                    // logFile unset.
                    logFile = lcw.createLogFile(ctx, startDate, endDate, baseDir);
                }
            } catch (NullPointerException ignored) {
            }
    }

    @Override
    public final void submit() {
        // Depends on prepare having run first; without it logFile is null and nothing is queued.
        if (logFile != null && logFile.exists()) {
            AppLaunchHelper host = this.host;
            ((ConcurrentLinkedQueue) host.primary).add(new UploadTask(host, category, description,
                    logFile, immediate));
        }
        // Called even when nothing was queued.
        host.tryDrain(0L);
    }
}
